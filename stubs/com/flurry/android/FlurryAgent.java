// Replacement for the Flurry analytics client: sessions and events are logged; nothing is sent.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class FlurryAgent
{
    private static final String TAG = "FlurryAgent";
    private static final Set<String> timedEvents = new HashSet<String>();
    private static String sessionKey;

    public static void onStartSession(Context context, String apiKey)
    {
        sessionKey = apiKey;
        Log.i(TAG, "onStartSession " + apiKey);
    }

    public static void onEndSession(Context context)
    {
        Log.i(TAG, "onEndSession " + sessionKey);
        sessionKey = null;
    }

    /**
     * The Flurry SDK records events for sending; this stub only logs them and tracks timed names.
     */
    public static void logEvent(String eventName, Map<String, String> parameters, boolean timed)
    {
        if (timed)
            timedEvents.add(eventName);
        Log.i(TAG, "logEvent " + eventName + " " + parameters + (timed ? " timed" : ""));
    }

    public static void endTimedEvent(String eventName)
    {
        Log.i(TAG, "endTimedEvent " + eventName + (timedEvents.remove(eventName) ? "" : ": none started"));
    }
}
