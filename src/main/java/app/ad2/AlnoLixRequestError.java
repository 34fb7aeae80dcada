/*
 * Exception type for strategy-update requests. It carries a string result code and a message, and
 * can convert the code into an AdError2 through AdErrorFactory. The code and message live in
 * public fields of this class, not in Throwable's own message.
 */
package app.ad2;

import java.io.Serializable;

import ads.AdError2;
import ads.AdErrorFactory;

public class AlnoLixRequestError extends Throwable implements Serializable {
    //更新策略返回成功码
    public final static String ERROR_SUCCEED = "0";
    public final static String UPDATE_STRATEGY_FAIL_PARAM_ERROR = "400";
    public final static String UPDATE_STRATEGY_FAIL_HTTP_ERROR = "404";
    public final static String UPDATE_STRATEGY_FAIL_SERVER_RESULT_NOT_EXISTS = "204";
    public final static String UPDATE_STRATEGY_FAIL_SERVER_ERROR = "500";
    public final static String UPDATE_STRATEGY_FAIL_NETWORK_ERROR = "304";

    //存 储： 解析服务端返回策略信息 异常
    public final static String UPDATE_STRATEGY_FAIL_SERVER_JSON_PARSE = "1023";
    public final static String UPDATE_STRATEGY_FAIL_SERVER_STRATEGY_NOT_EXISTS = "1024";

    public String code;
    public String message;

    public AlnoLixRequestError(String code) {
        // Single-argument form stores an empty message, so toString never prints "null" for the
        // message when this constructor is used.
        this(code, "");
    }

    public AlnoLixRequestError(String code, String message){
        this.code = code;
        this.message = message;
    }

    public boolean isSucceed(){
        // Calling equals on the constant keeps a null code from throwing; it just reports not
        // succeeded.
        return ERROR_SUCCEED.equals(code);
    }

    public String toString() {
        return "AlnoLixRequestError [code = " + code + "], [message = " + message + "]";
    }

    public AdError2 transToStrategyAdError(){
        AdError2 result;
        // A Java switch on a String throws NullPointerException when code is null, so the caller
        // must set a code before converting.
        switch (code){
            case UPDATE_STRATEGY_FAIL_PARAM_ERROR:
                result = AdErrorFactory.fromCode("10210");
                break;
            case UPDATE_STRATEGY_FAIL_SERVER_ERROR:
                result = AdErrorFactory.fromCode("10250");
                break;
            case UPDATE_STRATEGY_FAIL_NETWORK_ERROR:
                result = AdErrorFactory.fromCode("10260");
                break;
            case UPDATE_STRATEGY_FAIL_SERVER_STRATEGY_NOT_EXISTS:
                result = AdErrorFactory.fromCode("10240");
                break;
            case UPDATE_STRATEGY_FAIL_SERVER_JSON_PARSE:
                result = AdErrorFactory.fromCode("10230");
                break;
            case UPDATE_STRATEGY_FAIL_SERVER_RESULT_NOT_EXISTS:
                result = AdErrorFactory.fromCode("10220");
                break;
            // Any code without a case lands here, including UPDATE_STRATEGY_FAIL_HTTP_ERROR
            // ("404") and ERROR_SUCCEED ("0"). For example, code "404" produces
            // AdErrorFactory.fromCode("200").
            default:
                result = AdErrorFactory.fromCode("200");
                break;
        }

        return result;
    }
}
