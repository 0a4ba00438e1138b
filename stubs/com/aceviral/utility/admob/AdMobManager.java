// Stand-in for the AdMob banner service: a plain 50dp placeholder banner over the activity's content.
package com.aceviral.utility.admob;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class AdMobManager
{
    private static final String TAG = "AdMobManager";
    private final Activity activity;
    private View banner;
    private FrameLayout.LayoutParams params;

    public AdMobManager(Activity activity)
    {
        this.activity = activity;
    }

    public void SetupAdvertsWithKey(String key)
    {
        Log.i(TAG, "SetupAdvertsWithKey " + key);
        banner = new View(activity);
        banner.setBackgroundColor(Color.rgb(230, 140, 20));
        banner.setVisibility(View.GONE);
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
        activity.addContentView(banner, params);
    }

    public void SetAdvertConfiguration(int advertConfigFlags)
    {
        Log.i(TAG, "SetAdvertConfiguration " + advertConfigFlags);
    }

    public void SetAdvertGravityTop()
    {
        Log.i(TAG, "SetAdvertGravityTop");
        params.gravity = Gravity.TOP;
        banner.setLayoutParams(params);
    }

    public void SetAdvertGravityBottom()
    {
        Log.i(TAG, "SetAdvertGravityBottom");
        params.gravity = Gravity.BOTTOM;
        banner.setLayoutParams(params);
    }

    public void ShowAdvert()
    {
        Log.i(TAG, "ShowAdvert");
        banner.setVisibility(View.VISIBLE);
    }

    public void HideAdvert()
    {
        Log.i(TAG, "HideAdvert");
        banner.setVisibility(View.GONE);
    }

    public int GetAdvertHeight()
    {
        int height = banner.getVisibility() == View.VISIBLE ? params.height : 0;
        Log.i(TAG, "GetAdvertHeight " + height);
        return height;
    }
}
