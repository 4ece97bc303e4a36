/*
 * Stand-in for a Google Mobile Ads mediation adapter (not served here): only its class name is read,
 * to name the network that served an ad.
 */
package com.google.ads.mediation.applovin;

public class AppLovinMediationAdapter {
}
