/*
 * Holds the local string error codes reported outward and turns a code into an AdError2 with a
 * fixed English message. The two shorter getErrorCode overloads fill the missing mediation code,
 * mediation message, pnb id and unit id with null and delegate to the six-argument form, so every
 * result is built in one switch. Codes are grouped by leading digit: 2xxx for loading and logging,
 * 3xxx for placement, unit and switch configuration, 4xxx for fill and playback, and 5001 for SDK
 * init.
 */
package org.syvato.mediation.mediation.basic.api;

/**
 * 本地错误码及对应的错误信息，用于统一对外输出
 */
public final class ErrorCodes {
    /**
     * FILL is looked up like the error codes, and its AdError2 carries the message "fill".
     */
    public static final String FILL = "200";//成功
    /**
     * No case in the switch matches UNKNOWN itself; it is what the default branch emits for any
     * code the switch does not list, so passing "-9999" also lands there.
     */
    public static final String UNKNOWN = "-9999";//未知错误

    public static final String ERROR_TIME_OUT = "2001";//加载超时
    public static final String ERROR_ADAPTER_NOT_EXIST = "2002";//不存在合适的adapter
    public static final String ERROR_LOADING = "2003";//正在加载广告
    public static final String ERROR_ADAPTER_INNER = "2004";//adapter内部错误
    public static final String ERROR_NOT_ACTIVITY = "2005";//传入的context非activity
    public static final String ERROR_NETWORK = "2006";//网络错误
    public static final String ERROR_ACTIVITY_CLASS_ERROR = "2007";//nativeInter的activity类错误
    public static final String ERROR_LOG_TIME_OUT = "2008";//log超时
    public static final String ERROR_LOG_CACHE_OR_TYPE_ERROR = "2009";//缓存为空或广告类型不匹配
    public static final String ERROR_NO_AD = "4001";//广告fill 为0
    public static final String ERROR_VIDEO_PLAY = "4002";//视频播放失败
    public static final String ERROR_INTER_PLAY = "4003";//插屏播放失败
    public static final String ERROR_NATIVE_BINDER = "4004";//信息流广告绑定错误
    public static final String ERROR_NATIVE_PLAY = "4005";//信息流广告播放错误

    public static final String ERROR_PLACE_STRATEGY = "3001";//place策略错误
    public static final String ERROR_APP_ID_EMPTY = "3002";//appId为空
    public static final String ERROR_PLACE_ID_EMPTY = "3003";//placementId为空
    public static final String ERROR_PLACE_ID_ERROR = "3004";//placementId错误
    public static final String ERROR_UNIT_ID_EMPTY = "3005";//unitid为空
    public static final String ERROR_ADS_DISABLE = "3006";//广告sdk 禁用
    public static final String ERROR_ENABLE_STRATEGY = "3007";//loader类型被禁用
    public static final String ERROR_INTERCEPTED = "3008";//广告被拦截
    public static final String ERROR_UNIT_DISABLE = "3009";//广告unit禁用

    public static final String ERROR_SDK_INIT = "5001";//SDK初始化错误


    /**
     * Builds the error for a bare local code with no mediation details or ids; for example
     * getErrorCode("2001") gives code "2001", message "load ad time out." and four null extras.
     */
    public static AdError2 getErrorCode(String code) {
        return getErrorCode(code, null, null, null, null);
    }


    /**
     * Keeps the mediation network's own code and message alongside the local one, but leaves the
     * pnb id and unit id null.
     */
    public static AdError2 getErrorCode(String code, String mediationErrorCode, String mediationErrorMsg) {
        return getErrorCode(code, mediationErrorCode, mediationErrorMsg, null, null);
    }

    /**
     * Maps the local code to its fixed message and passes the four extras unchanged into AdError2.
     * The code must not be null, because a switch on a null String throws NullPointerException.
     */
    public static AdError2 getErrorCode(String code, String mediationErrorCode, String mediationErrorMsg, String adPnbId, String adUnitId) {
        AdError2 result;
        // Matching compares the constant string values with equals, so "2001" and ERROR_TIME_OUT
        // hit the same case, while a code with extra spaces or other text does not match.
        switch (code) {
            case FILL:
                result = new AdError2(FILL, "fill", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_TIME_OUT:
                result = new AdError2(ERROR_TIME_OUT, "load ad time out.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_ADAPTER_NOT_EXIST:
                result = new AdError2(ERROR_ADAPTER_NOT_EXIST, "adapter not exist.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_LOADING:
                result = new AdError2(ERROR_LOADING, "ad loading error.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_ADAPTER_INNER:
                result = new AdError2(ERROR_ADAPTER_INNER, "adapter inner error.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_NOT_ACTIVITY:
                result = new AdError2(ERROR_NOT_ACTIVITY, "load ad error,context is not activity.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_NETWORK:
                result = new AdError2(ERROR_NETWORK, "network error.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_ACTIVITY_CLASS_ERROR:
                result = new AdError2(ERROR_ACTIVITY_CLASS_ERROR, "nativeInter class is error.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_LOG_CACHE_OR_TYPE_ERROR:
                result = new AdError2(ERROR_LOG_CACHE_OR_TYPE_ERROR, "cache is null or ad type mismatch.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_NO_AD:
                result = new AdError2(ERROR_NO_AD, "no ad fill.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_VIDEO_PLAY:
                result = new AdError2(ERROR_VIDEO_PLAY, "video play error.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_INTER_PLAY:
                result = new AdError2(ERROR_INTER_PLAY, "interstitial ad play error.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_NATIVE_BINDER:
                result = new AdError2(ERROR_NATIVE_BINDER, "native ad view bind error.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_PLACE_STRATEGY:
                result = new AdError2(ERROR_PLACE_STRATEGY, "place strategy error.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_PLACE_ID_EMPTY:
                result = new AdError2(ERROR_PLACE_ID_EMPTY, "placementId is empty.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_PLACE_ID_ERROR:
                result = new AdError2(ERROR_PLACE_ID_ERROR, "placementId is error.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_UNIT_ID_EMPTY:
                result = new AdError2(ERROR_UNIT_ID_EMPTY, "unitId is empty.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_ADS_DISABLE:
                result = new AdError2(ERROR_ADS_DISABLE, "sdk is disable.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_ENABLE_STRATEGY:
                result = new AdError2(ERROR_ENABLE_STRATEGY, "loader type is disable.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_INTERCEPTED:
                result = new AdError2(ERROR_INTERCEPTED, "loader is intercepted.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            case ERROR_UNIT_DISABLE:
                result = new AdError2(ERROR_UNIT_DISABLE, "unit is disable.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;

            case ERROR_SDK_INIT:
                result = new AdError2(ERROR_SDK_INIT, "sdk init error.", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
            // Codes with no case come out as UNKNOWN with the message "unknown". This includes
            // ERROR_APP_ID_EMPTY, ERROR_LOG_TIME_OUT and ERROR_NATIVE_PLAY, as well as any
            // unlisted string. The caller's code is not kept in the result, but the mediation
            // fields and ids still are.
            default:
                result = new AdError2(UNKNOWN, "unknown", mediationErrorCode, mediationErrorMsg, adPnbId, adUnitId);
                break;
        }
        return result;
    }

}
