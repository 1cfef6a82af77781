/*
 * Stand-in for the Facebook SDK's AsyncFacebookRunner, a sign-in service that is not rebuilt
 * here: without a valid session every request ends in the listener's Facebook error.
 */
package com.selsazo.facebook;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner
{
	private final Facebook facebook;

	public interface RequestListener
	{
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook facebook)
	{
		this.facebook = facebook;
	}

	public void logout(Context context, RequestListener listener)
	{
		listener.onFacebookError(new FacebookError("No Facebook session to log out of"), null);
	}

	public void request(String graphPath, RequestListener listener)
	{
		// Answers at once on the calling thread; the SDK's runner makes its request on a new
		// thread.
		listener.onFacebookError(new FacebookError("No Facebook session for " + graphPath), null);
	}
}
