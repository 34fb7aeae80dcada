/*
 * Holds the load settings for one ad request. A Builder collects the timeout, load type, content
 * URLs and mute flag, and build wraps that same Builder rather than copying it. Each getter reads
 * the Builder field at call time through a static helper, so changing a Builder field after build
 * still changes what the built config reports. MediationAd copies these values into its request
 * load params.
 */
package ad.preload;

import java.util.List;

public final class AdConfig2 {

    public final Builder params;
    public AdConfig2(Builder builder) {
        this.params = builder;
    }

    public String getContentUrl() {
        return Builder.getContentUrl(this.params);
    }

    public List getMultiContentUrl() {
        return Builder.getMultiContentUrl(this.params);
    }

    public long getTimeout() {
        return Builder.getTimeout(this.params);
    }

    public Boolean isMute() {
        return Builder.getMute(this.params);
    }

    public String getLoadType() {
        return Builder.getLoadType(this.params);
    }

    public static final class Builder {

        public long timeout = 0L;

        public String loadType = "REQUEST_REAL";

        public String contentUrl;

        public List multiContentUrl;

        public Boolean mute;

        public Builder() {
        }


        public static Boolean getMute(Builder builder) {
            return builder.mute;
        }

        public static String getLoadType(Builder builder) {
            return builder.loadType;
        }

        public static long getTimeout(Builder builder) {
            return builder.timeout;
        }

        public static String getContentUrl(Builder builder) {
            return builder.contentUrl;
        }

        public static List getMultiContentUrl(Builder builder) {
            return builder.multiContentUrl;
        }

        /**
         * Only the load type has a fluent setter; the other settings are set by assigning the
         * public fields, which otherwise keep timeout 0 and null values.
         */
        public Builder setLoadType(String loadType) {
            this.loadType = loadType;
            return this;
        }

        public AdConfig2 build() {
            return new AdConfig2(this);
        }
    }
}
