package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest: carries nothing, since the stand-in
 * contacts no ad server.
 */
public class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static class Builder {

        /**
         * Extras for a mediation adapter (the collage banner passes the Facebook adapter's); kept by
         * nothing.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, android.os.Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
