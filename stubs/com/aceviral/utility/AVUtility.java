// Replacement for the studio's utility class: debug output and an OK dialog over the running activity.
package com.aceviral.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class AVUtility
{
    public static void DebugOut(String tag, String message)
    {
        Log.d(tag, message);
    }

    public static void MakeDialogBox(final String title, final String message)
    {
        Log.i("AVUtility", "MakeDialogBox " + title + ": " + message);
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
            }
        });
    }
}
