/*
 * Lazily created singleton that exposes the log and ad request timeouts. Each is read through
 * getLong with a default of 60000 and raised to at least 5000.
 */
package org.syvato.mediation.mediation.basic.cloud;

import org.syvato.mediation.mediation.basic.SdkContext;

public class GeneralCloudConfig extends CloudConfigBase {

    private static volatile GeneralCloudConfig mInstance;
    private final static int DEFAULT_TIMEOUT = 60 * 1000;
    private final static int MIN_TIMEOUT = 5 * 1000;

    private GeneralCloudConfig() {
        super(SdkContext.getContext());
    }

    public static GeneralCloudConfig getInstance() {
        if (mInstance == null) {
            synchronized (BasicPropConfig.class) {
                if (mInstance == null) {
                    mInstance = new GeneralCloudConfig();
                }
            }
        }
        return mInstance;
    }

    //广告与log请求超时时间
    private static final String KEY_LOG_TIME_OUT = "l_t_o";//log超时
    private static final String KEY_ADMOB_TIME_OUT = "a_m_t_o";//sdk超时

    /**
     * Example: a configured 3000 becomes 5000 and 20000 stays 20000. The long is cast to int
     * before the floor is applied.
     */
    public int getLogTimeOut() {
        int value = (int) getLong(KEY_LOG_TIME_OUT, DEFAULT_TIMEOUT);
        return Math.max(value, MIN_TIMEOUT);
    }

    public int getAdmobTimeOut() {
        int value = (int) getLong(KEY_ADMOB_TIME_OUT, DEFAULT_TIMEOUT);
        return Math.max(value, MIN_TIMEOUT);
    }


}
