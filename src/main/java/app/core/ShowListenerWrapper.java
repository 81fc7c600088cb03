/*
 * Wraps a Unity Ads show listener and passes every show event on to the delegate unchanged. When a
 * show completes, it also asks the owning controller to refresh, using the activity's application
 * context.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * @see AdsController
 */
public final class ShowListenerWrapper implements IUnityAdsShowListener {
    public final AdsController owner;
    public final IUnityAdsShowListener delegate;
    public final Activity activity;

    public ShowListenerWrapper(AdsController owner, IUnityAdsShowListener delegate, Activity activity) {
        this.owner = owner;
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public void onUnityAdsShowClick(String adUnitId) {
        delegate.onUnityAdsShowClick(adUnitId);
    }

    @Override
    public void onUnityAdsShowComplete(String adUnitId, UnityAds.UnityAdsShowCompletionState state) {
        // The delegate hears about completion first; refresh gets the application context and
        // null, and runs after every completion state.
        delegate.onUnityAdsShowComplete(adUnitId, state);
        Context app = activity.getApplicationContext();
        owner.refresh(app, null);
    }

    @Override
    public void onUnityAdsShowFailure(String adUnitId, UnityAds.UnityAdsShowError error, String message) {
        // Failures are only passed on; refresh is called only from onUnityAdsShowComplete.
        delegate.onUnityAdsShowFailure(adUnitId, error, message);
    }

    @Override
    public void onUnityAdsShowStart(String adUnitId) {
        delegate.onUnityAdsShowStart(adUnitId);
    }
}
