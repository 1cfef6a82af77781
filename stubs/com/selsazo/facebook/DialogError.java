/*
 * Stand-in for the Facebook SDK's DialogError, part of a sign-in service that is not rebuilt here.
 */
package com.selsazo.facebook;

public class DialogError extends Throwable
{
	private static final long serialVersionUID = 1L;

	public DialogError(String message)
	{
		super(message);
	}
}
