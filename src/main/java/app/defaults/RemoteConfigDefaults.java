/*
 * Supplies the default remote-config entries that LazyDefaults loads on first read. They mix
 * strings, Integer flags and Long counts.
 */
package app.defaults;

import java.util.HashMap;

public final class RemoteConfigDefaults extends LazyDefaults {
    @Override
    public void populateDefaults(HashMap values) {
        values.put("account_url", "https://account.app.example");
        values.put("base_url", "https://human.app.example");
        values.put("", 0);
        values.put("show_login", -1);
        values.put("google_login_key", "");
        values.put("discord_url", "");
        values.put("business_type", -1);
        values.put("is_vip", -1);
        // From here on the values are Long, while the flags above are Integer. A reader that casts
        // to the wrong boxed type gets a ClassCastException.
        values.put("energy_dream", 0L);
        values.put("chat_talk_not_login_count", 5L);
        values.put("chat_ad_cold_second", 300L);
        values.put("energy_picture", 10L);
        values.put("energy_create_agent", 10L);
    }
}
