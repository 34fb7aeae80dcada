package app.market;

import android.text.TextUtils;

import java.util.Locale;

import ads.util.StringDecoder;
import app.core.AppContext;
import app.updater.model.DialogConfig;

public abstract class MarketUrls {
    public static final String queryPrefix = StringDecoder.decode(new byte[]{});
    public static final String wrapperPrefix = StringDecoder.decode(new byte[]{});
    public static final String linkPrefix = StringDecoder.decode(new byte[]{});
    public static final String otherLinkPrefix = StringDecoder.decode(new byte[]{});
    public static final String specialPrefix = StringDecoder.decode(new byte[]{});

    public static String getStrippedUrl(DialogConfig dialogConfig) {
        try {
            // Strips every occurrence of wrapperPrefix, not just the leading one; a url equal to
            // the prefix alone falls back to link.
            if (!TextUtils.isEmpty(dialogConfig.url) &&
                    dialogConfig.url.startsWith(wrapperPrefix) &&
                    !wrapperPrefix.equals(dialogConfig.url)) {
                return dialogConfig.url.replace(wrapperPrefix, "");
            }
            return dialogConfig.link;
        } catch (Exception ignored) {
            return dialogConfig.link;
        }
    }

    public static String buildMarketUrl(DialogConfig dialogConfig) {
        try {
            if (dialogConfig.url.startsWith(queryPrefix) && !queryPrefix.equals(dialogConfig.url)) {
                return "market://details?" + dialogConfig.url.substring(queryPrefix.length());
            }
            return "market://details?id=" + AppContext.getContext().getPackageName();
        } catch (Exception ignored) {
            return String.format(Locale.US, "market://details?id=%s", AppContext.getContext().getPackageName());
        }
    }

    public static boolean hasFlag(int value, int flag) {
        // True only when every bit of flag is set: value 48 with flag 16 is true, and value 8 with
        // flag 24 is false. A flag of 0 always passes.
        return (value & flag) == flag;
    }

    public static boolean isPlainUrl(DialogConfig dialogConfig) {
        // A null or empty url matches neither prefix check, so it counts as plain.
        return !startsWithSpecialPrefix(dialogConfig.url) && !hasLinkPrefix(dialogConfig.url);
    }

    public static boolean startsWithSpecialPrefix(String str) {
        return !TextUtils.isEmpty(str) && str.startsWith(specialPrefix);
    }

    public static boolean startsWithPrimaryPrefix(String str) {
        return !TextUtils.isEmpty(str) && str.startsWith(queryPrefix);
    }

    public static boolean startsWithReferrerPrefix(String str) {
        return !TextUtils.isEmpty(str) && str.startsWith(wrapperPrefix);
    }

    public static boolean isMarketDetailsUrl(String str) {
        return !TextUtils.isEmpty(str) && str.startsWith("market://details?");
    }

    public static boolean hasLinkPrefix(String str) {
        return !TextUtils.isEmpty(str) && (str.startsWith(linkPrefix) || str.startsWith(otherLinkPrefix));
    }

    public static boolean isFlag16Set(DialogConfig dialogConfig) {
        return hasFlag(dialogConfig.flags, 16);
    }

    public static boolean isFlag32Set(DialogConfig dialogConfig) {
        return hasFlag(dialogConfig.flags, 32);
    }

    public static boolean isFlag128Set(DialogConfig dialogConfig) {
        return hasFlag(dialogConfig.flags, 128);
    }

    public static boolean isFlag512Set(DialogConfig dialogConfig) {
        return hasFlag(dialogConfig.flags, 512);
    }
}
