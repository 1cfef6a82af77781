/*
 * Static constants for the app's network endpoints and sign-in settings. The cities base is read
 * from a system property once, when the class loads, and is not final, so code elsewhere may
 * reassign it at run time.
 */
package com.selsazo.selsazo_panchang;

/**
 * Web service addresses and social app keys.
 */
public class Urls {

	/**
	 * Base of the cities web service; the country code, the city and "/json" follow. The system
	 * property panchang.cities.url overrides the default, the cities server of stubs/ on this
	 * machine.
	 */
	public static String GET_CITIES = System.getProperty("panchang.cities.url",
			"http://127.0.0.1:8089/cities/");

	// Placeholders: the sign-in services are stand-ins here.
	public static final String TWITTER_CONSUMER_KEY = "twitter-consumer-key";
	public static final String TWITTER_SECRET_KEY = "twitter-secret-key";
	/**
	 * Custom-scheme address that the OAuth sign-in returns to, instead of a web page.
	 */
	public static final String TWITTER_CALLBACK_URL = "panchang://twitter";
	/**
	 * The three OAuth endpoints are used in order: request token, then authorize, then access
	 * token.
	 */
	public static final String TWITTER_REQUEST_URL = "https://api.twitter.com/oauth/request_token";
	public static final String TWITTER_TOKEN_URL = "https://api.twitter.com/oauth/access_token";
	public static final String TWITTER_OAUTH_URL = "https://api.twitter.com/oauth/authorize";
	public static final String FACEBOOK_APP_ID = "facebook-app-id";
}
