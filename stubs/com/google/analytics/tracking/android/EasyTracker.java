// Replacement for the Google Analytics v3 EasyTracker: one tracker per process that also reports activity starts.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker extends Tracker
{
    private static EasyTracker instance;

    public static synchronized EasyTracker getInstance(Context context)
    {
        if (instance == null)
            instance = new EasyTracker();
        return instance;
    }

    public void activityStart(Activity activity)
    {
        Log.i("EasyTracker", "activityStart " + activity.getClass().getName());
        Map<String, String> hit = MapBuilder.createAppView().build();
        hit.put("&cd", activity.getClass().getName());
        // Real EasyTracker sends this only with auto activity tracking on; this stub always does.
        send(hit);
    }

    public void activityStop(Activity activity)
    {
        Log.i("EasyTracker", "activityStop " + activity.getClass().getName());
    }
}
