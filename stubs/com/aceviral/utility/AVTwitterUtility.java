// Stand-in for the Twitter sign-in and posting helper: a session of its own on this device; nothing is sent.
package com.aceviral.utility;

import android.app.Activity;
import android.util.Log;

public class AVTwitterUtility
{
    private boolean loggedIn;

    public AVTwitterUtility(Activity activity)
    {
    }

    public void login()
    {
        Log.i("AVTwitterUtility", "login");
        loggedIn = true;
    }

    public boolean isLoggedIn()
    {
        Log.i("AVTwitterUtility", "isLoggedIn " + loggedIn);
        return loggedIn;
    }

    public void postMessage(String message)
    {
        Log.i("AVTwitterUtility", "postMessage " + message);
    }
}
