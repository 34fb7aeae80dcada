/*
 * Base class that each network adapter extends to report its names, SDK classes and versions, and
 * to start its SDK. The descriptive getters return an empty string unless a subclass overrides
 * them. initSDK and checkInit must be implemented and report their outcome through InitCallback2.
 * getMetaData is a shared helper that reads a string from the app's manifest meta-data.
 */
package org.syvato.mediation.mediation.basic.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

/**
 * Mediation Adapter, definition adapter sdk init
 */
public abstract class MediationAdapter {

    /**
     * 获取mediation的名字
     */
    public String getMediationName() {
        return "";
    }

    /**
     * 获取mediation的SDK类名
     */
    public String getMediationSDKClass() {
        return "";
    }

    /**
     * 获取mediation的版本
     */
    public String getMediationVersion() {
        return "";
    }

    /**
     * 获取Network的名字
     */
    public String getNetworkName() {
        return "";
    }

    /**
     * 获取Network的SDK类名
     */
    public String getNetworkSDKClass() {
        return "";
    }

    /**
     * 获取Network的SDK版本
     */
    public String getNetworkVersion() {
        return "";
    }

    /**
     * network 初始化接口
     *
     * @param context  context
     * @param callback 初始化回调
     */
    public abstract void initSDK(Context context, InitCallback2 callback);

    /**
     * 检测SDK是否需要额外的初始化
     *
     * @param callback 初始化回调
     */
    public abstract void checkInit(InitCallback2 callback);

    /**
     * Returns the string stored under key in application meta-data. It returns null when there is
     * no meta-data bundle, or when BaseBundle.getString finds no string under key. If the package
     * lookup throws NameNotFoundException, the same read is done on context.getApplicationInfo(),
     * and null is returned if that info or its bundle is absent.
     */
    public String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            BaseBundle bundle = appInfo.metaData;
            if (bundle != null) {
                return bundle.getString(key);
            }
            return null;
        } catch (PackageManager.NameNotFoundException ignore) {
            // 获取包信息失败时改用context自带的ApplicationInfo
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                BaseBundle bundle = applicationInfo.metaData;
                if (bundle != null) {
                    return bundle.getString(key);
                }
            }
            return null;
        }
    }

    /**
     * Result channel for initSDK and checkInit: the adapter reports either success, or failure
     * with a debug message.
     */
    public interface InitCallback2 {
        /**
         * 初始化成功
         */
        void initSuccess();

        /**
         * 初始化失败
         *
         * @param debugInfo 错误信息
         */
        void initFail(String debugInfo);
    }
}
