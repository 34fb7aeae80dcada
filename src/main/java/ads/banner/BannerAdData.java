package ads.banner;

import ads.AdConfigBase;

/**
 * The load request of a banner; its extras carry the banner SIZE.
 */
public final class BannerAdData extends AdConfigBase {
}
