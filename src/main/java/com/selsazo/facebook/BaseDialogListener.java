/*
 * Base Facebook dialog listener whose error handlers log the message under fixed tags, with "" +
 * message turning a null message into "null". Cancel does nothing; subclasses supply onComplete.
 */
package com.selsazo.facebook;

import android.util.Log;

import com.selsazo.facebook.Facebook.DialogListener;

public abstract class BaseDialogListener implements DialogListener
{
	private final String TAG = getClass().getName();

	@Override
	public void onFacebookError(FacebookError e)
	{
		Log.e("FacebookError", "" + e.getMessage());
	}

	@Override
	public void onError(DialogError e)
	{
		Log.e("DialogError", "" + e.getMessage());
	}

	@Override
	public void onCancel()
	{
	}

}
