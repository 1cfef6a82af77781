/*
 * Static, mutable settings for the Facebook and Twitter share features. FeedBack fills them from
 * intent extras and reads them later when it builds the Facebook client, the share dialog and the
 * Twitter client. A few fixed string names sit alongside them.
 */
package com.selsazo.common;

public class Constants
{
	
	/**
	 * Set by FeedBack.loadFacebookInfo only when Facebook info was supplied; otherwise the value
	 * left from an earlier run, or null, is what gets read.
	 */
	public static String FACEBOOK_APP_ID;
	public static String FACEBOOK_APP_NAME;
	public static String FACEBOOK_APP_URL;
	public static String FACEBOOK_APP_DESCRIPTION;
	
	public final static String SHARED = "Twitter_Preferences";
	public final static String TWEET_AUTH_KEY = "auth_key";
	public final static String TWEET_AUTH_SECRET_KEY = "auth_secret_key";
	public final static String TWEET_USER_NAME = "user_name";
	
	/**
	 * Overwritten by FeedBack.loadTwitterApplicationInfo and read when a TwitterApp is built.
	 */
	public static String twitter_consumer_key = "";
	public static String twitter_secret_key = "";
	
	public static String CALLBACK_URL = "";
	public static String REQUEST_URL = "";
	public static String TOKEN_URL = "";
	public static String OAUTH_URL = "";
	
	public static String TWITTER_APP_NAME;
	public static String TWITTER_APP_URL;
	public static String TWITTER_APP_DESCRIPTION;
	
}
