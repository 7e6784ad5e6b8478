package com.google.ads.mediation.facebook;

/**
 * Stand-in for the Facebook mediation adapter of Google Mobile Ads: the collage banner only names
 * its class as the key of the adapter's extras.
 */
public class FacebookAdapter {
}
