/*
 * Config object that carries an ad logger and is built through Builder. The builder's other
 * setters write straight into shared state, SdkContext.nativeViewBinders and AdLogManager, at the
 * moment they are called rather than into the built object.
 */
package org.syvato.mediation.mediation.basic.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.log.AdLogManager;
import org.syvato.mediation.mediation.basic.log.AdLogMarker;

/**
 * The Class AdConfig2.
 */
public final class AdConfig2 {
    public AdLogMarker firebaseAdLogger;

    public static class Builder {

        /**
         * The firebase ad logger.
         */
        AdLogMarker firebaseAdLogger;

        public Builder addNativeViewBinder(String str, Object obj) {
            // The shared map is created on first use and added to, whereas setNativeViewBinders
            // replaces the whole map, so calling it afterwards drops binders added here earlier.
            if (SdkContext.nativeViewBinders == null) {
                SdkContext.nativeViewBinders = new HashMap();
            }
            SdkContext.nativeViewBinders.put(str, obj);
            return this;
        }

        public AdConfig2 build() {
            return new AdConfig2(this);
        }

        public Builder setAdpvWhiteList(String str) {
            AdLogManager.getInstance().adInventoryUnitIds(str);
            return this;
        }

        public Builder setFirebaseAdLogger(AdLogMarker firebaseAdLogger) {
            this.firebaseAdLogger = firebaseAdLogger;
            return this;
        }

        public Builder setNativeViewBinders(Map<String, Object> map) {
            SdkContext.nativeViewBinders = map;
            return this;
        }
    }

    public AdConfig2(Builder builder) {
        // A null builder throws NullPointerException here before any field is read.
        Objects.requireNonNull(builder);
        this.firebaseAdLogger = builder.firebaseAdLogger;
    }
}
