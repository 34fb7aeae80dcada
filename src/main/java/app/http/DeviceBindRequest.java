/*
 * Builds the body of a device bind request. Device and app fields go into a JSON object, which is
 * DES-encrypted, Base64-encoded without line breaks, URL-encoded and turned into bytes. The target
 * URL is fixed at construction from a configured base URL plus the bind path. getContentEncoding
 * names gzip, so BaseRequest.getEncodedBody gzips these bytes afterwards.
 */
package app.http;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import app.push.PushConfig;
import app.push.PushConfigStore;
import app.push.PushManager;
import app.core.AppContext;
import config.ConfigReader;

public class DeviceBindRequest extends BaseRequest {

    public int appId = 0;

    /**
     * 厂商标识.
     */
    public String provider = null;

    public String clientId = null;

    /**
     * 平台标识.
     */
    public String platform = null;

    /**
     * device bind url.
     */
    public String bindUrl = null;

    /**
     * 注册id
     */
    public String registrationId;

    /**
     * Reads the app id from PushConfigStore once, here; provider and platform are fixed strings.
     */
    public DeviceBindRequest(Context context, String clientId, String registrationId) {
        super(context);
        this.registrationId = registrationId;

        this.appId = PushConfigStore.getConfig().getAid();
        this.clientId = clientId;
        this.provider = "fcm";
        this.platform = "android";

        // The URL is computed once, so later configuration changes do not alter it for this
        // request.
        this.bindUrl = (getBaseUrl() + "api/binddevice");

    }

    @Override
    public byte[] getBody() {
        JSONObject jsonObject = new JSONObject();
        PushConfig config = PushManager.getConfig();
        try {
            jsonObject.put("registrationId", registrationId);
            jsonObject.put("appId", String.valueOf(appId));
            jsonObject.put("sp", provider);
            jsonObject.put("platform", platform);
            // putOpt leaves clientId out of the JSON when it is null.
            jsonObject.putOpt("clientId", clientId);

            jsonObject.put("ext", DeviceInfo2.buildReportParams(AppContext.getContext(), String.valueOf(config.getPid())));
            jsonObject.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
        }
        // If encryption fails, desEncrypt gives null, base64Encode catches the resulting error and
        // returns an empty string, and the request body ends up empty.
        byte[] enStr = desEncrypt(jsonObject.toString(), getCipherKey());
        String encodeValue = base64Encode(enStr);
        String postStr = "";
        try {
            postStr = URLEncoder.encode(encodeValue, getEncoding());
        } catch (Exception e) {
            postStr = "";
        }
        // The "[]" bytes are kept only when the charset lookup below throws.
        byte[] body = new byte[]{
            '[', ']'
        };
        try {
            body = postStr.getBytes(getEncoding());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public String getContentEncoding() {

        return "gzip";

    }

    public String getCipherKey() {
        byte[] data = {
            'C', 'H', 'A', 'N', 'G', 'E', 'M', 'E'
        };
        return new String(data);
    }

    public String base64Encode(byte data[]) {
        try {
            return new String(Base64.encode(data, Base64.NO_WRAP));
        } catch (Exception e) {
            return "";
        }

    }

    public byte[] desEncrypt(String source, String keys) {
        try {
            SecureRandom sr = new SecureRandom();
            // DESKeySpec reads the first 8 bytes of the key and throws when fewer are given; any
            // such failure makes this method return null.
            DESKeySpec key = new DESKeySpec(keys.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(key);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
            return cipher.doFinal(source.getBytes());
        } catch (Throwable e) {
            return null;
        }

    }

    public String getBindUrl() {
        return bindUrl;
    }

    /**
     * Uses the value stored under the config key, falling back to the push URL from
     * PushConfigStore.
     */
    public final String getBaseUrl() {
        return ConfigReader.getString("saNdopI", PushConfigStore.getConfig().getPushUrl());
    }
}
