/*
 * Turns a JSON notification string into a PushMessage by copying each known key into a setter, and
 * adds optional fields according to the card style. Returns null when the text does not parse as a
 * JSON object.
 */
package message.parse;

import android.text.TextUtils;

import model2.PushMessage;

import org.json.JSONObject;

public abstract class NotificationParser {

    public static PushMessage parseNotification(String notification) {

        PushMessage config = new PushMessage();

        try {

            JSONObject data = new JSONObject(notification);

            int count = data.optInt("message_type");
            config.setCount(count);

            int style = data.optInt("card_style");
            config.setType(style);

            int resultCode = data.optInt("feedback_prob");
            config.setResultCode(resultCode);

            // replace_old defaults to true when absent, while the integer keys default to 0.
            boolean autoCancel = data.optBoolean("replace_old",true);
            config.setVisible(autoCancel);

            String icon = data.optString("icon");
            config.setUrl(icon);

            String channel = data.optString("title");
            config.setChannel(channel);

            String ticker = data.optString("button");

            // action_button is read only when button is non-empty; otherwise the ticker and body
            // setters are never called.
            if (!TextUtils.isEmpty(ticker)) {
                config.setTicker(ticker);
                config.setBody(data.optString("action_button"));
            }

            String title = data.optString("action_main");
            config.setTitle(title);

            String sound = data.optString("extra");
            config.setSound(sound);

            int weak = data.optInt("weak_notification");
            config.setPriority(weak);

            // Style 1 adds sub_title, big_image and description, plus tag only when button was
            // empty. Style 2 adds only description. Any other value, including a missing key read
            // as 0, adds none of these.
            if (style == 1) {

                String image = data.optString("sub_title");
                config.setImageUrl(image);

                String banner = data.optString("big_image");
                config.setBannerText(banner);

                if (TextUtils.isEmpty(ticker)) {
                    String  subTitle = data.optString("tag");
                    config.setSubtitle(subTitle);
                }

                String extra = data.optString("description");
                config.setExtra(extra);

            } else if (style == 2) {

                String extra = data.optString("description");
                config.setExtra(extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return config;
    }
}
