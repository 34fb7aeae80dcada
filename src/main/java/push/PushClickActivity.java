/*
 * Handles a tap on a push notification. onCreate reads the notification extras, reports a click
 * event through the push manager's event listener, and may finish early when the parsed
 * notification's count matches a finish id. It then routes the URL by its prefix: store links go
 * to the store app, and web and other links go to a view intent, with a distinct event logged for
 * each kind. The activity calls finish on every path through onCreate, so it shows no UI of its
 * own.
 */
package push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.event.EventKeys;
import app.push.PushManager;

import message.parse.MessageParser;
import message.parse.NotificationParser;
import model2.CacheRecord;
import model2.PushMessage;
import rules.FinishRules;

import java.util.HashSet;

public abstract class PushClickActivity extends Activity {
    /**
     * 打开Url
     */
    public final void openUrl(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failure to start, such as no app being able to handle the URI, is swallowed so the
        // click handling can still finish.
        try
        {
            startActivity(intent);
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            bundle.getString("extra_arg1");
            final int messageId = bundle.getInt("extra_arg2");
            String url = bundle.getString("extra_uri");
            String key = bundle.getString("extra_id");
            String channel = bundle.getString("extra_arg3");
            String message = bundle.getString("extra_arg4");
            // This first click event is sent for every notification that has extras, before any
            // URL handling, and carries the key, message id, URL and channel.
            Bundle trackParam = new Bundle();
            trackParam.putString(EventKeys.nameKey, "_push");
            trackParam.putString(EventKeys.actionKey, "push_notify_click");
            trackParam.putString(EventKeys.triggerKey, key);
            trackParam.putString(EventKeys.typeKey, messageId + "");
            trackParam.putString(EventKeys.urlKey, url);
            trackParam.putString(EventKeys.containerKey,channel);
            PushManager.getEventListener().onEvent(EventKeys.trackingId, trackParam);

            // The extra_arg4 string is parsed into a record whose data holds the notification
            // text; a null record or a null notification skips the finish-id check.
            CacheRecord record = MessageParser.fromJson(message);
            if (record != null)
            {
                final PushMessage notification = NotificationParser.parseNotification(record.data);
                if (notification != null) {
                    final int count = notification.getCount();

                    final HashSet<Integer> ids = FinishRules.getFinishIds();
                    // A count of 0 never matches. For example, a count of 5 with ids {3, 5} calls
                    // finish, and handling still goes on to the URL below.
                    if (count != 0 && ids != null) {
                        for (final int id : ids) {
                            if (count == id) {
                                finish();
                            }
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(url))
            {
                // The finish rules are cleared whenever a URL is present, before the URL is
                // routed.
                FinishRules.clear();

                Intent intent1 = null;
                Bundle bundle1 = null;

                if (url.startsWith("xapplink:")) {
                    bundle1 = new Bundle();
                    bundle1.putString(EventKeys.nameKey,"_push");
                    bundle1.putString(EventKeys.actionKey,"push_notify_click_xal");
                    bundle1.putString(EventKeys.containerKey,channel);
                    bundle1.putString(EventKeys.resultCodeKey,"false");
                    PushManager.getEventListener().onEvent(EventKeys.trackingId,bundle1);
                } else if (url.startsWith("market://details?id=") || url.startsWith("https://play.google.com/store/apps/details?id=")){
                    bundle1 = new Bundle();
                    bundle1.putString(EventKeys.nameKey,"_push");
                    bundle1.putString(EventKeys.actionKey,"push_notify_click_gp");
                    bundle1.putString(EventKeys.containerKey,channel);
                    PushManager.getEventListener().onEvent(EventKeys.trackingId,bundle1);

                    intent1 = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    intent1.setPackage("com.android.vending");
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try
                    {
                        startActivity(intent1);
                    }
                    catch (Exception e)
                    {

                    }
                }
                else if (url.startsWith("http://") || url.startsWith("https://"))
                {
                    bundle1 = new Bundle();
                    bundle1.putString(EventKeys.nameKey,"_push");
                    bundle1.putString(EventKeys.actionKey,"push_notify_click_http");
                    bundle1.putString(EventKeys.containerKey,channel);
                    bundle1.putString(EventKeys.typeKey,"http");
                    bundle1.putString(EventKeys.resultCodeKey,"false");
                    openUrl(url);
                    PushManager.getEventListener().onEvent(EventKeys.trackingId,bundle1);
                }
                else
                {
                    bundle1 = new Bundle();
                    bundle1.putString(EventKeys.nameKey,"_push");
                    bundle1.putString(EventKeys.actionKey,"push_notify_click_other");
                    bundle1.putString(EventKeys.containerKey,channel);
                    bundle1.putString(EventKeys.typeKey,url);
                    openUrl(url);
                    PushManager.getEventListener().onEvent(EventKeys.trackingId,bundle1);
                }
            }
            else
            {
                finish();
                return;
            }
        }
        finish();
    }

}
