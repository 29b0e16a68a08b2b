// Stand-in for AppLovin's interstitial ad (an ad service); the app only declares a field of this type.
package com.applovin.mediation.ads;

public class MaxInterstitialAd {
}
