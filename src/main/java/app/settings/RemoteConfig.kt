/*
 * Reads typed app settings by key, and each getter passes its own default to one of three readers.
 * When ChannelUtils.getChannel() returns an empty string, getBoolean and getLong ask ConfigReader
 * alone. Otherwise they, like getString on every call, first try a JVM system property through
 * readLocal. If that is null or blank, they put the default into RemoteConfigManager's defaults
 * map, push the map to FirebaseRemoteConfig and read the key from there. Any exception makes the
 * reader return false, 0 or an empty string.
 */
package app.settings

import android.text.TextUtils
import core.ChannelUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jaldera.basics.RemoteConfigManager
import config.ConfigReader

/** 远程配置服务 */
class RemoteConfig {
    /** vip开关 */
    fun isVip(): Boolean =
        getBoolean(
            key = "is_vip",
            defaultValue = if (ChannelUtils.getChannel() == "") 1 else 0,
        )

    /** 登录的客户端ID */
    fun getGoogleLoginKey(): String = getString("google_login_key", "")

    fun getEnergyPicture(): Long = getLong("energy_picture", 10)

    fun getEnergyDream(): Long = getLong("energy_dream", 0)

    /** chat广告出现的间隔 */
    fun getChatAdColdSecond(): Long = getLong("chat_ad_cold_second", 300)

    /** 显示登录开关 */
    fun isShowLogin(): Boolean =
        getBoolean(
            "show_login",
            if (ChannelUtils.getChannel() == "") 0 else 1,
        )

    fun isControlAdjustEnabled(): Boolean = getBoolean("enable_control_adjust", 1)

    /** vpn switch 开关 */
    fun isVpnSwitchEnabled(): Boolean = getBoolean("enable_vpn_switch", 1)

    fun getDiscordUrl(): String = getString("discord_url", "")

    /**
     * Defaults to -1 when the channel is an empty string and to 0 otherwise.
     */
    fun getBusinessType(): Long =
        getLong(
            key = "business_type",
            defaultValue = if (ChannelUtils.getChannel() == "") -1 else 0,
        )

    /** 未登录时的聊天次数 */
    fun getChatTalkNotLoginCount(): Long = getLong("chat_talk_not_login_count", 5)

    /** 拦截 */
    fun getStarWantMccBlacks(): String = getString("star_want_mcc_blacks", "")

    fun getBaseUrl(): String = getString("base_url", "https://human.app.example")

    /** 账号的servername */
    fun getAccountUrl(): String = getString("account_url", "https://account.app.example")

    /**
     * Only a value equal to 1 counts as true. A local override such as "true" fails toInt, so the
     * whole call returns false.
     */
    fun getBoolean(
        key: String,
        defaultValue: Int,
    ): Boolean =
        runCatching {
            if (ChannelUtils.getChannel() == "") {
                return ConfigReader.getInt(key, defaultValue) == 1
            } else {
                var value = instance.readLocal(key)
                if (value.isNullOrBlank()) {
                    // Puts this key's default into the map from
                    // RemoteConfigManager.defaultValues(), then hands that whole map to
                    // setDefaultsAsync before the read.
                    RemoteConfigManager.defaultValues()[key] = defaultValue
                    val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                    firebaseRemoteConfig.setDefaultsAsync(RemoteConfigManager.defaultValues())
                    value = firebaseRemoteConfig.getLong(key).toInt().toString()
                    // A Firebase value of -1 makes the result follow defaultValue instead. For
                    // example, a stored -1 with defaultValue 1 gives true.
                    if (value.toInt() == -1) {
                        return if (defaultValue == 1) true else false
                    }
                }
                return value.toInt() == 1
            }
        }.getOrElse {
            false
        }

    fun getLong(
        key: String,
        defaultValue: Long,
    ): Long =
        runCatching {
            // Uses the same channel split as getBoolean, but returns the number as read, with no
            // -1 handling.
            if (ChannelUtils.getChannel() == "") {
                return ConfigReader.getLong(key, defaultValue)
            } else {
                var value = instance.readLocal(key)
                if (value.isNullOrBlank()) {
                    RemoteConfigManager.defaultValues()[key] = defaultValue
                    val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                    firebaseRemoteConfig.setDefaultsAsync(RemoteConfigManager.defaultValues())
                    value = firebaseRemoteConfig.getLong(key).toString()
                }
                // A local override that is not a whole number, such as "10s", throws here, and the
                // call returns 0 rather than defaultValue.
                return value.toLong()
            }
        }.getOrElse {
            0
        }

    fun getString(
        key: String,
        defaultValue: String,
    ): String =
        runCatching {
            // Unlike the numeric readers, this has no channel check: the local override and then
            // Firebase are always tried first.
            var value = instance.readLocal(key)
            if (value.isNullOrBlank()) {
                try {
                    RemoteConfigManager.defaultValues()[key] =
                        defaultValue
                    val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                    firebaseRemoteConfig.setDefaultsAsync(RemoteConfigManager.defaultValues())
                    value = instance.orDefault(firebaseRemoteConfig.getString(key), defaultValue)
                } catch (e: Exception) {
                    e.fillInStackTrace()
                    // If setting the defaults or the Firebase read throws, ConfigReader supplies
                    // the value, and an empty result still falls back to defaultValue.
                    value = instance.orDefault(ConfigReader.getString(key, defaultValue), defaultValue)
                }
                return value
            } else {
                // A non-blank override is returned unchanged, since orDefault replaces only an
                // empty string.
                return instance.orDefault(value, defaultValue)
            }
        }.getOrElse {
            ""
        }

    companion object {
        @JvmField
        val instance = RemoteConfig()

        val overrides = hashMapOf<String, Any>()
    }

    /** 本地覆盖: a JVM system property named after the key (how runs and tests point base_url / account_url at this machine); null on a device */
    fun readLocal(key: String): String? = System.getProperty(key)

    /**
     * Returns defaultValue only for an empty value; a string of spaces passes through as it is.
     */
    fun orDefault(
        value: String,
        defaultValue: String,
    ): String =
        if (TextUtils.isEmpty(value)) {
            defaultValue
        } else {
            value
        }
}
