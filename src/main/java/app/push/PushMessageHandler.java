/*
 * Turns incoming remote messages and new tokens into tracking events and follow-up work. A message
 * with data is parsed into a cache record, reported, and triggers a reload of cached messages for
 * dispatch. A new token is logged, kept as the pending update token and sent for binding.
 */
package app.push;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.event.EventKeys;
import app.http.KeyValueStore;
import message.parse.MessageParser;
import model2.CacheRecord;

public abstract class PushMessageHandler {
  public static void handleRemoteMessage(RemoteMessage message) {
    if (message == null) {
      return;
    }
    if (message.getData().size() == 0) {
      return;
    }
    CacheRecord pushInfo = null;
    if (message.getData().size() != 0) {
      long sentTime = message.getSentTime();
      Map<String, String> data = message.getData();
      pushInfo = MessageParser.fromMap(data, sentTime);
    }
    // Example: a message arriving 9,000 ms after PushManager loaded is within the 15,000 ms
    // window, so it also reports app_active with that elapsed time.
    long delta = System.currentTimeMillis() - PushManager.startTime;
    if (delta <= 15_000) {
      Bundle appLaunchBundle = new Bundle();
      appLaunchBundle.putString(EventKeys.source, "_push");
      appLaunchBundle.putString(EventKeys.action, "app_active");
      appLaunchBundle.putString(EventKeys.elapsed, String.valueOf(delta));
      if (pushInfo != null) {
        appLaunchBundle.putString(EventKeys.value, pushInfo.value);
      }
      PushManager.getEventListener().onEvent(EventKeys.trackingId, appLaunchBundle);
    }
    // A parse failure stops here, after any app_active event, so no receive event or cache reload
    // follows.
    if (pushInfo == null) {
      return;
    }
    Bundle recvBundle = new Bundle();
    recvBundle.putString(EventKeys.source, "_push");
    recvBundle.putString(EventKeys.action, "sdk_receive_msg");
    recvBundle.putString(EventKeys.messageId, message.getMessageId());
    recvBundle.putString(EventKeys.value, pushInfo.value);
    PushManager.getEventListener().onEvent(EventKeys.trackingId, recvBundle);
    PushMessageDispatcher.getInstance().loadCachedMessages();
  }

  public static void handleToken(String token) {
    if (TextUtils.isEmpty(token)) {
      return;
    }
    // A token containing BLACKLISTED is only reported, never stored or bound.
    if (token.contains("BLACKLISTED")) {
      Bundle blacklistBundle = new Bundle();
      blacklistBundle.putString(EventKeys.source, "_push");
      blacklistBundle.putString(EventKeys.action, "token_blacklisted");
      PushManager.getEventListener().onEvent(EventKeys.trackingId, blacklistBundle);
      return;
    }
    Bundle tokenBundle = new Bundle();
    tokenBundle.putString(EventKeys.source, "_push");
    tokenBundle.putString(EventKeys.action, "token");
    PushManager.getEventListener().onEvent(EventKeys.trackingId, tokenBundle);
    // Clearing the stored token while keeping the new one in the update slot lets checkToken send
    // it again later if this report does not succeed.
    KeyValueStore.put("_update_token", token);
    KeyValueStore.put("_token", "");
    PushClient.getInstance().reportToken(token);
  }
}
