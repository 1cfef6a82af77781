/*
 * Serializable holder of nine string settings: a consumer key and a secret key, callback, request,
 * token and OAuth URLs, and the app's name, URL and description. The constructor sets them once,
 * and each one can be read or replaced on its own. Nothing here validates or derives any value.
 */
package com.selsazo.model;

import java.io.Serializable;

public class TwitterAppInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String consumer_Key;
	private String secrete_Key;
	private String callback_Url;
	private String request_Url;
	private String token_Url;
	private String oAuth_Url;
	private String appName;
	private String appUrl;
	private String appDescription;

	/**
	 * Parameters map one-to-one onto the fields in declaration order. All nine are Strings, so
	 * arguments passed out of order still compile and store the wrong values with no error.
	 * Callers must follow this exact sequence.
	 */
	public TwitterAppInfo(String consumer_Key, String secrete_Key,
			String callback_Url, String request_Url, String token_Url,
			String oAuth_Url, String appName, String appUrl,
			String appDescription) {
		this.consumer_Key = consumer_Key;
		this.secrete_Key = secrete_Key;
		this.callback_Url = callback_Url;
		this.request_Url = request_Url;
		this.token_Url = token_Url;
		this.oAuth_Url = oAuth_Url;
		this.appName = appName;
		this.appUrl = appUrl;
		this.appDescription = appDescription;
	}

	public String getConsumer_Key() {
		return consumer_Key;
	}

	public void setConsumer_Key(String consumer_Key) {
		this.consumer_Key = consumer_Key;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getAppDescription() {
		return appDescription;
	}

	public void setAppDescription(String appDescription) {
		this.appDescription = appDescription;
	}

	public String getSecrete_Key() {
		return secrete_Key;
	}

	public void setSecrete_Key(String secrete_Key) {
		this.secrete_Key = secrete_Key;
	}

	public String getCallback_Url() {
		return callback_Url;
	}

	public void setCallback_Url(String callback_Url) {
		this.callback_Url = callback_Url;
	}

	public String getRequest_Url() {
		return request_Url;
	}

	public void setRequest_Url(String request_Url) {
		this.request_Url = request_Url;
	}

	public String getToken_Url() {
		return token_Url;
	}

	public void setToken_Url(String token_Url) {
		this.token_Url = token_Url;
	}

	public String getoAuth_Url() {
		return oAuth_Url;
	}

	public void setoAuth_Url(String oAuth_Url) {
		this.oAuth_Url = oAuth_Url;
	}

	/**
	 * Static accessor for the serialization version constant; it returns the class-level value,
	 * not anything tied to an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
