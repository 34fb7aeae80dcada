package app.analytics3;

import android.content.Context;
import android.text.TextUtils;

import data.event.model.LogRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import ads.util.AndroidIdReader;
import ads.util.DeviceInfoProvider;
import ads.util.EncodingOutputStream;
import ads.util.NetworkChecker;
import app.http2.CapturedRequestBody;
import config.ConfigReader;
import app.core.AppContext;

import okio.BufferedSink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadRequest extends CapturedRequestBody {

    public String path;
    public int retryCount;
    public String token;
    public UrlSource baseUrl;
    public byte[] body4;

    public UploadRequest(List<LogRecord> data, String path,
                         String token, int retryCount, UrlSource baseUrl) {
        super();
        body4 = new byte[0];
        try {
            this.path = path;
            this.retryCount = retryCount;
            this.token = token;
            body4 = compressPayload(data);
            this.baseUrl = baseUrl;
        } catch (IOException ignored) {
        }
    }

    @Override
    public String url() {
        if (baseUrl != null && !TextUtils.isEmpty(baseUrl.getBaseUrl())) {
            String url = baseUrl.getBaseUrl();
            if (!url.endsWith("/")) {
                StringBuffer buffer = new StringBuffer(url);
                buffer.append("/");
                url = buffer.toString();
            }
            String requestUrl = new StringBuilder().append(url).append(path).toString();
            if (!TextUtils.isEmpty(requestUrl)) {
                Context context = AppContext.getContext();
                String packageName = context.getPackageName();
                int version = DeviceInfoProvider.getVersionCode(context);
                CRC32 crc32 = new CRC32();
                crc32.update(packageName.getBytes());

                char querySplit = '?';
                int queryPlaceHolderIndex = requestUrl.indexOf(querySplit);
                return queryPlaceHolderIndex == requestUrl.length() - 1 ? String.format(Locale.US,
                        "%sp=%d&v=%d", requestUrl, crc32.getValue(), version)
                        : queryPlaceHolderIndex > 0 ? String.format(Locale.US,
                        "%s&p=%d&v=%d", requestUrl, crc32.getValue(), version)
                        : String.format(Locale.US, "%s?p=%d&v=%d", requestUrl, crc32.getValue(),
                        version);
            }
        }
        return "";
    }

    @Override
    public void writeContent(BufferedSink sink) throws IOException {
        sink.write(body4);
        sink.flush();
    }

    public final byte[] compressPayload(List<LogRecord> src) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Deflater deflater = new Deflater(9, true);
        DeflaterOutputStream deflaterOs = new DeflaterOutputStream(
                new EncodingOutputStream(baos, (byte) 127), deflater);
        JSONObject obj = new JSONObject();
        try {
            String clientId = ConfigReader.getNewClientId();
            String aid = AndroidIdReader.getAndroidId(AppContext.getContext());
            String pkgName = AppContext.getContext().getPackageName();
            int vc = AppContext.getVersionCode();
            byte nt = NetworkChecker.getNetworkType(AppContext.getContext());
            int rc = retryCount + 1;
            obj.put("client_id", clientId);
            obj.put("ocid", "");
            obj.put("aid", aid);
            obj.put("pkg_name", pkgName);
            obj.put("token_id", token);
            obj.put("vc", vc);
            obj.put("nt", nt);
            obj.put("rc", rc);
            obj.put("os_type", "1");
            obj.put("app_id", "");
            JSONArray data = new JSONArray();
            for (int i = 0; i < src.size(); i++) {
                data.put(src.get(i).getD());
            }
            obj.put("data", data);
        } catch (JSONException ignored) {
        }
        deflaterOs.write(obj.toString().getBytes());
        deflaterOs.flush();
        deflaterOs.finish();
        deflater.end();
        return baos.toByteArray();
    }
}
