/*
 * Hosts the Unity player and gives game code public methods for Android services: ads, analytics,
 * Facebook and Twitter, in-app billing, store links and dialogs. onCreate builds the social,
 * AdMob, interstitial and billing helpers and the big-ad overlay, so the methods that use them
 * assume onCreate has finished. Features that need the network are gated by isOnline, which either
 * shows a notice box or silently skips the call. Dialog requests are posted as Messages to
 * Handlers bound to the thread that constructs the activity, so they can be made from other
 * threads. The yes/no dialog reports the user's choice back into Unity. onStart and onStop pair
 * the Facebook, Flurry and Google Analytics session calls.
 */
package com.jalsara.slacking6;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aceviral.dynamicads.BigAd;
import com.aceviral.inappbilling.InAppBilling;
import com.aceviral.utility.AVAdManager;
import com.aceviral.utility.AVFacebook;
import com.aceviral.utility.AVTwitterUtility;
import com.aceviral.utility.AVUtility;
import com.aceviral.utility.admob.AdMobInterstitial;
import com.aceviral.utility.admob.AdMobManager;
import com.aceviral.utility.amazoninapp.AVAmazonBillingManager;
import com.flurry.android.FlurryAgent;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class AVUnityActivity extends UnityPlayerActivity implements Handler.Callback
{
    /**
     * Static handle to the running activity, assigned at the very start of onCreate, so it is set
     * before any of the helper fields below exist.
     */
    public static AVUnityActivity CurrentInstance;

    /**
     * Full-screen overlay made in SetupAdvs; AVAdManager receives it in showBigAdvert as the place
     * to draw big adverts.
     */
    LinearLayout bigAdLayout;
    LinearLayout adWhirlLayout;
    /**
     * getAdwhirlHeight reports 0 while this is null.
     */
    private AdView m_AdmobView;
    /**
     * Context for the dialog built by popupHandler; showRateQuestion() assigns it just before
     * posting, because the handler reads it later on its own thread.
     */
    AVUnityActivity m_UnityActivity;
    RelativeLayout mainLayout;
    
    // AdWhirl and analytics keys
    public final String ADWHIRL_APP_ID_AMAZON = "YOUR_ADWHIRL_AMAZON_APP_ID";
    public final String ADWHIRL_APP_ID = "YOUR_ADWHIRL_APP_ID";
    public final String AV_ADWHIRL_ANDROID_ID = "YOUR_ADWHIRL_ANDROID_ID";
    public final String FLURRY_ANDROID_API_KEY = "YOUR_FLURRY_ANDROID_API_KEY";
    public final String FLURRY_AMAZON_API_KEY = "YOUR_FLURRY_AMAZON_API_KEY";

    /**
     * Constructed with this activity as its Handler.Callback, so messages sent to it reach
     * handleMessage(Message) below.
     */
    private Handler handler;
    private AVAdManager m_AdManager;
    private AdMobManager m_AdMobManager;
    private AdMobInterstitial m_AdMobInterstitial;
    private InAppBilling m_InAppManager;
    /**
     * Created lazily by the first Amazon purchase or price request made while online, then reused.
     */
    private AVAmazonBillingManager m_AmazonInAppManagerInstance;
    
    private AVTwitterUtility m_TwitterUtility;
    private AVFacebook m_FacebookUtility;
    
	/**
	 * Starts false; wasStartedViaGetJarNotification returns it.
	 */
	private boolean m_ActivatedViaGetJarNotification = false;
	
    @Override
	public void onCreate(Bundle savedInstanceState) 
    {
    	// The static field is set before super.onCreate so that the instance can be reached during
    	// the Unity player's own start-up. onDestroy clears it if it still refers to this activity.
    	CurrentInstance = this;
    	// The managers below are created only after super.onCreate returns.
    	super.onCreate(savedInstanceState);
    	
		m_FacebookUtility = new AVFacebook(this);
		m_TwitterUtility = new AVTwitterUtility(this);
        handler = new Handler(this);
        m_AdMobManager = new AdMobManager(this);
        m_AdMobInterstitial = new AdMobInterstitial(this);
        m_InAppManager = new InAppBilling(this);
        // Runs after super.onCreate, so addContentView layers the overlay over the content the
        // Unity player has already set up.
        SetupAdvs();
        
    	Intent startIntent = getIntent();
    	Uri data = startIntent.getData();

    	if( data != null )
    	{
    		String productTag = data.getQueryParameter("utm_source");
 
    		if( productTag != null )
    			EasyTracker.getInstance(this).set("campaign", data.getPath());
    		else
    		{
    			data.getQueryParameter("referrer");
    		}
		}
    }
    
	public void SetupAdvs()
	{
		bigAdLayout = new LinearLayout(this);
		// MATCH_PARENT in both directions makes the overlay cover the whole window on top of the
		// Unity view.
		addContentView(bigAdLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// Created after the layout exists; showBigAdvert and RemoveBigAd dereference this field,
		// so they need SetupAdvs to have run first.
		m_AdManager = new AVAdManager(this);
    }
	
	public void showBigAdvert(String screen)
	{
	    m_AdManager.showBigAdvert(screen, bigAdLayout);
    }
    
    public void RemoveBigAd()
    {
    	AVUtility.DebugOut("AVUnityActivity", "RemoveBigAd");
    	m_AdManager.RemoveBigAd();
	}
    
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// Handle the back button
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Null check covers a key press that arrives before SetupAdvs has created the manager.
			if(m_AdManager != null){
			    m_AdManager.RemoveBigAd();
			}
		}
    	// Always forwarded, so Back still gets its default handling after the big ad is removed.
    	return super.onKeyDown(keyCode, event); 
    }

	    
    @Override
    public void onDestroy () 
    {	    
	    super.onDestroy();
	    // Cleared only when it still points here, so destroying an older instance does not wipe a
	    // newer instance's assignment.
	    if (CurrentInstance == this)
	        CurrentInstance = null;
    }
    
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		if(m_InAppManager != null)
		{
			// Billing gets the result first; a true return means it consumed the result and super
			// is skipped.
			if(!m_InAppManager.onActivityResult(requestCode, resultCode, data))
			{
				super.onActivityResult(requestCode, resultCode, data); 
			}	
		}
		else
		{
			Log.w("AVUnityActivity", "In App Manager was null whilst calling onActivityResult: Passing through to super() anyway");
			super.onActivityResult(requestCode, resultCode, data); 			
		}
		// Runs whichever branch handled the result above, so Facebook sees every activity result.
		m_FacebookUtility.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onResume() 
    {
    	super.onResume();
    }
    
    @Override
    protected void onPause() 
    {
    	super.onPause();
    }
    
    @Override
    protected void onStart()
    {
	    super.onStart();
    	m_FacebookUtility.onStart();
	    
	    //Flurry initialisation
    	FlurryAgent.onStartSession(this, FLURRY_AMAZON_API_KEY);
    	//Notifications
    	showSimpleNotification();

	    
    	GoogleAnalyticsOnStart();
    	
    }
    
    public void loadInterstitials()
    {
    	LoadNewInterstitial();
    }
    
    public void showInterstitial()
    {
    	ShowIntersitial();
    }
    
    public void showSimpleNotification(){
    }
    
    @Override
    protected void onStop()
    {
	    super.onStop();
    	m_FacebookUtility.onStop();
	    FlurryAgent.onEndSession(this);

    	GoogleAnalyticsOnStop();

    }
    
    
    public void GoogleAnalyticsOnStart()
    {
        EasyTracker.getInstance(this).activityStart(this);
    }
    
    public void GoogleAnalyticsOnStop()
    {
        EasyTracker.getInstance(this).activityStop(this);
    }
    
    public void GoogleAnalyticsSendScreen(String screenName)
    {
    	Tracker myTracker = EasyTracker.getInstance(this); 
    	// The screen name is set on the tracker itself, so it stays attached to later hits from
    	// the same tracker until set again.
    	myTracker.set("&cd", screenName);
    	myTracker.send(MapBuilder.createAppView().build()); 
    }
    
    public void GoogleAnalyticsTrackEvent(String category, String action, String label, long amount)
    {
    	// amount becomes the event value; category, action, label and value go out together as one
    	// event hit.
    	EasyTracker.getInstance(this).send(MapBuilder.createEvent(category, action, label, amount).build());
    }
    
    /**
     * Carries one Flurry event to the UI thread; each caller builds a fresh map, so the runnable
     * holds the only reference to it.
     */
    public class FlurryRunnable implements Runnable
    {
    	String _eventName;
    	Map<String, String> _params;
    	boolean _timed;
    	public FlurryRunnable(String eventName, Map<String, String> params, boolean timed)
    	{
    		_eventName = eventName;
    		_params = params;
    		_timed = timed;
    	}
    	public void run()
    	{
    		FlurryAgent.logEvent(_eventName, _params, _timed);
    	}
    }
    
    public void FlurryLogEvent(String event)
    {
    	// Any exception thrown while building the map or posting the runnable is swallowed, so the
    	// call never fails back into the caller.
    	try{
    		Map<String,String> params = new HashMap<String,String>();
    		
    		// The empty map logs the event with no parameters.
    		StartFlurryOnThread(event, params, false);
    	}
    	catch (Exception e)
    	{}
    }
    
    public void FlurryTrackEventOneParam(String event, String value, String name)
    {
    	try{
    		Map<String, String> params = new HashMap<String, String>();
    		// Parameters are keyed by name, so the argument order is value then name.
    		params.put(name, value);
    		
    		StartFlurryOnThread(event, params, false);
    	}
    	catch (Exception e)
    	{}
    }
    
    public void FlurryTrackEventTwoParam(String event, String value, String name, String value2, String name2)
    {
    	try{
    		Map<String, String> params = new HashMap<String, String>();
    		params.put(name, value);
    		// If name2 equals name this put replaces the first: ("a","1") then ("a","2") leaves
    		// {a=2}.
    		params.put(name2, value2);
    		
    		StartFlurryOnThread(event, params, false);
    	}
    	catch (Exception e)
    	{}
    }
    
    public void FlurryStartTimedEvent(String event)
    {
    	
    	try
    	{
    		Map<String,String> params = new HashMap<String,String>();
    		
    		// timed=true starts a timed event, which FlurryEndTimedEvent closes when given the
    		// same name.
    		StartFlurryOnThread(event, params, true);
    	}
    	catch (Exception e)
    	{}
    	
    }
    
    public void FlurryEndTimedEvent(String event)
    {
    	try
    	{
    		// Posted to the UI thread like the other Flurry calls, so it cannot overtake the start
    		// of the same event when both come from a Unity thread.
    		runOnUiThread(new Runnable() {
    			public void run() { FlurryAgent.endTimedEvent(event); }
    		});
    	}
    	catch (Exception e)
    	{}
    }
    
    private void StartFlurryOnThread(String event, Map<String,String> params, boolean timed)
    {
    	// runOnUiThread runs the task at once when already on the UI thread and queues it
    	// otherwise, so events sent from one thread keep their order.
    	runOnUiThread(new FlurryRunnable(event, params, timed));
    }
    
    
    // advertising stuff
    public void SetupAdvertsWithKey(String key)
    {
        // Each banner method below delegates to the AdMobManager made in onCreate.
        m_AdMobManager.SetupAdvertsWithKey(key);
    }
    
    public void SetBannerAdConfiguration(int advertConfigFlags)
    {
    	m_AdMobManager.SetAdvertConfiguration(advertConfigFlags);
    }
    
    public void MoveAdmobAdToBottom()
    {
    	m_AdMobManager.SetAdvertGravityBottom();
    }
    
    public void MoveAdmobAdToTop()
    {
    	m_AdMobManager.SetAdvertGravityTop();    	
    }
    
    public void DisplayAdmobAd()
    {
    	m_AdMobManager.ShowAdvert();
    }
    
    public void HideAdmobAd()
    {
    	m_AdMobManager.HideAdvert();
    }
    
    public int GetAdmobAdHeight()
    {
    	return m_AdMobManager.GetAdvertHeight();
    }

    public void SetUsingAmazonAds(boolean isUsingAmazon)
    {
    	// A static flag, so it applies to every BigAd rather than only this activity's.
    	BigAd.UsingAmazonLink = isUsingAmazon;
    }

    public void CreateInterstitialWithKey(String key)
    {
    	// Interstitial calls go to the AdMobInterstitial made in onCreate; the key is set here
    	// before LoadNewInterstitial and ShowIntersitial use it.
    	m_AdMobInterstitial.SetupAdvertsWithKey(key);
    }
    
    public void LoadNewInterstitial()
    {
    	m_AdMobInterstitial.LoadNewAdvert();
    }
    
    public boolean IsInterstitialReady()
    {
    	return m_AdMobInterstitial.IsInterstitialReady();
    }
    
    public void ShowIntersitial()
    {
    	m_AdMobInterstitial.ShowInterstitial();
    }

    
	/** Facebook / twitter stuff.*/
    
    public void facebookLogin()
    {
    	// Offline, a notice box is shown instead of starting the login.
    	if( isOnline() )
    	{
    		m_FacebookUtility.Login();
    	}
    	else
    	{
    		showConfirmBox("Facebook", "Your internet connection is not active. Please turn it on and try again later.");
    	}
    }
    
    public boolean facebookIsLoggedIn()
    {
    	return m_FacebookUtility.IsLoggedIn();
    }
    
    public void facebookPostMessage(String messageToPost)
    {
    	AVUtility.DebugOut("AVUnityActivity", "facebookPostMessage: " + messageToPost );
    	
    	if( isOnline() )
    	{
    		m_FacebookUtility.PostMessage(messageToPost);
    	}
    	else
    	{
    		showConfirmBox("Facebook", "Your internet connection is not active. Please turn it on and try again later.");
    	}
    }
    
    public void facebookCovertPostMessage(String messageToPost)
    {
    	AVUtility.DebugOut("AVUnityActivity", "facebookCovertPostMessage: " + messageToPost );

    	// Goes through facebookPostMessage, so it gets the same online check and notice box.
    	facebookPostMessage(messageToPost);
    }
    
    public void facebookGetScores()
    {
    	// Unlike login and posting, score and achievement calls skip silently while offline.
    	if( isOnline() )
    		m_FacebookUtility.RequestScoresAPIScores();
    }
    
    public void facebookPostScore(int score)
    {
    	if( isOnline() )
    	{
    		m_FacebookUtility.PostNewScoresAPIScore(score);
    	}
    }
    
    public String facebookGetUserID()
    {
    	return m_FacebookUtility.GetCurrentUserID();
    }
    
    public void facebookRequestMissionCompletedAction(int missionNum)
    {
    	if( isOnline() )
    	{
	    	AVUtility.DebugOut("AVUnityActivity", "facebookRequestMissionCompletedAction: " + missionNum );

    		m_FacebookUtility.RequestMissionCompletedAction(missionNum);
    	}
    }
    
    public void facebookAddAchievement(String achievementFilename)
    {
    	if( isOnline() )
    		m_FacebookUtility.AddAchievement(achievementFilename);
    }
    
    public void facebookSendAchievementBatch()
    {
    	if( isOnline() )
    		m_FacebookUtility.SendAchievements();
    }
    
    public boolean facebookHasPublishPermissions()
    {
    	// Reports false while offline, even if publish permissions were granted earlier.
    	if( isOnline() )
    	{
    		return m_FacebookUtility.HasPublishPermissions();
    	}
    	return false;
    }
    
    public void facebookRequestPublishPermissions()
    {
    	// No online check here, unlike most Facebook calls above.
    	m_FacebookUtility.RequestPublishPermissions();
    }
    
    public void twitterLogin()
    {
    	if( isOnline() )
    	{
    		m_TwitterUtility.login();
    	}
    	else
    	{
    		showConfirmBox("Twitter", "Your internet connection is not active. Please turn it on and try again later.");    	
    	}
    }
    
    public boolean twitterIsLoggedIn()
    {
    	return m_TwitterUtility.isLoggedIn();
    }
    
    public void twitterPostMessage(String messageToPost)
    {
    	if( isOnline() )
    	{
    		m_TwitterUtility.postMessage(messageToPost);
    	}
    	else
    	{
    		showConfirmBox("Twitter", "Your internet connection is not active. Please turn it on and try again later.");    	
    	}
    }
    
    /** Start-up Method. */
    public boolean wasStartedViaGetJarNotification()
    {
    	return m_ActivatedViaGetJarNotification;
    }
    
    /** In-App Purchases. */
	
	public void requestPurchase(String sku)
	{	
		if( isOnline() )
		{
			m_InAppManager.RequestPurchase(sku);
		}
		else
		{
			showConfirmBox("In-App Billing", "Your internet connection is not active. Please turn it on and try again later.");
		}
	}
	
	public boolean hasPurchasedManaged(String sku)
	{
		// Returns false for every sku; no purchase state is consulted.
		return false;
    }
	
    public int getAmountPurchased(String sku)
	{
		// Returns 0 for every sku.
		return 0;
	}
	
	public void restorePurchases()
	{
		if( isOnline() )
		{
			m_InAppManager.RestorePurchases();
		}
		else
		{
			showConfirmBox("In-App Billing", "Your internet connection is not active. Please turn it on and try again later.");
		}
	}

	public void requestPurchasePrices()
	{
		// No online check here, unlike purchase and restore.
		m_InAppManager.RequestPurchasePrices();
	}
	
	

	public void RequestAmazonInAppPurchase(String sku)
	{
		// Offline requests are dropped without a notice box, unlike requestPurchase.
		if( isOnline() )	
		{
	    	if( m_AmazonInAppManagerInstance == null )
	    	{
	    		m_AmazonInAppManagerInstance = new AVAmazonBillingManager(this);
	    	}
	    	m_AmazonInAppManagerInstance.requestPurchase( sku );
		}
	}
	
	public void RequestAmazonInAppPurchasePrices()
	{
		if( isOnline() )
		{
	    	if( m_AmazonInAppManagerInstance == null )
	    	{
	    		m_AmazonInAppManagerInstance = new AVAmazonBillingManager(this);
	    	}
	    	m_AmazonInAppManagerInstance.requestPurchasePrices();
		}
	}
	
	/** Store methods */
	
	public void openStore(String packageString)
	{
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageString ));
		startActivity(marketIntent);
	}
	
	public void openAmazonStore(String packageString)
	{
		Intent amazonIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + packageString ));
		startActivity(amazonIntent);
	}
	
	/** Dialog Methods. */
    public void showMessageBox(String title, String message)
    {
    	// Posted to messageHandler, which builds the alert on the thread that handler is bound to.
    	Message m = messageHandler.obtainMessage();
    	Bundle bundle = new Bundle();
    	bundle.putString("title", title);
    	bundle.putString("message", message);
    	m.setData(bundle);
    	messageHandler.sendMessage(m);
    }
    
    @Override
    public boolean handleMessage(Message msg) 
    {
        // Returning false lets the Handler fall through to its own handleMessage for messages sent
        // to handler.
        return false;
    }
    
    public int getAdwhirlHeight()
    {
        if(m_AdmobView != null){
    	    return m_AdmobView.getHeight();
        } else {
    	    return 0;
        }
    }

    public boolean isAndroidFourPointThree()
    {
    	// SDK_INT above JELLY_BEAN_MR1 (17) means API level 18 or later, so this also returns true
    	// on every release after 4.3.
    	return android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
    
	public boolean isOnline() {
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so both null and
        // not-connected count as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected()) 
        {
            return true;
        }
        return false;
	}
	

    /**
     * Builds a rating prompt with a fixed title and a fixed store package, ignoring the message's
     * contents.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        	// Any failure while building or showing the dialog is swallowed.
        	try {
	            String title = "Angry Gran Run";
	            
	            // m_UnityActivity is assigned by showRateQuestion() before it posts here, which
	            // gives the builder its context.
	            AlertDialog.Builder builder = new AlertDialog.Builder(m_UnityActivity);
	            builder.setTitle("Rate me in market");
	            builder.setMessage("Hello users, If you like " + title + ", please give us 5 stars. Your sustained support is the source of our improvement")
	                		
	            	   	   .setCancelable(false)
	            	   	   .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	            	   		   public void onClick(DialogInterface dialog, int id) {
	            	   			   Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.aceviral.angrygranrun"));
	            	   			   startActivity(myIntent);
	            	   		   }
	            	   	   })
	            	   	   .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            	   		   public void onClick(DialogInterface dialog, int id) {
	            	   			   dialog.cancel();
	            	   		   }
	            	   	   });
	            AlertDialog alert = builder.create();
	            alert.show();
        	} catch(Exception e){
        		
        	}

        }
    };
    
	public void showRateQuestion()
	 {
		m_UnityActivity = this;
        Message m = popupHandler.obtainMessage();
        popupHandler.sendMessage(m);	 
	}
    
    private Handler rateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	
        	String title = msg.getData().getString("title");
        	String packageString = msg.getData().getString("packageString");
            // Reads the two bundle keys written by showRateQuestion(title, packageString).
            makeRate(title, packageString);
        }
    };
    
    public void showRateQuestion(String title, String packageString){
    	Message m = rateHandler.obtainMessage();
    	Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("packageString", packageString);
        m.setData(bundle);
        rateHandler.sendMessage(m);
	 
	}
    
    protected void makeRate(String title, final String packageString){
    	
    	
    	// Private preferences file AVAds, where the Ok button records the rated flag.
    	SharedPreferences settings = getSharedPreferences("AVAds", MODE_PRIVATE);
    	final SharedPreferences.Editor editor = settings.edit();

    	
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate me in market");
        builder.setMessage("Hello users, If you like " + title + ", please rate us. Your sustained support is the source of our improvement.")

    		
    	   			.setCancelable(false)
    	   			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    	   			// Only Ok records "rated" as true; Cancel leaves the stored value unchanged.
    	   			public void onClick(DialogInterface dialog, int id) {
    	   				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageString));
    	   				startActivity(myIntent);
    			           editor.putBoolean("rated", true);
    			           // commit writes synchronously before the click handler returns.
    			           editor.commit();
    	   			}
    	   			})
    	   			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    	   			public void onClick(DialogInterface dialog, int id) {
    	   				
    	   				dialog.cancel();
    	   			}
    	   			});
    	        AlertDialog alert = builder.create();
    	        // A failure to show the dialog is swallowed.
    	        try{
    	        	alert.show();
    	        }catch(Exception e){}
    }

	public void showYesNoBox(String title, String message){
		// Posted to yesNoMessageHandler so the dialog is built on the thread that handler is bound
		// to.
		Message m = yesNoMessageHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("message", message);
		m.setData(bundle);
		yesNoMessageHandler.sendMessage(m);    	
	}
	
	public void showConfirmBox(String title, String message)
	{
		// Delegates to AVUtility.MakeDialogBox instead of the local handlers; every offline notice
		// in this class comes through here.
		AVUtility.MakeDialogBox(title, message );
	}
	
	private Handler yesNoMessageHandler = new Handler() 
	{
		@Override
        public void handleMessage(Message msg) 
		{
			String title = msg.getData().getString("title");
			String message = msg.getData().getString("message");
			makeYesNoAlert(title, message);
		}
	};
	
	protected void makeYesNoAlert(String title, String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle( title );
		// Not cancelable, so Back or a touch outside cannot close the dialog without a Yes or No
		// answer, and a callback is always sent once it shows.
		builder.setMessage(message)

			   .setCancelable(false)
			   .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int id) {
				   	// Sends the string "true" to the YesNoCallback method of the Unity object
				   	// named YesNoDialogBox; the No button sends "false".
				   	UnityPlayer.UnitySendMessage("YesNoDialogBox", "YesNoCallback", "true");
				   }
			   })
			   .setNegativeButton("No", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
				   UnityPlayer.UnitySendMessage("YesNoDialogBox", "YesNoCallback", "false");
			   }
			   });
		AlertDialog alert = builder.create();
		try{
			alert.show();
		}catch(Exception e){}
	}
	
	protected void makeAlert(String title, String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle( title );
		builder.setMessage(message)

			   .setCancelable(false)
			   .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				   // Empty listener: the positive button closes the dialog on its own.
				   public void onClick(DialogInterface dialog, int id) {
				   }
			   });
		AlertDialog alert = builder.create();
		try{
			alert.show();
		}catch(Exception e){}
	}

    /**
     * showMessageBox sends to messageHandler, with "title" and "message" keys in the bundle.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) 
        {
			String title = msg.getData().getString("title");
			String message = msg.getData().getString("message");
			// Builds the alert on the handler's thread from the title and message keys that
			// showMessageBox wrote.
			makeAlert(title, message);
        }
    };
}
