// Stand-in for the Facebook sign-in and sharing helper: a session of its own on this device; nothing is sent.
package com.aceviral.utility;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AVFacebook
{
    private final List<String> achievements = new ArrayList<String>();
    private boolean loggedIn;
    private boolean publishPermission;

    public AVFacebook(Activity activity)
    {
    }

    private static void log(String call)
    {
        Log.i("AVFacebook", call);
    }

    public void onStart() { log("onStart"); }

    public void onStop() { log("onStop"); }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void Login()
    {
        log("Login");
        loggedIn = true;
    }

    public boolean IsLoggedIn()
    {
        log("IsLoggedIn " + loggedIn);
        return loggedIn;
    }

    public String GetCurrentUserID()
    {
        log("GetCurrentUserID");
        return null;
    }

    public void PostMessage(String message) { log("PostMessage " + message); }

    public void RequestScoresAPIScores() { log("RequestScoresAPIScores"); }

    public void PostNewScoresAPIScore(int score) { log("PostNewScoresAPIScore " + score); }

    public void RequestMissionCompletedAction(int missionNum) { log("RequestMissionCompletedAction " + missionNum); }

    public void AddAchievement(String achievementFilename)
    {
        log("AddAchievement " + achievementFilename);
        achievements.add(achievementFilename);
    }

    public void SendAchievements()
    {
        log("SendAchievements " + achievements);
        achievements.clear();
    }

    public void RequestPublishPermissions()
    {
        log("RequestPublishPermissions");
        publishPermission = true;
    }

    public boolean HasPublishPermissions()
    {
        log("HasPublishPermissions " + publishPermission);
        return publishPermission;
    }
}
