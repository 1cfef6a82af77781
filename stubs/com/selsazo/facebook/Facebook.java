/*
 * Stand-in for the Facebook SDK's Facebook class, a sign-in service that is not rebuilt here:
 * no session is ever valid, and every sign-in or dialog ends in the listener's error path.
 */
package com.selsazo.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Facebook
{
	private final String appId;

	public interface DialogListener
	{
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId)
	{
		this.appId = appId;
	}

	public boolean isSessionValid()
	{
		return false;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener)
	{
		listener.onError(new DialogError("Facebook sign-in is not available for app " + appId));
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener)
	{
		listener.onError(new DialogError("No Facebook session for " + action));
	}
}
