/*
 * Shows a grid of share and feedback options chosen by flags in a FeedBackInfo from the intent
 * extras, and sends each tap to a Facebook post, Twitter authorization, a store link, SMS or
 * email. onCreate builds the option lists through initializingData, which also copies Facebook and
 * Twitter settings into Constants before the Facebook client is made from
 * Constants.FACEBOOK_APP_ID. Every tap needs a network connection and sends an analytics event
 * before it acts. For Facebook, connectToFacebook leads to setLoginOrLogout, and a successful
 * login opens a stream.publish dialog whose completion requests the post and shows a toast.
 * Options are matched by label text, so the labels added in initializingData and those compared in
 * onItemClick must stay identical.
 */
package com.selsazo.feedbackandshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.selsazo.common.Constants;
import com.selsazo.common.Utils;
import com.selsazo.facebook.AsyncFacebookRunner;
import com.selsazo.facebook.DialogError;
import com.selsazo.facebook.Facebook;
import com.selsazo.facebook.FacebookError;
import com.selsazo.facebook.SessionEvents;
import com.selsazo.facebook.SessionStore;
import com.selsazo.facebook.Util;
import com.selsazo.model.FaceBookAppInfo;
import com.selsazo.model.FeedBackInfo;
import com.selsazo.model.TwitterAppInfo;
import com.selsazo.twitter.TwitterApp;
import com.example.feedbackandshare.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONException;

public class FeedBack extends SherlockActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Labels in grid order. onItemClick reads the tapped position here and branches on the exact
	 * text.
	 */
	private ArrayList<String> shareItemList;
	/**
	 * Drawable ids kept parallel to shareItemList. Each enabled option adds one label and one
	 * icon, so both lists stay the same length for the adapter.
	 */
	private ArrayList<Integer> shareImageList;
	private GridView gridView;
	private com.actionbarsherlock.app.ActionBar actionBar;
	/**
	 * Read from the "feedback_info" extra and required: initializingData reads its flags with no
	 * null check.
	 */
	private FeedBackInfo feedBackInfo;
	private TwitterAppInfo twitterAppInfo;
	/**
	 * Besides the Facebook settings, its app name prefixes every analytics event, the Twitter and
	 * email ones included.
	 */
	private FaceBookAppInfo faceBookAppInfo;
	private EasyTracker easyTracker;
	/**
	 * A no-argument Handler binds to the creating thread's looper. LogoutRequestListener uses it
	 * to run the logout-finish callback on that thread.
	 */
	protected final Handler mHandler = new Handler();
	private Facebook mFacebook;
	private AsyncFacebookRunner mAsyncRunner;
	/**
	 * Replaced with a new TwitterApp on each "Follow us" tap.
	 */
	private TwitterApp mTwitter;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		easyTracker = EasyTracker.getInstance(getApplicationContext());
		// Starts the analytics activity session; onDestroy stops it.
		easyTracker.activityStart(this);
		
		shareItemList = new ArrayList<String>();
		shareImageList = new ArrayList<Integer>();
		// Must run before the next line, because loadFacebookInfo is what sets
		// Constants.FACEBOOK_APP_ID.
		initializingData();
		mFacebook = new Facebook(Constants.FACEBOOK_APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		SessionStore.restore(mFacebook, getApplicationContext());
		// A fresh auth and logout listener pair is added on every onCreate. connectToFacebook adds
		// another pair whenever a session is valid.
		SessionEvents.addAuthListener(new SampleAuthListener());
		SessionEvents.addLogoutListener(new FacebookLogoutListener());

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		// The home (up) button closes the activity, and the item is still passed to the
		// superclass, whose result is returned.
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// With no connection only the alert is shown, and no event or action happens for any
		// option.
		if (!Utils.isNetworkConnected(getApplicationContext()))
		{
			showAlert(FeedBack.this, "Network connection not found",
			    "Oops! It looks like you are not connected to the internet. This feature is only available with an internet connection. Please try again once connected.");
		}
		else
		{
			// Matches on text rather than position, since which options exist and their order
			// depend on the FeedBackInfo flags.
			String option = shareItemList.get(position);
			if (option.equalsIgnoreCase("Like us"))
			{
				final String trackerEvent = faceBookAppInfo.getApp_name() + " "+ getString(R.string.facebook_tapped);
				// The same string is used as event category, action and label; the value argument
				// is null.
				easyTracker.send(MapBuilder.createEvent(trackerEvent, trackerEvent, trackerEvent, null).build());
				connectToFacebook();
			}
			else if (option.equalsIgnoreCase("Follow us"))
			{
				final String trackerEvent = twitterAppInfo.getAppName() + " "+ getString(R.string.twitter_tapped);
				easyTracker.send(MapBuilder.createEvent(trackerEvent, trackerEvent, trackerEvent, null).build());
				ConnectToTwitter();
			}
			else if (option.equalsIgnoreCase("Rate It"))
			{
				final String trackerEvent = faceBookAppInfo.getApp_name() + " "+ getString(R.string.rateit_tapped);
				easyTracker.send(MapBuilder.createEvent(trackerEvent, trackerEvent, trackerEvent, null).build());
				// The store link is the URL from the Facebook info, opened through an ACTION_VIEW
				// intent.
				redirectTogooglePlay(Uri.parse(faceBookAppInfo.getApp_Url()));
			}
			else if (option.equalsIgnoreCase("Share with \nFriends") || option.equalsIgnoreCase("Email to \nFriends"))
			{
				final String trackerEvent = faceBookAppInfo.getApp_name() + " "+ getString(R.string.share_to_friend);
				easyTracker.send(MapBuilder.createEvent(trackerEvent, trackerEvent, trackerEvent, null).build());
				// The line number is read again at tap time, so the branch taken here can differ
				// from the label chosen in initializingData. That is why both labels lead here.
				TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
				String phoneNumber = tMgr.getLine1Number();
				if (phoneNumber != null)
				{
					// Html.fromHtml turns the URL into styled text, and concatenation appends its
					// plain-text form after the email content.
					SendSms(FeedBack.this, feedBackInfo.getEmailContent()
					    + Html.fromHtml(faceBookAppInfo.getApp_Url()));
				}
				else
				{
					// An empty recipient lets the user pick the address in the mail app.
					sendEmail(FeedBack.this, "", "Check Out Starline's "
					    + faceBookAppInfo.getApp_name() + " App for Android", feedBackInfo.getEmailContent() + " "
					    + Html.fromHtml(faceBookAppInfo.getApp_Url()));
				}

			}
			else if (option.equalsIgnoreCase("Email us"))
			{
				final String trackerEvent = faceBookAppInfo.getApp_name() + " "+ getString(R.string.email_us_clicked);
				easyTracker.send(MapBuilder.createEvent(trackerEvent, trackerEvent, trackerEvent, null).build());
				// Two blank lines are left for the user's question above the device details.
				sendEmail(FeedBack.this, "support@feedback.example",
				    "Question about " + faceBookAppInfo.getApp_name() + " for Android", "\n\n"
				        + getDeviceDetails());
			}
			else if (option.equalsIgnoreCase("Other Apps"))
			{
				final String trackerEvent = faceBookAppInfo.getApp_name() + " "+ getString(R.string.other_apps_tapped);
				easyTracker.send(MapBuilder.createEvent(trackerEvent, trackerEvent, trackerEvent, null).build());
				redirectTogooglePlay(Uri.parse(feedBackInfo.getOtherAppsUrl()));
			}

		}

	}

	@Override
	protected void onDestroy()
	{
		// Ends the analytics session that onCreate started.
		easyTracker.activityStop(this);
		feedBackInfo = null;
		faceBookAppInfo = null;
		twitterAppInfo = null;
		super.onDestroy();
	}

	private void initializingData()
	{
		// Lists are cleared only when both hold items. Coming from onCreate, both are new and
		// empty.
		if (!shareItemList.isEmpty() && !shareImageList.isEmpty())
		{
			shareItemList.clear();
			shareImageList.clear();
		}
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{

			// Each extra is cast to its model type, and an extra missing under its key yields
			// null.
			feedBackInfo = (FeedBackInfo) extras.getSerializable("feedback_info");
			twitterAppInfo = (TwitterAppInfo) extras.getSerializable("twitter_info");
			faceBookAppInfo = (FaceBookAppInfo) extras.getSerializable("facebook_info");

		}
		if (feedBackInfo.isViaFaceBook())
		{
			shareItemList.add("Like us");
			shareImageList.add(R.drawable.facebook_icon);
			// Facebook settings are copied into Constants only when that option is enabled.
			// Otherwise onCreate builds the client from whatever FACEBOOK_APP_ID already holds.
			loadFacebookInfo();
		}
		if (feedBackInfo.isViaTwitter())
		{
			shareItemList.add("Follow us");
			shareImageList.add(R.drawable.twitter_icon);
			loadTwitterApplicationInfo();
		}

		if (feedBackInfo.isRateIt())
		{
			shareItemList.add("Rate It");
			shareImageList.add(R.drawable.rateit_icon);
		}

		if (feedBackInfo.isAppViaText())
		{
			TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			String phoneNumber = tMgr.getLine1Number();
			if (phoneNumber != null)
			{
				shareItemList.add("Share with \nFriends");
			}
			else
			{
				shareItemList.add("Email to \nFriends");
			}
			shareImageList.add(R.drawable.sharewith_friends_icon);
		}

		if (feedBackInfo.isAppviaEmail())
		{
			shareItemList.add("Email us");
			shareImageList.add(R.drawable.email_icon);
		}

		if (feedBackInfo.isOtherApp())
		{
			shareItemList.add("Other Apps");
			shareImageList.add(R.drawable.other_app_icon);
		}

		TextView textView = (TextView) findViewById(R.id.version_code);
		textView.setText(feedBackInfo.getVersionCode());

		actionBar.setTitle("Share Via");
		gridView = (GridView) findViewById(R.id.gridview);
		// The adapter receives both parallel lists, and this activity handles the taps.
		gridView.setAdapter(new FeedBackAdapter(this, shareItemList, shareImageList));
		gridView.setOnItemClickListener(this);
	}

	/**
	 * Copies the Twitter keys, endpoint URLs and app details into Constants, where
	 * ConnectToTwitter reads the keys. A null twitterAppInfo leaves Constants unchanged.
	 */
	private void loadTwitterApplicationInfo()
	{
		if (twitterAppInfo != null)
		{
			// twitter
			Constants.twitter_consumer_key = twitterAppInfo.getConsumer_Key();
			Constants.twitter_secret_key = twitterAppInfo.getSecrete_Key();
			Constants.CALLBACK_URL = twitterAppInfo.getCallback_Url();
			Constants.REQUEST_URL = twitterAppInfo.getRequest_Url();
			Constants.TOKEN_URL = twitterAppInfo.getToken_Url();
			Constants.OAUTH_URL = twitterAppInfo.getoAuth_Url();
			Constants.TWITTER_APP_NAME = twitterAppInfo.getAppName();
			Constants.TWITTER_APP_URL = twitterAppInfo.getAppUrl();
			Constants.TWITTER_APP_DESCRIPTION = twitterAppInfo.getAppDescription();

		}
	}

	/**
	 * Copies the Facebook id and app details into Constants for onCreate and ShareOnFacebook. A
	 * null faceBookAppInfo leaves them unchanged.
	 */
	private void loadFacebookInfo()
	{
		if (faceBookAppInfo != null)
		{
			// Facebook
			Constants.FACEBOOK_APP_ID = faceBookAppInfo.getApp_Id();
			Constants.FACEBOOK_APP_NAME = faceBookAppInfo.getApp_name();
			Constants.FACEBOOK_APP_URL = faceBookAppInfo.getApp_Url();
			Constants.FACEBOOK_APP_DESCRIPTION = faceBookAppInfo.getApp_Description();
		}
	}

	/**
	 * Acts as a toggle: with a valid session a "Like us" tap logs out instead of sharing, and
	 * without one it starts authorization.
	 */
	void setLoginOrLogout()
	{
		if (mFacebook.isSessionValid())
		{
			// The logout-begin event fires before the asynchronous logout; LogoutRequestListener
			// later fires logout-finish.
			SessionEvents.onLogoutBegin();
			AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(mFacebook);
			asyncRunner.logout(this, new LogoutRequestListener());
		}
		else
		{
			mFacebook.authorize(this, Util.FACEBOOK_PERMISSIONS, -1, new FacebookLoginDialogListener());
		}
	}

	/**
	 * Successful authorization goes straight to the share dialog. Errors and cancel are reported
	 * through SessionEvents.onLoginError, and cancel uses a fixed text.
	 */
	class FacebookLoginDialogListener implements Facebook.DialogListener
	{

		@Override
		public void onComplete(Bundle values)
		{
			ShareOnFacebook();
		}

		@Override
		public void onFacebookError(FacebookError error)
		{
			SessionEvents.onLoginError(error.getMessage());
		}

		@Override
		public void onError(DialogError error)
		{
			SessionEvents.onLoginError(error.getMessage());
		}

		@Override
		public void onCancel()
		{
			SessionEvents.onLoginError("Action Canceled");
		}
	}

	/**
	 * Show the result of the Wall Post request.
	 */
	public class WallPostRequestListener implements AsyncFacebookRunner.RequestListener
	{

		/**
		 * Logs the response and parses it as JSON, reading the "message" field only so a parse or
		 * Facebook error gets logged. The value itself is discarded.
		 */
		public void onComplete(String response)
		{
			Log.d("Facebook-Example", "Got response: " + response);
			try
			{
				Util.parseJson(response).getString("message");
			}
			catch (JSONException e)
			{
				Log.w("Facebook-Example", "JSON Error in response");
			}
			catch (FacebookError e)
			{
				Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
			}
		}

		/**
		 * These error callbacks and the two-argument onComplete are empty, so failures of the post
		 * request are not reported.
		 */
		@Override
		public void onFacebookError(FacebookError e, Object state)
		{

		}

		@Override
		public void onIOException(IOException e, Object state)
		{

		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e, Object state)
		{

		}

		@Override
		public void onMalformedURLException(MalformedURLException e, Object state)
		{

		}

		@Override
		public void onComplete(String response, Object state)
		{
		}
	}

	/**
	 * Builds the stream.publish parameters from the Constants values set by loadFacebookInfo.
	 * Caption and message both put a fixed prefix before the app name, and the picture is a fixed
	 * URL.
	 */
	public void ShareOnFacebook()
	{
		Bundle params = new Bundle();
		params.putString("caption", "Starline's " + Constants.FACEBOOK_APP_NAME);
		params.putString("description", Constants.FACEBOOK_APP_DESCRIPTION);
		params.putString("name", Constants.FACEBOOK_APP_NAME);
		params.putString("link", Constants.FACEBOOK_APP_URL);
		params.putString("message", "Starline's " + Constants.FACEBOOK_APP_NAME);
		params.putString("picture", "http://images.example/logo.jpg");

		mFacebook.dialog(this, "stream.publish", params, new SampleDialogListener());
	}

	public class SampleDialogListener implements Facebook.DialogListener
	{

		@Override
		public void onComplete(Bundle values)
		{
			// A post_id in the result means a post was created. Only then are the post requested,
			// the toast shown and the analytics event sent.
			final String postId = values.getString("post_id");
			if (postId != null)
			{
				Log.d("Facebook-Example", "Dialog Success! post_id=" + postId);
				mAsyncRunner.request(postId, new WallPostRequestListener());
				Toast.makeText(FeedBack.this,
				    "This has been successfully posted in your Facebook wall", Toast.LENGTH_SHORT).show();
				final String trackerEvent = faceBookAppInfo.getApp_name() + " "+ getString(R.string.posted_in_face_book);
				easyTracker.send(MapBuilder.createEvent(trackerEvent, trackerEvent, trackerEvent, null).build());
			}
			else
			{
				Log.d("Facebook-Example", "No wall post made");
			}
		}

		/**
		 * Dialog errors and cancel are ignored silently.
		 */
		@Override
		public void onFacebookError(FacebookError e)
		{
		}

		@Override
		public void onError(DialogError e)
		{
		}

		@Override
		public void onCancel()
		{
		}
	}

	/* Call backs for the facebook login and connection */

	public class SampleAuthListener implements SessionEvents.AuthListener
	{

		@Override
		public void onAuthSucceed()
		{

		}

		@Override
		public void onAuthFail(String error)
		{
			// The error text passed in is not shown; the toast message is fixed.
			Toast.makeText(FeedBack.this, "Login Failed: " , Toast.LENGTH_SHORT).show();
		}
	}

	public class FacebookLogoutListener implements SessionEvents.LogoutListener
	{

		@Override
		public void onLogoutBegin()
		{

		}

		@Override
		public void onLogoutFinish()
		{

		}
	}

	/**
	 * The Callback of the AsyncFacebookRunner logout function
	 */

	private class LogoutRequestListener implements AsyncFacebookRunner.RequestListener
	{
		public void onComplete(String response)
		{
			// Handler.post runs onLogoutFinish on the thread that created the activity, whatever
			// thread delivers this response.
			mHandler.post(new Runnable()
			{
				public void run()
				{
					/* Callback after the Successful logout */
					SessionEvents.onLogoutFinish();
				}
			});
		}

		@Override
		public void onComplete(String response, Object state)
		{

		}

		@Override
		public void onIOException(IOException e, Object state)
		{

		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e, Object state)
		{

		}

		@Override
		public void onMalformedURLException(MalformedURLException e, Object state)
		{

		}

		@Override
		public void onFacebookError(FacebookError e, Object state)
		{

		}
	}

	// Twitter

	public class ShareToTwitter extends AsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			return null;
		}
	}

	private void ConnectToTwitter() {

		// Built from the keys loadTwitterApplicationInfo put into Constants. The listener must be
		// set before onTwitterClick so that the authorization result reaches
		// mTwLoginDialogListener.
		mTwitter = new TwitterApp(this, Constants.twitter_consumer_key, Constants.twitter_secret_key);

		mTwitter.setListener(mTwLoginDialogListener);
		onTwitterClick();
	}

	private void onTwitterClick() {

		// Any stored token is reset first, so every tap goes through authorization again.
		if (mTwitter.hasAccessToken()) {

			mTwitter.resetAccessToken();
		}
		mTwitter.authorize();

	}

	/**
	 * Initialized with the activity, but it reads mTwitter when called, so it relies on
	 * ConnectToTwitter having created it. Success shows a toast and sends an analytics event;
	 * failure shows a toast.
	 */
	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		@Override
		public void onComplete(String value) {

			String username = mTwitter.getUsername();
			if (username.equals("")) {

			}
			Toast.makeText(FeedBack.this,
					"You have successfully tweeted this information.",
					Toast.LENGTH_LONG).show();
			final String trackerEvent = faceBookAppInfo.getApp_name() + " "+ getString(R.string.twitted_to_twitter);
			easyTracker.send(MapBuilder.createEvent(trackerEvent, trackerEvent, trackerEvent, null).build());
		}

		@Override
		public void onError(String value) {
			Toast.makeText(FeedBack.this, "Twitter connection failed",
					Toast.LENGTH_LONG).show();
		}
	};

	public void sendEmail(Activity activity, String pEmail, String pSubject,
	    String Message)
	{
		Intent lIntent = new Intent();
		lIntent.setAction(Intent.ACTION_SEND);
		lIntent.putExtra(Intent.EXTRA_SUBJECT, pSubject);
		lIntent.setType("text/plain");
		lIntent.putExtra(Intent.EXTRA_TEXT, Message);
		lIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { pEmail });
		lIntent.putExtra(Intent.EXTRA_CC, new String[] { "" });
		// A second setType replaces the first, so the intent's type is message/rfc822.
		lIntent.setType("message/rfc822");
		try
		{
			activity.startActivity(lIntent);
		}
		catch (ActivityNotFoundException ex)
		{
			// Only a missing handler is caught; the toast replaces the chooser.
			Toast.makeText(activity, "No email application found", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens the messaging app with the body prefilled through the "sms_body" extra. An
	 * ActivityNotFoundException is not caught here and reaches the caller.
	 */
	public void SendSms(Activity activity, String Msg)
	{
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.putExtra("sms_body", Msg);
		sendIntent.setType("vnd.android-dir/mms-sms");
		activity.startActivity(sendIntent);
	}

	private void connectToFacebook()
	{
		// With a valid session the stored session is restored again and another listener pair is
		// added. setLoginOrLogout then logs out.
		if (mFacebook.isSessionValid())
		{
			/*
			 * To Check wether the Session in Alive even after the application
			 * being Killed
			 */
			SessionStore.restore(mFacebook, getApplicationContext());
			SessionEvents.addAuthListener(new SampleAuthListener());
			SessionEvents.addLogoutListener(new FacebookLogoutListener());
		}
		setLoginOrLogout();

	}
	/**
	 * Opens any URI through ACTION_VIEW; it carries no store-specific handling.
	 */
	private void redirectTogooglePlay(Uri uri)
	{
		Intent lLink = new Intent();
		lLink.setAction(Intent.ACTION_VIEW);
		lLink.setData(uri);
		startActivity(lLink);
        
	}

	/**
	 * For example, app name Notes, version 2.1, model ABC and release 9 give "Notes App Version :
	 * 2.1\nAndroid Device : ABC\nAndroid OS Version : 9".
	 */
	private String getDeviceDetails()
	{
		return faceBookAppInfo.getApp_name()
		    + " App Version : "
		    + feedBackInfo.getVersionCode()
		    + "\n"
		    + "Android Device : " + Build.MODEL
		    + "\n"
		    + "Android OS Version : " + Build.VERSION.RELEASE;
	}

	public static void showAlert(Activity activity, String Title,
	    String Message)
	{
		AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);
		alertbox.setTitle(Title);
		alertbox.setMessage(Message);
		// The dialog cannot be dismissed by back or an outside touch. The OK button, with a null
		// listener, just closes it.
		alertbox.setCancelable(false);
		alertbox.setPositiveButton("OK", null);
		alertbox.show();
	}

	/**
	 * Converts Base64 text to bytes, then decodes the whole array, from offset zero through its
	 * length, into a Bitmap.
	 */
	public Bitmap decodeBase64(String input)
	{
		// Malformed input throws IllegalArgumentException, and bytes that are not an image make
		// decodeByteArray return null.
		byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}
}
