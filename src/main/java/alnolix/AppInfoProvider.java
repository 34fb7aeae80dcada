package alnolix;

import android.content.Context;

import java.util.List;

import ad.config.AdRequestBuilder;
import ads.util.AdvertisingIdConnection;
import ads.util.AndroidIdReader;
import ads.util.CountryCodeProvider;
import ads.util.DeviceInfoProvider;
import ads.util.NetworkChecker;
import ads.util.NetworkInfo;
import app.core.AppContext;
import app.correction.CorrectionHelper;
import core.AppContextProvider;
import config.ConfigReader;

public class AppInfoProvider extends AdRequestBuilder {
    @Override
    public String getMccMnc(Context context) {
        return NetworkInfo.getMccMnc(context);
    }

    @Override
    public String getMcc(Context context) {
        return NetworkInfo.getMcc(context, getNetMccMnc(context));
    }

    @Override
    public String getNetMccMnc(Context context) {
        return NetworkInfo.getNetMccMnc(context);
    }

    @Override
    public String getAdvertisingId() {
        return AdvertisingIdConnection.cachedAdId;
    }

    @Override
    public String getNetworkType(Context context) {
        switch (NetworkChecker.getNetworkCode(context)) {
            case 2:
                return "1";
            case 3:
                return "2";
            case 4:
                return "3";
            case 9:
                return "9";
            default:
                return "0";
        }
    }

    @Override
    public String getAppVersionName() {
        return AppContext.getVersionName();
    }

    @Override
    public List getTagList() {
        return CorrectionHelper.getTags();
    }

    @Override
    public String getCarrierMccMnc(Context context) {
        String mccmnc = NetworkInfo.getNetMccMnc(context);
        return mccmnc;
    }

    @Override
    public String getChannel() {
        return CorrectionHelper.getCorrectedChannel();
    }

    @Override
    public String getCid() {
        return ConfigReader.getNewClientId();
    }

    @Override
    public String getCountryCode(Context context) {
        return CountryCodeProvider.getCountryCode(context);
    }

    @Override
    public String getDefaultFlag() {
        return "0";
    }

    @Override
    public String getSimCountryCode(Context context) {
        return NetworkInfo.getSimCcode(context);
    }

    @Override
    public String getOperatorMccMnc(Context context) {
        return NetworkInfo.getMccMnc(context);
    }

    @Override
    public double getLatitude(Context context) {
        return 0L;
    }

    @Override
    public double getLongitude(Context context) {
        return 0L;
    }

    @Override
    public String getLastUpdateTime(Context context) {
        long lastUpdateTime = DeviceInfoProvider.getUpdateTime(context, context.getPackageName());
        return lastUpdateTime + "";
    }

    @Override
    public String getAndroidId() {
        return AndroidIdReader.getAndroidId(AppContextProvider.getContext());
    }

    @Override
    public String getAppVersionCode(Context context) {
        return DeviceInfoProvider.getVersionCode(context) + "";
    }

    @Override
    public String getInstallerSource() {
        return AppContext.getInstallSource();
    }

    @Override
    public boolean isLimitAdTracking() {
        return AdvertisingIdConnection.cachedLimitAdTracking;
    }

    @Override
    public String getFirstInstallTime(Context context) {
        long installTime = DeviceInfoProvider.getInstallTime(context, context.getPackageName());
        return installTime + "";
    }
}
