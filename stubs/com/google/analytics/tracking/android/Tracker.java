// Replacement for the Google Analytics v3 tracker: keeps its fields and logs each hit; nothing is sent.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker
{
    private final Map<String, String> fields = new TreeMap<String, String>();

    public void set(String key, String value)
    {
        Log.i("Tracker", "set " + key + " " + value);
        fields.put(key, value);
    }

    public void send(Map<String, String> params)
    {
        Map<String, String> hit = new TreeMap<String, String>(fields);
        hit.putAll(params);
        // Logs only; the real tracker sends hits.
        Log.i("Tracker", "send " + hit);
    }
}
