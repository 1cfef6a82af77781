/*
 * Stand-in for the Twitter sign-in helper, a sign-in service that is not rebuilt here: no
 * access token is ever held, and every sign-in ends in the listener's error path.
 */
package com.selsazo.twitter;

import android.content.Context;

public class TwitterApp
{
	private final String consumerKey;
	private TwDialogListener listener;

	public interface TwDialogListener
	{
		void onComplete(String value);

		void onError(String value);
	}

	public TwitterApp(Context context, String consumerKey, String secretKey)
	{
		this.consumerKey = consumerKey;
	}

	public void setListener(TwDialogListener listener)
	{
		this.listener = listener;
	}

	public boolean hasAccessToken()
	{
		return false;
	}

	public void resetAccessToken()
	{
	}

	public void authorize()
	{
		listener.onError("Twitter sign-in is not available for key " + consumerKey);
	}

	public String getUsername()
	{
		return "";
	}
}
