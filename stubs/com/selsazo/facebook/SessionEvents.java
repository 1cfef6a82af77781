/*
 * Stand-in for the Facebook SDK sample's SessionEvents, part of a sign-in service that is not
 * rebuilt here: it passes login and logout events on to the listeners added.
 */
package com.selsazo.facebook;

import java.util.ArrayList;
import java.util.List;

public class SessionEvents
{
	private static final List<AuthListener> authListeners = new ArrayList<AuthListener>();
	private static final List<LogoutListener> logoutListeners = new ArrayList<LogoutListener>();

	public interface AuthListener
	{
		void onAuthSucceed();

		void onAuthFail(String error);
	}

	public interface LogoutListener
	{
		void onLogoutBegin();

		void onLogoutFinish();
	}

	public static void addAuthListener(AuthListener listener)
	{
		authListeners.add(listener);
	}

	public static void addLogoutListener(LogoutListener listener)
	{
		logoutListeners.add(listener);
	}

	public static void onLoginError(String error)
	{
		for (AuthListener listener : new ArrayList<AuthListener>(authListeners))
		{
			listener.onAuthFail(error);
		}
	}

	public static void onLogoutBegin()
	{
		for (LogoutListener listener : new ArrayList<LogoutListener>(logoutListeners))
		{
			listener.onLogoutBegin();
		}
	}

	public static void onLogoutFinish()
	{
		for (LogoutListener listener : new ArrayList<LogoutListener>(logoutListeners))
		{
			listener.onLogoutFinish();
		}
	}
}
