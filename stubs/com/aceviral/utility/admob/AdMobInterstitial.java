// Stand-in for the AdMob interstitial service: an advert is ready once loaded with a key; showing it is logged.
package com.aceviral.utility.admob;

import android.app.Activity;
import android.util.Log;

public class AdMobInterstitial
{
    private static final String TAG = "AdMobInterstitial";
    private String key;
    private boolean ready;

    public AdMobInterstitial(Activity activity)
    {
    }

    public void SetupAdvertsWithKey(String key)
    {
        Log.i(TAG, "SetupAdvertsWithKey " + key);
        this.key = key;
    }

    public void LoadNewAdvert()
    {
        ready = key != null;
        Log.i(TAG, "LoadNewAdvert " + (ready ? "ready" : "no key"));
    }

    public boolean IsInterstitialReady()
    {
        Log.i(TAG, "IsInterstitialReady " + ready);
        return ready;
    }

    public void ShowInterstitial()
    {
        Log.i(TAG, "ShowInterstitial " + (ready ? "showed the ready advert" : "none ready"));
        ready = false;
    }
}
