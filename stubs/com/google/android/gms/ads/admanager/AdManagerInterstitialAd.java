// Stand-in for the ads SDK (not rebuilt here): a full-screen ad. A load hands over an ad later on
// the main thread; showing it reports it shown, then dismissed, as when a user closes it.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

public class AdManagerInterstitialAd {

    private final String adUnitId;
    private FullScreenContentCallback callback;

    private AdManagerInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest adRequest,
                            AdManagerInterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper())
                .post(() -> loadCallback.onAdLoaded(new AdManagerInterstitialAd(adUnitId)));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Log.i("AdManagerInterstitialAd", "Full-screen ad " + adUnitId + " shown over "
                + activity.getClass().getSimpleName());
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
        });
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
