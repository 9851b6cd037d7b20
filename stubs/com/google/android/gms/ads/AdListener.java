// Stand-in for Google Mobile Ads: ad events. The stand-in service never has an ad, so none fires.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
