/*
 * Stand-in for the Facebook SDK's Util, part of a sign-in service that is not rebuilt here:
 * the permissions the app asks for, and the parsing of a Graph API answer.
 */
package com.selsazo.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util
{
	public static final String[] FACEBOOK_PERMISSIONS = { "publish_stream" };

	/** Parses an answer; an answer that carries an error throws it as a FacebookError. */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError
	{
		JSONObject json = new JSONObject(response);
		// Only "error" is checked here; the SDK's parseJson also checks "error_code" and
		// "error_msg".
		if (json.has("error"))
		{
			throw new FacebookError(json.getJSONObject("error").optString("message"));
		}
		return json;
	}
}
