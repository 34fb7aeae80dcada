/*
 * Supplies the device, network, app and advertising values that the AdRequestBuilder base class
 * asks for when it builds ad requests. Nearly every method forwards to a utility class and returns
 * its result, turning numbers into strings, while a few return fixed values instead. Some getters
 * share a source: the SIM and plain MCC-MNC both come from NetworkInfo.getMccMnc, and the carrier
 * and network MCC-MNC both come from NetworkInfo.getNetMccMnc.
 */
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
    public String getNetCcode(Context context) {
        // Derives the network country code by passing the network MCC-MNC from getNetMccMnc to
        // NetworkInfo.getMcc.
        return NetworkInfo.getMcc(context, getNetMccMnc(context));
    }

    @Override
    public String getNetMccMnc(Context context) {
        return NetworkInfo.getNetMccMnc(context);
    }

    @Override
    public String getGaid() {
        // Reads a cached static field, so the result is whatever AdvertisingIdConnection last
        // stored there; isLimitAdTracking works the same way.
        return AdvertisingIdConnection.cachedAdId;
    }

    @Override
    public String getNetworkType(Context context) {
        // Maps the checker's numeric code to the string the request expects: 2 gives "1", 3 gives
        // "2", 4 gives "3", 9 stays "9", and any other code gives "0".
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
    public String getVersionName() {
        return AppContext.getVersionName();
    }

    @Override
    public List getTags() {
        return CorrectionHelper.getTags();
    }

    @Override
    public String getCarrier(Context context) {
        String mccmnc = NetworkInfo.getNetMccMnc(context);
        return mccmnc;
    }

    @Override
    public String getChannelId() {
        return CorrectionHelper.getCorrectedChannel();
    }

    @Override
    public String getCid() {
        return ConfigReader.getNewClientId();
    }

    @Override
    public String getCcode(Context context) {
        return CountryCodeProvider.getCountryCode(context);
    }

    @Override
    public String getDeviceType() {
        return "0";
    }

    @Override
    public String getSimCcode(Context context) {
        return NetworkInfo.getSimCcode(context);
    }

    @Override
    public String getSimMccMnc(Context context) {
        return NetworkInfo.getMccMnc(context);
    }

    @Override
    public double getGeoLat(Context context) {
        // The long literal widens to 0.0, so no location is reported for either coordinate.
        return 0L;
    }

    @Override
    public double getGeoLon(Context context) {
        return 0L;
    }

    @Override
    public String getUpdateTime(Context context) {
        long lastUpdateTime = DeviceInfoProvider.getUpdateTime(context, context.getPackageName());
        // String concatenation turns the timestamp into its decimal text, e.g. 12345 becomes
        // "12345".
        return lastUpdateTime + "";
    }

    public String getAndroidId() {
        // Uses the global context instead of a parameter, and unlike its neighbours carries no
        // @Override.
        return AndroidIdReader.getAndroidId(AppContextProvider.getContext());
    }

    @Override
    public String getVersionCode(Context context) {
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
    public String getInstallTime(Context context) {
        long installTime = DeviceInfoProvider.getInstallTime(context, context.getPackageName());
        return installTime + "";
    }

    @Override
    public String getHwv() {
        return android.os.Build.HARDWARE;
    }
}
