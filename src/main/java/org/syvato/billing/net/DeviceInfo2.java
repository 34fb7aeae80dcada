/*
 * Snapshot of device, app and locale details that toJson serializes into a flat JSON object. Each
 * field is read once, when the object is built. Construction needs AppContext.getContext() to be
 * available, because several field initializers query it.
 */
package org.syvato.billing.net;

import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import ads.util.AndroidIdReader;
import ads.util.DeviceInfoProvider;
import app.billing2.StringDecoder;
import config.ConfigReader;
import app.core.AppContext;

public class DeviceInfo2 {

  /**
   * 头部信息的KEY
   */
  public static final String HEADER_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

  public String brand = Build.BRAND;//设备品牌
  public String androidId = AndroidIdReader.getAndroidId(AppContext.getContext());//AndroidId
  public String language = ConfigReader.getLanguage();
  public String country = ConfigReader.getCountry();
  public String userId = "";//用户ID
  public String appVersionCode = DeviceInfoProvider.getVersionCode(AppContext.getContext()) + "";//应用版本
  /**
   * The raw offset in milliseconds divided by 60000 gives minutes, so UTC+8 yields 28800000 /
   * 60000 = "480". Daylight saving is not included, because getRawOffset ignores it.
   */
  public String timeZoneOffset = (TimeZone.getDefault().getRawOffset() / 60000) + "";//时区
  /**
   * Runs during field initialization. This works because getLocaleTag reads only system locale
   * state, not other fields of this object.
   */
  public String locale = getLocaleTag();//语言地区
  public String packageName = AppContext.getContext().getPackageName();//包名
  public String channel = "";//渠道号
  public String osVersion = DeviceInfoProvider.getOsVersion(AppContext.getContext());//系统版本
  public String screenWidth = DeviceInfoProvider.getScreenWidth(AppContext.getContext()) + "";
  public String screenHeight = DeviceInfoProvider.getScreenHeight(AppContext.getContext()) + "";
  public String deviceModel = DeviceInfoProvider.getDeviceModel(AppContext.getContext());//手机型号


  public final Locale getLocale() {
    // Get the Display category if the sdk version is >= 24, or the default
    // locale otherwise.
    return Build.VERSION.SDK_INT >= 24
        ? Locale.getDefault(Locale.Category.DISPLAY)
        : Locale.getDefault();
  }


  //获取手机语言与国家
  public final String getLocaleTag() {
    // Language and region come from different sources. Language comes from getLanguage2 and region
    // from the display locale, so the two can belong to different locales.
    Locale locale = getLocale();

    String language = getLanguage2();
    String region = locale.getCountry();
    // Example: language "en" with region "US" gives "en_US"; an empty region gives just "en".
    if (TextUtils.isEmpty(region)) {
      return language;
    } else {
      return language + "_" + region;
    }
  }

  public final String getLanguage2() {
    Locale locale = Locale.getDefault();
    if (Build.VERSION.SDK_INT >= 24) {
      // On API 24 and above, the first entry of the user's locale list takes precedence over
      // Locale.getDefault().
      locale = LocaleList.getDefault().get(0);
    }
    return locale.getLanguage();
  }

  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    // putOpt skips a pair whose value is null, so a missing field is left out rather than written
    // as null.
    try {
      json.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), brand);
      json.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
      json.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), language);
      json.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), country);
      json.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), userId);
      json.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), appVersionCode);
      json.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), timeZoneOffset);
      json.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), locale);
      json.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
      json.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
      json.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), osVersion);
      json.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), screenWidth);
      json.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), screenHeight);
      json.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceModel);
    } catch (JSONException e) {
    }
    // A JSONException is swallowed, so the returned object may hold only the pairs added before
    // the failure.
    return json;
  }
}
