// Stand-in for the big-advert service: a plain placeholder that names the screen's advert.
package com.aceviral.utility;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AVAdManager
{
    private final Activity activity;
    private TextView advert;

    public AVAdManager(Activity activity)
    {
        this.activity = activity;
    }

    public void showBigAdvert(String screen, LinearLayout layout)
    {
        Log.i("AVAdManager", "showBigAdvert " + screen);
        RemoveBigAd();
        advert = new TextView(activity);
        advert.setText("Advert: " + screen);
        advert.setGravity(Gravity.CENTER);
        advert.setTextColor(Color.WHITE);
        advert.setBackgroundColor(Color.rgb(40, 70, 140));
        layout.addView(advert, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    public void RemoveBigAd()
    {
        Log.i("AVAdManager", "RemoveBigAd");
        if (advert != null)
            ((ViewGroup) advert.getParent()).removeView(advert);
        advert = null;
    }
}
