/*
 * Robolectric tests that launch the app's launcher activity and check how AVUnityActivity passes
 * its calls on to the advert, analytics, social, billing and Unity helper classes. Each helper
 * logs its calls under its own tag, so most assertions compare the ordered ShadowLog messages that
 * logs(tags) picks out, and tests that need only their own output call ShadowLog.clear first.
 * Dialogs are read after idling the main looper, started intents are taken one at a time from the
 * activity's shadow, and offline() removes the active network to reach the offline branches.
 * UnityHost reuses launch.
 */
package com.jalsara.slacking6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.aceviral.dynamicads.BigAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AVUnityActivityTest
{
    /**
     * The exact text expected in offline dialogs and in AVUtility's MakeDialogBox log lines, so it
     * must match the activity's wording character for character.
     */
    static final String OFFLINE = "Your internet connection is not active. Please turn it on and try again later.";

    /** Starts the activity that the app's launcher intent names, as the launcher does, with link as its data. */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> launch(String link) throws ClassNotFoundException
    {
        // Asking the package manager for the launch intent starts whichever activity the manifest
        // marks as the launcher instead of a named class; getLaunchIntentForPackage returns null
        // when there is none, and the next lines would then throw NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.jalsara.slacking6");
        if (link != null)
            intent.setData(Uri.parse(link));
        // The class is loaded by name from the intent's component, so the unchecked cast depends
        // on the launcher entry being an Activity subclass; an unknown name throws
        // ClassNotFoundException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the activity's start-time
        // calls have all been logged by the time this returns.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Reads the activity back through the static CurrentInstance rather than the controller;
     * launcherStartsAndStopsTheActivityInOrder checks that the two are the same object.
     */
    static AVUnityActivity start() throws ClassNotFoundException
    {
        launch(null);
        return AVUnityActivity.CurrentInstance;
    }

    static void offline(AVUnityActivity activity)
    {
        // With no active network info in the ConnectivityManager shadow, the activity is expected
        // to report isOnline() as false, as queriesAnswerAsWritten asserts.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** The messages logged under these tags, in order. */
    static List<String> logs(String... tags)
    {
        // ShadowLog keeps every message since the last reset or clear, so without a clear the
        // result also holds launch-time lines, such as EasyTracker's appview hit under "Tracker".
        List<String> messages = new ArrayList<String>();
        // Order is kept across tags, so logs("InAppBilling", "AVFacebook") shows which helper
        // received a call first.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (List.of(tags).contains(item.tag))
                messages.add(item.msg);
        return messages;
    }

    static AlertDialog dialog()
    {
        // Runs any tasks posted to the main looper first, so a dialog shown from a posted runnable
        // is already counted; without this the latest dialog could be an older one or null.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Checks only the most recent AlertDialog; when a test shows several dialogs, the earlier ones
     * are not compared.
     */
    static void assertDialog(String title, String message)
    {
        AlertDialog dialog = dialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }

    /**
     * button is a DialogInterface.BUTTON_* constant; getButton returns null for a button the
     * dialog lacks, and this then throws. The second idle lets work posted by the click, such as a
     * Unity message or a market intent, finish before the test asserts.
     */
    static void click(int button)
    {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String started(Activity activity)
    {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }

    @Test
    public void launcherStartsAndStopsTheActivityInOrder() throws Exception
    {
        ActivityController<? extends Activity> controller = launch(null);
        AVUnityActivity activity = AVUnityActivity.CurrentInstance;
        assertSame(controller.get(), activity);
        assertEquals("com.jalsara.slacking6", activity.getPackageName());
        // The stop side is driven explicitly so its calls are logged after the start-side ones.
        controller.pause().stop().destroy();
        String name = AVUnityActivity.class.getName();
        // Start and stop are both expected in the order Facebook, Flurry, EasyTracker;
        // onEndSession prints the key that the Flurry helper kept from onStartSession, here the
        // literal placeholder key.
        assertEquals(List.of("onStart", "onStartSession YOUR_FLURRY_AMAZON_API_KEY", "activityStart " + name,
                "onStop", "onEndSession YOUR_FLURRY_AMAZON_API_KEY", "activityStop " + name),
                logs("AVFacebook", "FlurryAgent", "EasyTracker"));
    }

    @Test
    public void aLinkWithUtmSourceSetsTheCampaignToItsPath() throws Exception
    {
        launch("slacking6://open/promo?utm_source=mail");
        // Only the first Tracker line is compared, since other Tracker hits may follow it; the
        // campaign is expected to be the URI path, /promo, not the utm_source value mail.
        assertEquals(List.of("set campaign /promo"), logs("Tracker").subList(0, 1));
        // Clearing keeps the first launch's campaign line out of the second check.
        ShadowLog.clear();
        launch("slacking6://open/promo?referrer=mail");
        // The same path with referrer in place of utm_source is expected to set no campaign at
        // all.
        assertFalse(logs("Tracker").toString().contains("set campaign"));
    }

    @Test
    public void bigAdvertShowsInItsLayoutUntilRemovedOrBack() throws Exception
    {
        AVUnityActivity activity = start();
        assertSame(activity.findViewById(android.R.id.content), activity.bigAdLayout.getParent());
        activity.showBigAdvert("menu");
        // The big-advert helper fills the given layout with one TextView reading "Advert: " plus
        // the screen name, which is how the test sees that the advert reached bigAdLayout.
        assertEquals("Advert: menu", ((TextView) activity.bigAdLayout.getChildAt(0)).getText().toString());
        activity.RemoveBigAd();
        assertEquals(0, activity.bigAdLayout.getChildCount());
        activity.showBigAdvert("menu");
        // Back while an advert is showing must be consumed (onKeyDown returns true) and must also
        // remove the advert.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, activity.bigAdLayout.getChildCount());
    }

    @Test
    public void usingAmazonAdsSetsTheBigAdvertStore() throws Exception
    {
        AVUnityActivity activity = start();
        // Both true and false are set, so a field already holding one value can't make the test
        // pass by chance.
        activity.SetUsingAmazonAds(true);
        assertTrue(BigAd.UsingAmazonLink);
        activity.SetUsingAmazonAds(false);
        assertFalse(BigAd.UsingAmazonLink);
    }

    @Test
    public void bannerIsSetUpMovedAndHasHeightOnlyWhileShown() throws Exception
    {
        AVUnityActivity activity = start();
        // Setup has to come first: the banner helper creates the banner view and its layout params
        // there, and the gravity, show and height calls use them.
        activity.SetupAdvertsWithKey("key");
        activity.SetBannerAdConfiguration(3);
        activity.MoveAdmobAdToTop();
        activity.MoveAdmobAdToBottom();
        assertEquals(List.of("SetupAdvertsWithKey key", "SetAdvertConfiguration 3", "SetAdvertGravityTop", "SetAdvertGravityBottom"),
                logs("AdMobManager"));
        activity.DisplayAdmobAd();
        // 50 is the helper's 50dp height times the display density, which is 1.0 under
        // Robolectric's default mdpi qualifiers, so 50 pixels.
        assertEquals(50, activity.GetAdmobAdHeight());
        activity.HideAdmobAd();
        // A hidden banner counts as 0 because the helper reports its height only while the banner
        // is VISIBLE.
        assertEquals(0, activity.GetAdmobAdHeight());
        assertEquals(0, activity.getAdwhirlHeight());
    }

    @Test
    public void interstitialIsReadyAfterLoadingAndUsedUpWhenShown() throws Exception
    {
        AVUnityActivity activity = start();
        activity.CreateInterstitialWithKey("key");
        // A key alone does not make an advert ready; the interstitial helper is ready only after
        // LoadNewAdvert with a key already set.
        assertFalse(activity.IsInterstitialReady());
        activity.loadInterstitials();
        assertTrue(activity.IsInterstitialReady());
        activity.showInterstitial();
        assertTrue(logs("AdMobInterstitial").contains("ShowInterstitial showed the ready advert"));
        // Showing clears readiness, so each loaded advert can be shown once.
        assertFalse(activity.IsInterstitialReady());
    }

    @Test
    public void googleAnalyticsSendsScreenAndEventHits() throws Exception
    {
        AVUnityActivity activity = start();
        // Clearing drops EasyTracker's launch-time appview hit, which would otherwise lead the
        // Tracker log.
        ShadowLog.clear();
        activity.GoogleAnalyticsSendScreen("menu");
        activity.GoogleAnalyticsTrackEvent("game", "jump", "high", 5);
        // Each sent hit prints the tracker's stored fields merged with the hit's own, sorted by
        // key, so the &cd screen name set for the screen view reappears in the event hit, and the
        // int 5 arrives as &ev=5.
        assertEquals(List.of("set &cd menu", "send {&cd=menu, &t=appview}", "send {&cd=menu, &ea=jump, &ec=game, &el=high, &ev=5, &t=event}"),
                logs("Tracker"));
    }

    @Test
    public void flurryLogsEventsParametersAndTimedEvents() throws Exception
    {
        AVUnityActivity activity = start();
        ShadowLog.clear();
        activity.FlurryLogEvent("a");
        activity.FlurryTrackEventOneParam("b", "1", "x");
        activity.FlurryTrackEventTwoParam("c", "1", "x", "2", "x");
        activity.FlurryStartTimedEvent("d");
        activity.FlurryEndTimedEvent("d");
        // {x=1} means the argument "x" is the key and "1" the value; the two-parameter call passes
        // key x twice, and the map keeps only the second value, giving {x=2}.
        assertEquals(List.of("logEvent a {}", "logEvent b {x=1}", "logEvent c {x=2}", "logEvent d {} timed", "endTimedEvent d"),
                logs("FlurryAgent"));
    }

    @Test
    public void facebookIsReachedOnline() throws Exception
    {
        AVUnityActivity activity = start();
        callFacebook(activity);
        assertTrue(activity.facebookIsLoggedIn());
        assertTrue(activity.facebookHasPublishPermissions());
        // The Facebook helper's GetCurrentUserID returns null, so null is expected even while
        // logged in.
        assertNull(activity.facebookGetUserID());
        // Both PostMessage and CovertPostMessage are expected to reach the helper's PostMessage,
        // and SendAchievements prints the batch gathered by AddAchievement before the helper
        // empties it.
        assertEquals(List.of("Login", "PostMessage hi", "PostMessage ho", "RequestScoresAPIScores", "PostNewScoresAPIScore 7",
                "RequestMissionCompletedAction 2", "AddAchievement a.png", "SendAchievements [a.png]", "RequestPublishPermissions",
                "IsLoggedIn true", "HasPublishPermissions true", "GetCurrentUserID"), logs("AVFacebook"));
    }

    /** The Facebook calls that the game makes, the same online and offline. */
    static void callFacebook(AVUnityActivity activity)
    {
        ShadowLog.clear();
        activity.facebookLogin();
        activity.facebookPostMessage("hi");
        activity.facebookCovertPostMessage("ho");
        activity.facebookGetScores();
        activity.facebookPostScore(7);
        activity.facebookRequestMissionCompletedAction(2);
        activity.facebookAddAchievement("a.png");
        activity.facebookSendAchievementBatch();
        activity.facebookRequestPublishPermissions();
    }

    @Test
    public void facebookOfflineShowsADialogOrDoesNothing() throws Exception
    {
        AVUnityActivity activity = start();
        offline(activity);
        callFacebook(activity);
        assertDialog("Facebook", OFFLINE);
        // RequestPublishPermissions reaches the helper, which sets its permission flag, yet the
        // answer is false and no HasPublishPermissions line is logged, so offline the activity is
        // expected to answer this query without asking the helper.
        assertFalse(activity.facebookHasPublishPermissions());
        assertFalse(activity.facebookIsLoggedIn());
        assertEquals(List.of("RequestPublishPermissions", "IsLoggedIn false"), logs("AVFacebook"));
        String dialog = "MakeDialogBox Facebook: " + OFFLINE;
        // Three of the nine offline calls are expected to raise the dialog; the rest do nothing.
        assertEquals(List.of(dialog, dialog, dialog), logs("AVUtility"));
    }

    @Test
    public void twitterIsReachedOnlineAndShowsADialogOffline() throws Exception
    {
        AVUnityActivity activity = start();
        activity.twitterLogin();
        activity.twitterPostMessage("hi");
        assertTrue(activity.twitterIsLoggedIn());
        offline(activity);
        // The offline post is expected to show the dialog and not reach the helper, which is why
        // "postMessage ho" is absent below.
        activity.twitterPostMessage("ho");
        assertDialog("Twitter", OFFLINE);
        assertEquals(List.of("login", "postMessage hi", "isLoggedIn true"), logs("AVTwitterUtility"));
    }

    @Test
    public void billingIsReachedOnlineAndShowsADialogOffline() throws Exception
    {
        AVUnityActivity activity = start();
        activity.requestPurchase("coins");
        activity.restorePurchases();
        offline(activity);
        activity.requestPurchase("gems");
        assertDialog("In-App Billing", OFFLINE);
        activity.restorePurchases();
        activity.requestPurchasePrices();
        // restorePurchases is called twice but logged once, from the online call, while the
        // offline price request still reaches billing; the two MakeDialogBox lines then come from
        // the gems purchase and the offline restore.
        assertEquals(List.of("RequestPurchase coins: no purchase made", "RestorePurchases: nothing found", "RequestPurchasePrices: no prices found"),
                logs("InAppBilling"));
        assertEquals(2, logs("AVUtility").size());
        // The billing helper never records a purchase, so the managed check is false and the
        // amount 0.
        assertFalse(activity.hasPurchasedManaged("coins"));
        assertEquals(0, activity.getAmountPurchased("coins"));
    }

    @Test
    public void activityResultGoesToBillingThenFacebook() throws Exception
    {
        AVUnityActivity activity = start();
        ShadowLog.clear();
        activity.onActivityResult(1, 2, null);
        // One result is expected to go first to InAppBilling, which reports it is not a purchase,
        // and then on to AVFacebook.
        assertEquals(List.of("onActivityResult 1 2: not a purchase", "onActivityResult 1 2"), logs("InAppBilling", "AVFacebook"));
    }

    @Test
    public void amazonBillingIsMadeOnceOnlineAndNotUsedOffline() throws Exception
    {
        AVUnityActivity activity = start();
        activity.RequestAmazonInAppPurchase("coins");
        activity.RequestAmazonInAppPurchasePrices();
        offline(activity);
        activity.RequestAmazonInAppPurchase("gems");
        // "created" is logged once although two requests are made, so the Amazon manager is
        // expected to be built only once; the offline gems request is not expected to reach it.
        assertEquals(List.of("created", "requestPurchase coins: no purchase made", "requestPurchasePrices: no prices found"),
                logs("AVAmazonBillingManager"));
    }

    @Test
    public void storePagesAreOpened() throws Exception
    {
        AVUnityActivity activity = start();
        activity.openStore("com.x");
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.x", started(activity));
        activity.openAmazonStore("com.x");
        // Because started() consumes each intent, this reads the Amazon intent and not the Play
        // intent again.
        assertEquals(Intent.ACTION_VIEW + " amzn://apps/android?p=com.x", started(activity));
    }

    @Test
    public void messageAndConfirmBoxesShowAnOkDialog() throws Exception
    {
        AVUnityActivity activity = start();
        activity.showMessageBox("Title", "Text");
        assertDialog("Title", "Text");
        assertEquals("Ok", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        activity.showConfirmBox("Sure", "Really");
        assertDialog("Sure", "Really");
        // The two boxes differ in button text: "Ok" for the message box, and "OK", the same text
        // AVUtility's dialog uses, for the confirm box.
        assertEquals("OK", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void yesNoBoxSendsTheAnswerToTheGame() throws Exception
    {
        AVUnityActivity activity = start();
        activity.showYesNoBox("Quit", "Leave now?");
        assertDialog("Quit", "Leave now?");
        click(DialogInterface.BUTTON_POSITIVE);
        activity.showYesNoBox("Quit", "Leave now?");
        click(DialogInterface.BUTTON_NEGATIVE);
        // Each answer is expected to reach the game as the text true or false, sent to object
        // YesNoDialogBox, method YesNoCallback.
        assertEquals(List.of("UnitySendMessage YesNoDialogBox YesNoCallback true", "UnitySendMessage YesNoDialogBox YesNoCallback false"),
                logs("UnityPlayer"));
    }

    @Test
    public void rateQuestionOpensTheMarketAndOnlyOkStoresRated() throws Exception
    {
        AVUnityActivity activity = start();
        activity.showRateQuestion();
        assertEquals("Rate me in market", shadowOf(dialog()).getTitle().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        // The no-argument rate question is expected to open a fixed package, not the app's own
        // com.jalsara.slacking6.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.aceviral.angrygranrun", started(activity));
        activity.showRateQuestion("Game", "com.x");
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("If you like Game,"));
        click(DialogInterface.BUTTON_NEGATIVE);
        // Checking contains rather than the stored value also rules out a stored false after
        // declining.
        assertFalse(activity.getSharedPreferences("AVAds", 0).contains("rated"));
        activity.showRateQuestion("Game", "com.x");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.x", started(activity));
        // Only accepting is expected to store rated=true in the AVAds preferences.
        assertTrue(activity.getSharedPreferences("AVAds", 0).getBoolean("rated", false));
    }

    @Test
    public void queriesAnswerAsWritten() throws Exception
    {
        AVUnityActivity activity = start();
        assertTrue(activity.isOnline());
        assertTrue(activity.isAndroidFourPointThree());
        assertFalse(activity.wasStartedViaGetJarNotification());
        offline(activity);
        // The only change since the first isOnline check is the removed network info.
        assertFalse(activity.isOnline());
    }
}
