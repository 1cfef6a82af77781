/*
 * Stand-in for the Facebook SDK's FacebookError, part of a sign-in service that is not rebuilt
 * here.
 */
package com.selsazo.facebook;

public class FacebookError extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public FacebookError(String message)
	{
		super(message);
	}
}
