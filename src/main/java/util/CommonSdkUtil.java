/*
 * Static helpers shared across the SDK: advertising-id lookup and caching, URL placeholder
 * substitution with that id, rounded background drawables, random ids, Play Store deep links, dp
 * conversion, screen width and member-class discovery. The advertising id lives in one static
 * field. gaid(Context) fills it from Google Play services, hasGaid can fill it from
 * AdvertisingIdConnection's cache, and getGaid and convertUrl read it. Several helpers take their
 * context from SdkContext, so that context must be available before they are called.
 */
package util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.ColorInt;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ads.util.AdvertisingIdConnection;
import org.syvato.mediation.mediation.basic.SdkContext;

/**
 * CommonSdkUtil
 */
@SuppressWarnings({"WeakerAccess"})
public final class CommonSdkUtil {

    private static final String TAG = "Luna.CommonSdkUtil";
    // Regex patterns, with the braces escaped, for the two placeholders that convertUrl replaces.
    private static final String[] gaidGrand = new String[] {"\\{gaid\\}", "\\{did\\}"};
    // Cached advertising id shared by every method here; it is null or empty until gaid or hasGaid
    // sets it.
    private static String gaid;


    /**
     * converUrl   include gaid
     *
     * @param originUrl 链接
     * @return 字符串
     */
    @SuppressLint("LongLogTag")
    public static String convertUrl(String originUrl) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(originUrl)) {

            return originUrl;
        } else {

            String convertUrl = originUrl;
            // getGaid returns an empty string when no usable id is cached, so in that case the
            // placeholders are removed rather than left in the URL.
            String advertisIngid = getGaid();
            String[] gaidArr = gaidGrand;
            for (String gaidL : gaidArr) {
                // Each pass works on the previous result, so both placeholders end up replaced;
                // for example, "x?g={gaid}&d={did}" with id "abc" becomes "x?g=abc&d=abc".
                convertUrl = originUrl.replaceAll(gaidL, advertisIngid);
                originUrl = convertUrl;
            }
            return convertUrl;
        }

    }


    /**
     * createBgDrawable
     *
     * @param integer integer
     * @param radius  radius
     * @return GradientDrawable
     */
    public static GradientDrawable createBgDrawable(@ColorInt int integer, double radius) {
        //similar to <shape>
        GradientDrawable gradientDrawable = new GradientDrawable();
        //define to rectangle
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        //define radius
        gradientDrawable.setCornerRadius(dp2px(SdkContext.getContext(), radius));
        //define color
        gradientDrawable.setColor(integer);
        return gradientDrawable;
    }

    /**
     * createImpressionId
     *
     * @return impressionId
     */
    public static String createImpressionId() {
        // A random UUID string of 36 characters with hyphens. Request and session ids are made the
        // same way, so the three kinds of id differ only in name.
        return UUID.randomUUID().toString();
    }

    /**
     * createLineBgDrawable
     *
     * @param backroundColor integer
     * @param radius         roundRadius
     * @return GradientDrawable
     */
    public static GradientDrawable createLineBgDrawable(@ColorInt int backroundColor, double radius) {
        //similar to <shape>
        GradientDrawable gradientDrawable = new GradientDrawable();
        //define to rectangle
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        gradientDrawable.setCornerRadius(dp2px(SdkContext.getContext(), radius));
        // The stroke is 1 pixel wide and is not converted from dp, unlike the corner radius.
        gradientDrawable.setStroke(1, Color.BLACK);
        gradientDrawable.setColor(backroundColor);
        return gradientDrawable;
    }

    /**
     * create requestId
     *
     * @return requestId
     */
    public static String createRequestId() {
        return UUID.randomUUID().toString();
    }

    public static String createSessionId() {
        return UUID.randomUUID().toString();
    }

    /**
     * deeplink
     *
     * @param url url
     */
    public static void deeplink(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // Limiting the intent to the Play Store package makes resolveActivity return null when
            // that app is absent, and in that case the toast is shown instead.
            intent.setPackage("com.android.vending");
            ComponentName resolvedActivity = intent.resolveActivity(SdkContext.getContext().getPackageManager());

            if (resolvedActivity == null) {
                Toast.makeText(SdkContext.getContext(), "Play Store not find", Toast.LENGTH_SHORT).show();
            } else {
                // NEW_TASK is required to start an activity from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SdkContext.getContext().startActivity(intent);
            }
        } catch (Exception e) {
        }

    }

    /**
     * dp2px
     *
     * @param dpValue dpValue
     * @param context context
     * @return int
     */
    public static int dp2px(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 8 dp at density
        // 2.75 gives 22.0 + 0.5 = 22.5, which is cast to 22.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * gaid
     *
     * @param context context
     * @return gaid
     */
    public static String gaid(Context context) {

        // Once an id is cached, it is returned without contacting Play services.
        if (!TextUtils.isEmpty(gaid)) {
            return gaid;
        }

        try {
            // AdvertisingIdClient rejects calls made on the main thread with an
            // IllegalStateException, and that exception is not caught here.
            AdvertisingIdClient.Info info = AdvertisingIdClient
                .getAdvertisingIdInfo(context.getApplicationContext());
            gaid = info.getId();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }

        // After any of the caught failures, the previous value is returned, and it may be null.
        return gaid;
    }


    /**
     * getGaid
     *
     * @return gaid
     */
    public static String getGaid() {
        // hasGaid may first copy the id from AdvertisingIdConnection's cache, so this call can
        // fill the field as a side effect.
        if (hasGaid()) {
            return gaid;
        }
        return "";

    }

    /**
     * getScreenWidth
     *
     * @return int
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) SdkContext.getContext()
            .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * getSubClasses
     *
     * @param clazz clazz
     * @return List
     */
    public static List<Class<?>> getSubClasses(Class<?> clazz) {
        // Walks the public member classes recursively and keeps those that extend or implement
        // clazz. Each match's own member classes are searched as well, so subtypes nested at any
        // depth are included. Member classes that are not subtypes are skipped together with their
        // nested classes.
        List<Class<?>> result = new ArrayList<>();
        Class<?>[] classes = clazz.getClasses();
        for (Class<?> currentClass : classes) {
            if (clazz.isAssignableFrom(currentClass) && currentClass != clazz) {
                result.add(currentClass);
                result.addAll(getSubClasses(currentClass));
            }
        }
        return result;
    }


    public static boolean hasGaid() {
        // The id cached by AdvertisingIdConnection is used only when no id is stored here.
        if (TextUtils.isEmpty(gaid) && !TextUtils.isEmpty(AdvertisingIdConnection.cachedAdId)) {
            gaid = AdvertisingIdConnection.cachedAdId;
        }
        // The id counts as usable when it is non-empty and not the literal "Error".
        return !TextUtils.isEmpty(gaid) && !"Error".equals(gaid) && !"".equals(gaid) && !"".equals(gaid);
    }

}
