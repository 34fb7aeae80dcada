/*
 * Fetches unit strategies, init source lists and bidding strategies, and sends bidding win
 * notices, through a shared singleton. In test mode, as reported by AdRequestBuilder, data is read
 * from local JSON files (mounted external storage first, then app assets) and parsed
 * synchronously; otherwise requests go through RequestExecutor callbacks or a direct HttpHelper
 * call. Result statuses are turned into AlnoLixRequestError codes by one common pattern, and
 * failed init-source and bidding-notice requests are retried with a growing counter until
 * MAX_RETRY_COUNT is reached.
 */
package alnolix;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ad.config.AdRequestBuilder;
import ad.config.BidRequestListener;
import ad.config.InitCallback2;
import ad.config.ResultListener;
import ad.config.StrategyLoader;
import ads.AdError2;
import ads.AdErrorFactory;
import ads.util.SystemServiceUtil;
import app.ad2.AdItem;
import app.ad2.AlnoLixRequestError;
import app.ads3.AdEventReporter;
import app.ads3.AdRecord;
import app.http2.HttpHelper;
import app.util2.StringUtils;
import app.util6.Prefs;
import core.AppContextProvider;
import org.syvato.mediation.common.server.AlnoLixCache;
import org.syvato.mediation.common.server.InitSourceResponse;

public class StrategyFetcher extends StrategyLoader {
    /**
     * Retry bound shared by requestInitSources and sendBiddingNotice: with retry starting at 0, a
     * failure is retried while MAX_RETRY_COUNT minus retry is positive, so at most six attempts
     * are made in total.
     */
    public final int MAX_RETRY_COUNT = 5;
    public static StrategyFetcher instance;

    public static StrategyFetcher getInstance() {
        // Double-checked lazy creation; the inner null check stops two threads that both passed
        // the outer check from each creating an instance.
        if (instance == null) {
            synchronized (StrategyFetcher.class) {
                if (instance == null) {
                    instance = new StrategyFetcher();
                }
            }
        }
        return instance;
    }

    public final String readStrategyFile(String type) {
        String fileName = null;
        // Only types "5", "6" and "7" map to a file name; the same codes serve as request types
        // elsewhere in this class.
        switch (type) {
            case "5":
                fileName = "test_strategy.json";
                break;
            case "6":
                fileName = "init_strategy.json";
                break;
            case "7":
                fileName = "bidding_strategy.json";
                break;
        }

        InputStream fileStream = null;
        try {
            // A strategy file on mounted external storage takes precedence; a missing file is
            // ignored so the asset lookup below is tried.
            File file = getStorageFile(AppContextProvider.getContext(), fileName);
            if (file != null) {
                fileStream = new FileInputStream(file);
            }
        } catch (FileNotFoundException e) {
        }

        if (fileStream == null) {
            try {
                // Falls back to the copy in the app assets; if that also fails, fileStream stays
                // null and readStream returns an empty string.
                fileStream = AppContextProvider.getContext().getAssets().open(fileName);
            } catch (IOException e) {
            }
        }

        String result = null;
        try {
            // result stays null only if reading the stream throws.
            result = readStream(fileStream);
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Returns fileName inside the first storage volume whose state is mounted, or null when none
     * is mounted or any reflective call fails.
     */
    public static File getStorageFile(Context context, String fileName) {
        //获取StorageManager
        StorageManager storageManager = (StorageManager) SystemServiceUtil.getSystemService(context, Context.STORAGE_SERVICE);
        try {
            // The volume list and volume state are reached by reflection; any failure lands in the
            // catch below and yields null.
            Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
            Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);

            Object[] getVolumeListObject = (Object[]) getVolumeList.invoke(storageManager);

            // The path accessor is looked up once on the first volume's class and reused for every
            // volume; an empty list throws here and also yields null.
            Object value = getVolumeListObject[0];
            Method getPath = null;
            // Above Android Q a volume exposes its location as a File through getDirectory; older
            // versions return a String from getPath.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                getPath = value.getClass().getMethod("getDirectory");
            } else {
                getPath = value.getClass().getMethod("getPath");
            }
            for (int i = 0; i < getVolumeListObject.length; i++) {
                Object storageObject = getVolumeListObject[i];
                String path = "";
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    Object file = getPath.invoke(storageObject);
                    path = ((File) file).getPath();
                } else {
                    Object result = getPath.invoke(storageObject);
                    path = (String) result;
                }
                String state = (String) getVolumeState.invoke(storageManager, path);
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    File mFile = new File(path, fileName);
                    return mFile;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String readStream(InputStream is) throws IOException {
        if (is == null) {
            return "";
        }
        // Lines are appended without separators, so a multi-line file becomes one string; JSON
        // parsing still works on it.
        StringBuilder buf = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        while (br.ready()) {
            buf.append(br.readLine());
        }
        try {
            br.close();
        } catch (IOException e) {
            //ignore
        }

        try {
            is.close();
        } catch (IOException e) {

        }
        return buf.toString();
    }

    @Override
    public void loadBiddingStrategy(final String requestId, final String appKey, final String placement, final ArrayList sources, final BidRequestListener listener) {
        // Type "7" selects the bidding strategy; appKey goes into the params slot of the
        // five-argument StrategyRequest constructor, under a fresh random id.
        StrategyRequest request = new StrategyRequest(AdRequestBuilder.getInstance().randomUuid(), "7", placement, appKey, sources);
        new RequestExecutor(request, new StrategyResponseParser())
                .execute(new StrategyListener(appKey, placement) {
                    @Override
                    public void onData(AdError2 data) {
                        listener.onError(data);
                    }

                    @Override
                    public void onList(List list) {
                        listener.onList(list);
                    }
                });
    }

    @Override
    public void loadInitSources(final InitCallback2 listener) {
        // A valid init-source response saved in Prefs is returned without any request.
        InitSourceResponse sourceResponse = (InitSourceResponse) Prefs.loadObject(InitSourceResponse.class);
        if (sourceResponse != null && sourceResponse.isValid()) {
            listener.onSuccess(sourceResponse.getInitSources());
            return;
        }

        // In test mode the sources come synchronously from the local init strategy file; a null or
        // empty list is reported as error "10220".
        if (AdRequestBuilder.getInstance().isAdTest()) {
            try {
                List ids = fetchInitSources(AppContextProvider.getInstance().getSessionId());
                if (ids == null || ids.isEmpty()) {
                    listener.onError(AdErrorFactory.fromCode("10220"));
                } else {
                    listener.onSuccess(ids);
                }
            } catch (AlnoLixRequestError e) {
                listener.onError(e.transToStrategyAdError());
            }
            return;
        }

        // Otherwise the network request starts at retry 0.
        requestInitSources(0, listener);
    }

    @Override
    public void loadUnitStrategy(final String sessionId, final String appKey, final ResultListener listener) {
        // Test mode loads synchronously from the local file; a null or empty map is reported as
        // "10240", and request errors are converted with transToStrategyAdError.
        if (AdRequestBuilder.getInstance().isAdTest()) {
            try {
                Map map = getUnitStrategyMap(sessionId, appKey);
                if (map == null || map.isEmpty()) {
                    listener.onResponse(AdErrorFactory.fromCode("10240"));
                } else {
                    listener.onStrategy(map);
                }
            } catch (AlnoLixRequestError e) {
                listener.onResponse(e.transToStrategyAdError());
            }
            return;
        }

        final StrategyRequest request = new StrategyRequest(sessionId, "5", appKey);
        new RequestExecutor(request, new StrategyResponseParser2(appKey))
                .execute(new StrategyCallback(appKey, false) {
                    @Override
                    public void onFailure(AdError2 error) {
                        listener.onResponse(error);
                    }

                    @Override
                    public void onSuccess(AlnoLixCache cache) {
                        listener.onStrategy(cache.getUnitAlnoLixMap());
                    }
                });
    }

    @Override
    public Map getUnitStrategyMap(final String sessionId, final String appKey) throws AlnoLixRequestError {
        return fetchUnitStrategyMap(sessionId, appKey);
    }

    @Override
    public void refreshUnitStrategy(final String appKey, final ResultListener listener) {
        StrategyRequest request = new StrategyRequest(AdRequestBuilder.getInstance().randomUuid(), "5", appKey);
        new RequestExecutor(request, new StrategyResponseParser2(appKey))
                .execute(new StrategyCallback(appKey, true) {
                    @Override
                    public void onFailure(AdError2 error) {
                        listener.onResponse(error);
                    }

                    @Override
                    public void onSuccess(AlnoLixCache cache) {
                        listener.onStrategy(cache.getUnitAlnoLixMap());
                    }
                });
    }

    public final Map fetchUnitStrategyMap(String sessionId, String appKey) throws AlnoLixRequestError {
        int status;
        AlnoLixCache cache = null;
        if (AdRequestBuilder.getInstance().isAdTest()) {
            // Test mode parses the local type "5" file, using the list split from appKey and type
            // "-1"; otherwise HttpHelper.execute returns the parsed result directly.
            StrategyResult result = new StrategyResponseParser2(appKey).parseJsonResponse(StringUtils.splitToList(appKey), readStrategyFile("5"), "-1");
            status = result.status;
            cache = (AlnoLixCache) result.data;
        } else {
            StrategyRequest request = new StrategyRequest(sessionId, "5", appKey);
            StrategyResult result = (StrategyResult) HttpHelper.execute(request, new StrategyResponseParser2(appKey));
            status = result.status;
            cache = (AlnoLixCache) result.data;
        }

        // Status mapping: 0 returns the unit map, -1 throws "304", -2 throws "404", and any other
        // status throws the error stored in the cache, or "204" when there is no cache.
        if (status != 0) {
            if (status == -1) {
                throw new AlnoLixRequestError("304");
            } else if (status == -2) {
                throw new AlnoLixRequestError("404");
            } else {
                if (cache != null) {
                    throw cache.getAlnoLixRequestError();
                } else {
                    throw new AlnoLixRequestError("204");
                }
            }
        } else {
            return cache.getUnitAlnoLixMap();
        }
    }

    public List fetchInitSources(String sessionId) throws AlnoLixRequestError {
        int status;
        InitSourceResponse response = null;
        if (AdRequestBuilder.getInstance().isAdTest()) {
            StrategyResult result = new JsonResponseParser().parseJson(readStrategyFile("6"), "-1");
            status = result.status;
            response = (InitSourceResponse) result.data;
        } else {
            StrategyRequest request = new StrategyRequest(sessionId, "6");
            StrategyResult result = (StrategyResult) HttpHelper.execute(request, new JsonResponseParser());
            status = result.status;
            response = (InitSourceResponse) result.data;
        }

        // Same status mapping as fetchUnitStrategyMap, with the parsed InitSourceResponse in place
        // of the cache.
        if (status != 0) {
            if (status == -1) {
                throw new AlnoLixRequestError("304");
            } else if (status == -2) {
                throw new AlnoLixRequestError("404");
            } else {
                if (response != null) {
                    throw response.getAlnoLixRequestError();
                } else {
                    throw new AlnoLixRequestError("204");
                }
            }
        } else {
            // Even with status 0 the response can carry an error, which is thrown with its numeric
            // code as a string and its message.
            if (response.isError()) {
                throw new AlnoLixRequestError("" + response.getCode(), response.getMsg());
            }
            return response.getInitSources();
        }
    }

    public final void requestInitSources(final int retry, final InitCallback2 callback) {
        final StrategyRequest request = new StrategyRequest(AdRequestBuilder.getInstance().randomUuid(), "6");
        new RequestExecutor(request, new JsonResponseParser())
                .execute(new DataListener() {
                    @Override
                    public void onList(List data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onData(AdError2 data) {
                        // Retries with retry plus one; e.g. a failure at retry 5 gives 5 minus 5 =
                        // 0, so the error goes to the callback instead.
                        if ((MAX_RETRY_COUNT - retry) > 0) {
                            requestInitSources(retry + 1, callback);
                        } else {
                            callback.onError(data);
                        }
                    }
                });
    }

    public void sendBiddingNotice(final int retry, final String baseUrl, final JSONObject json) {
        // The request id "8" and the payload stay the same across retries, so each retry resends
        // the same JSON.
        DisplayNoticeRequest request = new DisplayNoticeRequest("8", baseUrl, json);
        new RequestExecutor(request, new BinaryResponseParser())
                .execute(new ResponseCallback() {
                    @Override
                    public void onSuccess(StrategyResult data) {
                        // Success is logged with "200" as both status and error code.
                        logBiddingNotice(baseUrl, json, "200", "200");
                    }

                    @Override
                    public void onError(int statusCode, Throwable error) {
                        if ((MAX_RETRY_COUNT - retry) > 0) {
                            sendBiddingNotice(retry + 1, baseUrl, json);
                        } else {
                            // Once retries are used up, the last HTTP status is logged together
                            // with error code "10200".
                            logBiddingNotice(baseUrl, json, statusCode + "", "10200");
                        }
                    }
                });
    }

    public void reportWinPrice(AdItem loadItem) {
        if (loadItem == null) {
            return;
        }

        JSONObject noticeJson = new JSONObject();
        String baseUrl = "";
        try {
            // A null source info raises NullPointerException, which is caught below and logged
            // with "-200" and "10230" using whatever baseUrl had been read.
            baseUrl = loadItem.getSourceInfo().getPrefix();
            // The keys do not match the getters: the landing URL goes under auction_id, the
            // currency under notification_data and the source suffix under name.
            noticeJson.put("auction_id", loadItem.getAdLandingUrl());
            noticeJson.put("clearing_price_cents", loadItem.getBidPrice());
            noticeJson.put("notification_data", loadItem.getCurrency());
            noticeJson.put("name", loadItem.getSourceInfo().getSuffix());
            sendBiddingNotice(0, baseUrl, noticeJson);
        } catch (JSONException | NullPointerException e) {
            logBiddingNotice(baseUrl, noticeJson, "-200", "10230");
            e.printStackTrace();
        }
    }

    public final void logBiddingNotice(String baseUrl, JSONObject json, String statusCode, String errorCode) {
        AdRecord record = new AdRecord();
        record.setStartTime(System.currentTimeMillis());
        record.setConfigType(AdRecord.AdConfigType.AD_CONFIG_TYPE_BIDDING_NOTICE.value);
        record.setSessionId(AppContextProvider.getInstance().getSessionId());
        // Missing keys give empty strings through optString, so a partly filled JSON from a failed
        // reportWinPrice can still be logged.
        record.setAdposId(json.optString("auction_id"));
        record.setCampaignId(json.optString("name"));
        record.setUrl(baseUrl);
        record.setResultCode(statusCode);
        record.setConfigResultCode(errorCode);
        record.setTriggerType(AdRecord.AdTriggerType.AD_TRIGGER_TYPE_LOAD.value);
        AdEventReporter.getInstance().reportLoadConfig(record);
    }
}
