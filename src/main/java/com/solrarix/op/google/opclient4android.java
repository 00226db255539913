/*
 * Main game activity that hosts the Cocos2d-x native game and connects it to the login and payment
 * SDK, AppsFlyer, Facebook, Chartboost and Android services. Its public static entry points find
 * the activity through the static instance set in onCreate. Most of them post small Runnable tasks
 * to the static handler, or send messages to doPayHandler, so the work runs on a looper thread and
 * not on the caller's thread. Results flow back the other way: listener callbacks write APIType,
 * Message and StatusMessage and send message 102, and PayHandler passes those fields to the native
 * EGPSDKCallBack. onCreate must run before the entry points that read instance.
 */
package com.solrarix.op.google;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.chartboost.sdk.Chartboost;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.callback.PurchaseListener;
import com.lormebex.sdk.session.SessionEventTag;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class opclient4android extends Cocos2dxActivity implements PurchaseListener {

    /**
     * Set in onCreate; before that, getInstance and the tasks that use it see null.
     */
    public static opclient4android instance; 
    
    /**
     * logger TAG
     */
    private static final String TAG = "opclient4android";

    /**
     * message handler
     */
    public static Handler handler = new Handler();

    /**
     * application name
     */
    static String applicationName = "";

    /**
     * payment handler
     */
    Handler doPayHandler = new PayHandler(this);

    ShareDialog shareDialog;

    static {
        // Loads the native game library once, when the class is initialised, before any native
        // method such as EGPSDKCallBack can be called.
        System.loadLibrary("game");
    }
    
    /**
     * Static instance
     *
     * @return
     */
    public static opclient4android getInstance() {
        if (opclient4android.instance != null) {
            return opclient4android.instance;
        }

        return null;
    }
    
    /**
     * override
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        Chartboost.onStart(this);
    }

    /**
     * override
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        Chartboost.onStop(this);
    }

    /**
     * override
     */
    @Override
    public void onBackPressed()
    {
        // Chartboost gets the back key first and returns true when it closed an ad. Only otherwise
        // does the activity handle back as usual.
        if (!Chartboost.onBackPressed())
        {
            super.onBackPressed();
        }
    }


    /**
     * override
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        com.umeng.a.b.a_2.b(this);

        AppEventsLogger.activateApp(getApplicationContext());
        Chartboost.onResume(this);
    }

    
    /**
     * override
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        com.umeng.a.b.a_2.c(this);

        
        Chartboost.onDestroy(this);
    }

    /**
     * override
     */
    @Override
    protected void onPause()
    {
        super.onPause();

        com.umeng.a.b.a_2.a(this);

        Chartboost.onPause(this);

    }
    
    /**
     * Pending callback for native code, read by PayHandler on message 102. APIType names the
     * event, Message holds its payload and StatusMessage a status. Listeners write these just
     * before they send 102.
     */
    String Message = "";
    String APIType = "";
    String StatusMessage = "";
    /**
     * Set by PayHandler when a payment starts, and copied into Message when the purchase succeeds.
     */
    String curr_product_id = "";
    
    
	// -----------------------------------------------------------------
    
    private boolean is_logout = false;
    /**
     * override
     * 
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    
        // Set first, so the SDK listeners and any static entry point used afterwards find this
        // activity.
        opclient4android.instance = this;

        // Closes the splash screen now that the game activity exists.
        LogoActivity.finishLogo();
        
        opclient4android.applicationName = this.getApplicationName();

        SdkConfig.enableExchange();  
        SdkConfig.disableExchangeCheck();
        SdkConfig.setLandscape();
        // Registers LoginListener as the PaymentMarker. The next line adds LoginResultListener,
        // whose deliver reports sign-in to native code.
        SdkConfig.init(this, "YOUR_APP_ID","YOUR_APP_KEY",  new LoginListener(this));
        SdkConfig.setLoginListener(new LoginResultListener(this));
  
          
  
        // facebook sharing
        
        FacebookSdk.sdkInitialize(getApplicationContext());
		// shareFacebook shows link content through this dialog, so it must exist before any share
		// is posted.
		shareDialog = new ShareDialog(this);

        //appflyer
        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");

        AppsFlyerLib.sendTracking(getApplicationContext());
        
        com.umeng.a.b.a_2.d(this);

        //chartboost
        Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
        Chartboost.onCreate(this);

        // Looks up the advertising ID on a background thread so that onCreate is not blocked.
        tryGetADID(this);

        // facebook
        //====================================
        printHashKey();
        //====================================
    }
    
    public static void signIn()
    {
    	// Delayed 50 ms on the shared handler; SignInTask reads instance only when it runs.
    	opclient4android.handler.postDelayed(new SignInTask(), 50);
    }

    /**
     * logout callback
     */
    public void _logout() {
        // Logout touches SDK preferences and the Facebook LoginManager, so it is moved to the UI
        // thread whatever thread calls this.
        this.runOnUiThread(new LogoutTask(this));
    }

    /**
     * logout callback
     */
    public static void signOut()
    {
        opclient4android sdk = opclient4android.getInstance();
        sdk._logout();
    }

    /**
     * do user center
     */
    public static void doUserCenter() {
        opclient4android.handler.postDelayed(new UserCenterTask(), 100);
    }

    /**
     * do pay callback Exchange
     * @param msg
     */
    public static void doPay(String msg)
    {
    	// The order JSON travels as message.obj to PayHandler, which parses it on the handler's
    	// thread and starts SdkConfig.pay. See PayHandler for the keys it expects.
    	opclient4android activity = opclient4android.getInstance();
    	Message message = new Message();
    	message.what = 101;
    	message.obj = msg;
    	activity.doPayHandler.sendMessage(message);
    }
    
    /**
     * Register Appsflyer
     * 
     * @param msg
     */
    private void registrationClient(String msg)
    {   
        // The given string becomes both the AppsFlyer customer user ID and the event value, so
        // later events are tied to that user.
        AppsFlyerLib.setCustomerUserId(msg);
    	AppsFlyerLib.trackEvent(getApplicationContext(), "registration", msg);
    }
    
    public static void registrationAppsFlyer(String msg)
	{
		opclient4android activity = opclient4android.getInstance();
        activity.registrationClient(msg);
	}
    
    /**
     * Login Appsflyer
     * 
     * @param msg
     */
    private void loginClient(String msg)
    {
    	AppsFlyerLib.setCustomerUserId(msg);    
    	AppsFlyerLib.trackEvent(getApplicationContext(), "login", msg);
    }
    
    public static void loginAppsFlyer(String msg)
	{
		opclient4android activity = opclient4android.getInstance();
        activity.loginClient(msg);
	}
    
    /**
     * Purchase AppsFlyer
     * 
     * @param msg
     */
    
    private void purchaseClient(String msg)
    {   
        String price = "0";
    
        // The currency code is set before the event is tracked, so AppsFlyer reports the purchase
        // in THB.
        AppsFlyerLib.setCurrencyCode("THB");
    
        AppsFlyerLib.trackEvent(getApplicationContext(), "purchase", price);
        
        com.umeng.a.b.a_2.b();
    }
    
    public static void purchaseAppsFlyer(String msg)
	{
		opclient4android activity = opclient4android.getInstance();
        activity.purchaseClient(msg);
	}
    
    
    
    /**
     * Open URL and show pages
     * 
     * @param msg
     */
    private void openURLClient(String msg)
    {
        // Uri.parse does not check the scheme, so any string is tried. A failure, such as no app
        // being able to view the URI, is only printed.
        try {
            Uri uri = Uri.parse(msg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void openURLAndroid(String msg)
	{
		opclient4android activity = opclient4android.getInstance();
        activity.openURLClient(msg);
	}
    
    /**
     * Callback for logout of Thai
     */
    
    public static void doThaiLogoutCallBack()
    {	
    	opclient4android EGPSDK = opclient4android.getInstance();
    	EGPSDK.is_logout = true;
    }

    /**
     * access clipboard 
     * 
     * @param content
     */
    @SuppressLint("NewApi")
    final void accessClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) this
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(content);
    }

     /**
     * access clip board
     * 
     * @param content 
     */
    public static void accessClipboardAndroid(String content)
    {
        // The delayed post makes the clipboard write happen on the handler's looper thread, not
        // the caller's.
        opclient4android.handler.postDelayed(new ClipboardTask(content), 100);
    }
   
    /**
     * push local notice
     * 
     * @param msg
     */
    private static int noticeId;

    /**
     * Each call creates the "notice" channel; creating a channel that already exists only updates
     * its name. The notification id is incremented before use, so ids start at 1 within a process,
     * and each notice stays separate instead of replacing the last. Tapping a notice reopens this
     * activity.
     */
    private void pushNotice(String msg) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("notice", applicationName, NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(++noticeId, new Notification.Builder(this, "notice")
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(applicationName).setContentText(msg)
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, opclient4android.class), PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true).build());
    }
    
    /**
     * push local notice
     * 
     * @param msg
     */
    public static void pushNoticeAndroid(String msg) {
        opclient4android.getInstance().pushNotice(msg);
    }
    
    /**
     * clean local notice
     */
    private void cleanNotice() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
    
    /**
     * clean local notice
     */
    public static void cleanNoticeAndroid() {
        opclient4android.getInstance().cleanNotice();
    }
    
    /**
     * track AppsFlyer event
     * 
     * @param eventName
     * @param eventValue
     */
    final void flyerTrackEvent(final String eventName, final String eventValue) {

        // Exceptions are caught and printed, so a tracking failure never reaches the caller.
        try {
            AppsFlyerLib.trackEvent(getApplicationContext(), eventName, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void flyerTrackEventAndroid(final String eventName, final String eventValue)
    {
        opclient4android.handler.postDelayed(new FlyerEventTask(eventName, eventValue), 100);
    }
    
    final void shareFacebook(String caption, String description, String link, String picture) {
        
        // The fields keep the values from the last share request.
        captionString = caption;
        desString = description;
        linkString = link;
        pictureString = picture;
        
        // canShow is false when the share dialog cannot display link content; then nothing is
        // shown and no error is reported.
        if (ShareDialog.canShow(ShareLinkContent.class))
    	{
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
    			.setContentTitle(captionString)
    			.setContentDescription(desString)
    			.setContentUrl(Uri.parse(linkString))
    			.setImageUrl(Uri.parse(pictureString))
    			.build();
            shareDialog.show(linkContent);
    	}
    }
    
    public static void shareFacebookAndroid(String caption, String description, String link, String picture)
    {
        // FacebookShareTask runs on the shared handler after 100 ms.
        opclient4android.handler.postDelayed(new FacebookShareTask(caption, description, link, picture), 100);
    }
    
    final void showChartboost()
    {
        // Shows the interstitial for the "Leaderboard" location.
        Chartboost.showInterstitial("Leaderboard");
    }

    public static void showChartboostAndroid()
    {
        opclient4android.handler.postDelayed(new ChartboostTask(), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Implemented in the native game library; PayHandler calls it when it handles message 102.
     */
    public static native void EGPSDKCallBack(String APIType,String msg,String StatusMsg);
    @Override
	public void onPurchaseCompleted(SessionEventTag eventTag) {
		// StatusMessage keeps its earlier value. For example, after a sign-in it is still "login",
		// so native code receives "login" together with paysuccess.
		APIType = "paysuccess";

		// Message carries the product ID saved when the payment began.
		Message = curr_product_id;
    	
    	Message message = new Message();
    	message.what = 102;
    	opclient4android.getInstance().doPayHandler.sendMessage(message);
        Log.d(TAG, "PAY_REQUEST_CODE:"+Message);
	}
	 
	 @Override
	 public void onPurchaseCanceled() {
		 // A cancel reports "closeloading"; Message and StatusMessage keep their earlier values.
		 APIType = "closeloading";
		 Message message = new Message();
		 message.what = 102;
		 opclient4android.getInstance().doPayHandler.sendMessage(message);
	 }
	
	 public void onPurchaseError(int code, String msg) {
		// An error is reported to native code exactly like a cancel, as "closeloading".
		APIType = "closeloading";
		Message message = new Message();
		message.what = 102;
    	opclient4android.getInstance().doPayHandler.sendMessage(message);
	}
	
	
	public void tryGetADID(final Context context) {
        // Starts a new thread on each call, because AdIdTask blocks while it waits for Google Play
        // services.
        new Thread(new AdIdTask(this, context)).start();
    }
	
	
	/**
	 * Returns the application label from the manifest, looked up by this package's name.
	 */
	public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = this.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager
                .getApplicationLabel(applicationInfo);
    }
	
	/**
	 * The last values passed to shareFacebook.
	 */
	private String captionString = "";
	private String desString = "";
	private String linkString = "";
	private String pictureString = "";
 	
	
	/**
	 * Logs the Base64 SHA-1 digest of each signing certificate, the key hash form that Facebook
	 * login uses. A missing package or algorithm is ignored without logging.
	 */
	public void printHashKey() {
		
		String packageName = getPackageName();

		try {
			PackageInfo info = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			
			for(Signature signature : signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				
		        Log.d(packageName+" | na thai TEMPTAGHASH KEY:",Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			
		} catch (NoSuchAlgorithmException e) {
			
		}
	}
	    
}
