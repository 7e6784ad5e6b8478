package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdError: the message of a failed load or show.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
