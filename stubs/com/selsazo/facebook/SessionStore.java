/*
 * Stand-in for the Facebook SDK sample's SessionStore, part of a sign-in service that is not
 * rebuilt here: no session is ever stored, so none is restored.
 */
package com.selsazo.facebook;

import android.content.Context;

public class SessionStore
{
	public static boolean restore(Facebook session, Context context)
	{
		// Reads no saved token, unlike the SDK sample.
		return session.isSessionValid();
	}
}
