package com.selsazo.facebook;

import android.util.Log;

import com.selsazo.facebook.AsyncFacebookRunner.RequestListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Defaults that only log each failure and ignore the state object; subclasses still supply
 * onComplete.
 */
public abstract class BaseRequestListener implements RequestListener
{

	@Override
	public void onFacebookError(FacebookError e, final Object state)
	{
		// Each handler logs under the exception's class name as its tag; a null message is logged
		// as "null", since Log refuses a null message.
		Log.e("FacebookError", String.valueOf(e.getMessage()));
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, final Object state)
	{
		Log.e("FileNotFoundException", String.valueOf(e.getMessage()));
	}

	@Override
	public void onIOException(IOException e,final Object state)
	{
		Log.e("IOException", String.valueOf(e.getMessage()));
	}

	@Override
	public void onMalformedURLException(MalformedURLException e,final Object state)
	{
		Log.e("MalformedURLException", String.valueOf(e.getMessage()));
	}

}
