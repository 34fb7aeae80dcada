/*
 * Builds the common parameters sent with requests. App, locale and device fields are gathered into
 * a map, and encodeParams turns them into URL-encoded key=value pairs, each ending in a semicolon.
 */
package app.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.core.AppContext;
import app.push.PushManager;

public abstract class RequestParams {


    /**
     * 构造通用的参数信息
     * 
     * @return 返回构造好的参数语句
     */
    public static String buildCommonParams() {

        // 构造通用参数
        Map<String, String> params = new HashMap<String, String>();

        // The HashMap gives no fixed order, so the pairs in the result may not follow this
        // insertion order.
        params.put("app_id", String.valueOf(PushManager.getConfig().getAid()));
        params.put("app_version", AppContext.getVersionName());
        params.put("client_type", String.valueOf(1));
        // lang is left out when no display locale is returned.
        if (LocaleUtils.displayLocale() != null) {
            params.put("lang", LocaleUtils.displayLocale().toString());
        }
        params.put("manufacturer", android.os.Build.MANUFACTURER);
        params.put("model", android.os.Build.MODEL);
        params.put("os", String.valueOf(android.os.Build.VERSION.SDK_INT));
        params.put("sdk_version", String.valueOf(228));

        String encodedParams = encodeParams(params, "UTF-8");

        if (encodedParams != null) {
            // The encoded string passes through HttpRequests.stripNonPrintable before it is
            // returned.
            return HttpRequests.stripNonPrintable(encodedParams);
        }

        return null;
    }

    /**
     * 
     * encodeParams:(将参数编码为 key=value; 形式的字符串). <br/>
     * 
     * @param paramsEncoding
     *            相应数据流的编码格式
     */
    public static String encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with null values are skipped entirely. Each written pair ends with ';',
                // the last one too; e.g. os=30 and lang=en_US give "os=30;lang=en_US;" in map
                // order.
                if (entry.getValue() == null) {
                    continue;
                }

                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append(';');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            // An unknown charset name is turned into an unchecked exception.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }
}
