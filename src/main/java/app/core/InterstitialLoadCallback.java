/*
 * Handles the AdMob interstitial load result. On success it stores the ad in the holder and
 * reports the response id, or "admob_success" when no response info exists. On failure it falls
 * back to loading the Unity Ads "Interstitial_Android" placement with a listener that holds this
 * callback.
 */
package app.core;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.UnityAds;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdHolder holder;
    public final AdResultCallback callback;

    public InterstitialLoadCallback(AdHolder holder, AdResultCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        holder.interstitial = interstitialAd;
        // The callback may be null, but the ad is still stored.
        if (callback != null) {
            callback.onResult(interstitialAd.getResponseInfo() != null ? 
                interstitialAd.getResponseInfo().getResponseId() : "admob_success");
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // The AdMob error is not reported to the callback here.
        UnityAds.load(
                "Interstitial_Android",
                new UnityLoadListener(this));
    }
}
