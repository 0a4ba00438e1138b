// Replacement for the Google Analytics v3 hit builder: the parameters of one hit.
package com.google.analytics.tracking.android;

import java.util.Map;
import java.util.TreeMap;

public class MapBuilder
{
    /**
     * Sorted by key, unlike the real builder's HashMap, so hits print in fixed order.
     */
    private final Map<String, String> params = new TreeMap<String, String>();

    private MapBuilder(String hitType)
    {
        params.put("&t", hitType);
    }

    public static MapBuilder createAppView()
    {
        return new MapBuilder("appview");
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value)
    {
        MapBuilder builder = new MapBuilder("event");
        builder.params.put("&ec", category);
        builder.params.put("&ea", action);
        builder.params.put("&el", label);
        builder.params.put("&ev", String.valueOf(value));
        return builder;
    }

    public Map<String, String> build()
    {
        return new TreeMap<String, String>(params);
    }
}
