/*
 * Binds a push token to the server and decides when to bind again. start runs on a background
 * executor, captures the application context and calls checkToken. checkToken uses the stored
 * token, bind version and last bind time to decide whether to call reportToken, which hands bind
 * back to the executor. bind posts a device bind request and, on success, stores the token state
 * and sets the shared bound flag.
 */
package app.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import ads.util.DeviceInfoProvider;
import app.event.EventKeys;
import app.http.BackgroundExecutor;
import app.http.DeviceBindRequest;
import app.http.ErrorListener;
import app.http.HttpRequests;
import app.http.KeyValueStore;
import app.http.LazyValue;
import app.http.ResponseHandler;
import app.http.SuccessListener;
import app.core.AppContext;
import config.ConfigReader;
import app.correction.CorrectionHelper;

public class PushClient {
  public static final LazyValue<PushClient> factory = new LazyValue<PushClient>() {
    @Override
    public PushClient newInstance() {
      return new PushClient();
    }
  };
  public Context context;
  /**
   * Becomes true only after a server response with error code 0; checkToken and the screen-on
   * receiver do nothing while it is true.
   */
  public boolean bound = false;

  public PushClient() {
  }

  public static PushClient getInstance() {
    return factory.getValue();
  }

  public void bind(final Context context, final String appKey, final String token) {
    ResponseHandler handler = new ResponseHandler(context) {

      @Override
      public void onError(Exception result) {
        bound = false;
        sendBindFailure();
      }

      @Override
      public void onSuccess(JSONObject jo) {
        // optInt yields 0 when error_code is absent, so a response without that field counts as
        // success.
        int errorCode = jo.optInt("error_code");
        if (errorCode == 0) {
          // Records the bind time used by isRebindDue and clears the pending update token once the
          // server has accepted this one.
          KeyValueStore.put("_bind_with_service", "" + System.currentTimeMillis());
          KeyValueStore.put("_update_token", "");
          KeyValueStore.put("_token", token);
          KeyValueStore.put("_bind_version", "" + DeviceInfoProvider.getVersion(AppContext.getContext()));
          bound = true;
          Bundle bundle = new Bundle();
          bundle.putString(EventKeys.source, "_push");
          bundle.putString(EventKeys.action, "bind");
          bundle.putString(EventKeys.category, "category_jpush");
          bundle.putString(EventKeys.result, "server");
          PushManager.getEventListener().onEvent(EventKeys.trackingId, bundle);
        } else {
          bound = false;
        }
      }
    };
    // Empty tokens and tokens of 512 characters or more are rejected locally through the same
    // error path as a failed request.
    if (TextUtils.isEmpty(token) || token.length() >= 512) {
      Exception e = new Exception("the token is illegal");
      handler.onError(e);
    } else {
      SuccessListener successListener = handler.getSuccessListener();
      ErrorListener errorListener = handler.getErrorListener();
      HttpRequests.postRequest(new DeviceBindRequest(context, appKey, token), successListener, errorListener);
    }
  }

  public void reportToken(final String token) {
    // Returns quietly until start has set the context, and whenever there is no token or app key.
    if (context == null) {
      return;
    }
    if (TextUtils.isEmpty(token)) {
      return;
    }
    if (TextUtils.isEmpty(CorrectionHelper.getAppKey())) {
      return;
    }
    BackgroundExecutor.getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        bind(context, CorrectionHelper.getAppKey(), token);
      }
    });
  }

  public void start() {
    BackgroundExecutor.getExecutor().submit(new Runnable() {
      @Override
      public void run() {
        context = AppContext.getContext();
        HttpRequests.ensureInitialized();
        checkToken();
      }
    });
  }

  public void checkToken() {
    if (TextUtils.isEmpty(CorrectionHelper.getAppKey())) {
      return;
    }
    if (bound) {
      return;
    }
    String token = KeyValueStore.get(AppContext.getContext(), "_token");
    String version = KeyValueStore.get(AppContext.getContext(), "_bind_version");
    // the stored binding belongs to another app version: bind again
    if (!TextUtils.isEmpty(version) && AppContext.getVersionCode() != Integer.parseInt(version)) {
      // Moves the old token into the update slot and clears the bind time, so isRebindDue sees a
      // last bind of 0, returns true, and the else branch below resends the token at once.
      KeyValueStore.put("_update_token", token);
      KeyValueStore.put("_token", "");
      KeyValueStore.put("_bind_with_service", "");
      token = null;
    }
    // With a stored token, rebinding waits for the window; with none, a pending update token is
    // sent, also only when due.
    if (!TextUtils.isEmpty(token)) {
      if (isRebindDue()) {
        reportToken(token);
      }
    } else {
      if (!isRebindDue()) {
        return;
      }
      String updateToken = KeyValueStore.get(AppContext.getContext(), "_update_token");
      if (TextUtils.isEmpty(updateToken)) {
        return;
      } else {
        reportToken(updateToken);
      }
    }
  }

  public boolean isBound() {
    return this.bound;
  }

  /**
   * Example: with the default of 8 hours the window is 28,800,000 ms, so a last bind 3 hours ago
   * gives false and 9 hours ago gives true; a stored time in the future gives true and an
   * unparsable one false.
   */
  public final boolean isRebindDue() {
    long currentTime = System.currentTimeMillis();
    String lastBindTimestamp = KeyValueStore.get(AppContext.getContext(), "_bind_with_service");
    long lastBindTime = 0;
    try {
      if (!(TextUtils.isEmpty(lastBindTimestamp))) {
        lastBindTime = Long.parseLong(lastBindTimestamp);
      }
    } catch (Exception e) {
      return false;
    }
    int windowHours = ConfigReader.readInt("7HEPjZR", 8);
    long windowMs = windowHours * 60L * 60 * 1000;
    return currentTime < lastBindTime || (currentTime - lastBindTime) >= windowMs;
  }

  public final void sendBindFailure() {
    Bundle bundle = new Bundle();
    bundle.putString(EventKeys.source, "_push");
    bundle.putString(EventKeys.action, "bind");
    bundle.putString(EventKeys.category, "category_jpush");
    bundle.putString(EventKeys.result, "error");
    PushManager.getEventListener().onEvent(EventKeys.trackingId, bundle);
  }
}
