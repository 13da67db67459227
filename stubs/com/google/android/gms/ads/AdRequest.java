// Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves: the members
// that the app calls and nothing more. It carries no targeting and reaches no ad server.
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
    }

    public static class Builder {
        /**
         * Ignored here; the SDK keeps it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
