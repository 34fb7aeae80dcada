/*
 * Collects the settings for one ad request. Values are set on the nested AdRequestBuilder, and
 * build() copies them into a new AdRequest2; both classes keep every field public and writable.
 */
package ad.preload;

import org.syvato.mediation.mediation.basic.api.Interceptor2;

public final class AdRequest2 {

    public String[] tags;

    public String scene;

    public String requestFlag;

    public String placementId;

    public String loadType;

    public String adPlacement;

    public Interceptor2 showConfig;

    public String extraInfo;

    public String sourceTag;

    /**
     * Copies each field by reference, so the tags array and the showConfig object are shared with
     * the builder. Later reassignments on the builder do not reach a request that is already
     * built, but edits inside the shared array do.
     */
    public AdRequest2(AdRequestBuilder adRequestBuilder) {
        this.tags = adRequestBuilder.tags;
        this.scene = adRequestBuilder.scene;
        this.adPlacement = adRequestBuilder.adPlacement;
        this.loadType = adRequestBuilder.loadType;
        this.requestFlag = adRequestBuilder.requestFlag;
        this.placementId = adRequestBuilder.placementId;
        this.showConfig = adRequestBuilder.showConfig;
        this.extraInfo = adRequestBuilder.extraInfo;
        this.sourceTag = adRequestBuilder.sourceTag;
    }

    /**
     * Only requestFlag, sourceTag, placementId, adPlacement, showConfig, loadType and tags have
     * chained setters. scene and extraInfo are set through their public fields, and anything never
     * set stays null.
     */
    public static class AdRequestBuilder {
        public String[] tags;

        public String scene;

        public String requestFlag;

        public String placementId;

        public String loadType;

        public String adPlacement;

        public Interceptor2 showConfig;

        public String extraInfo;

        public String sourceTag;

        public AdRequestBuilder() {
        }

        /**
         * Each call creates a new AdRequest2, so one builder can produce several requests.
         */
        public AdRequest2 build() {
            return new AdRequest2(this);
        }

        public AdRequestBuilder setRequestFlag(String requestFlag) {
            this.requestFlag = requestFlag;
            return this;
        }

        public AdRequestBuilder setSourceTag(String sourceTag) {
            this.sourceTag = sourceTag;
            return this;
        }

        public AdRequestBuilder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public AdRequestBuilder setAdPlacement(String adPlacement) {
            this.adPlacement = adPlacement;
            return this;
        }

        public AdRequestBuilder setShowConfig(Interceptor2 showConfig) {
            this.showConfig = showConfig;
            return this;
        }

        public AdRequestBuilder setLoadType(final String loadType) {
            this.loadType = loadType;
            return this;
        }

        /**
         * Called with no arguments, this stores an empty array rather than null.
         */
        public AdRequestBuilder setTags(String... tags) {
            this.tags = tags;
            return this;
        }
    }
}
