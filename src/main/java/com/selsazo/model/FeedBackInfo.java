/*
 * Serializable settings object for share and feedback options. It holds six on/off flags parsed
 * from strings, plus an other-apps URL, email text and a version code. The constructor fills every
 * field once. Getters and setters then read or replace each value on its own, with no checks
 * linking them.
 */
package com.selsazo.model;

import java.io.Serializable;

public class FeedBackInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean isViaFaceBook;
	private boolean isViaTwitter;
	private boolean isRateIt;
	private boolean isAppViaText;
	private boolean isAppviaEmail;
	private boolean isOtherApp;
	private String otherAppsUrl;
	private String emailContent;
	private String versionCode;

	/**
	 * shareTypeValues must hold at least six entries, read by position: 0 isViaFaceBook, 1
	 * isViaTwitter, 2 isRateIt, 3 isAppViaText, 4 isAppviaEmail, 5 isOtherApp. Fewer entries throw
	 * ArrayIndexOutOfBoundsException. Boolean.parseBoolean gives true only for "true" in any
	 * letter case, so "yes", "1" or null all become false.
	 */
	public FeedBackInfo(String[] shareTypeValues, String versionCode,
			String emailContent, String otherAppsUrl) {
		this.isViaFaceBook = Boolean.parseBoolean(shareTypeValues[0]);
		this.isViaTwitter = Boolean.parseBoolean(shareTypeValues[1]);
		this.isRateIt = Boolean.parseBoolean(shareTypeValues[2]);
		this.isAppViaText = Boolean.parseBoolean(shareTypeValues[3]);
		this.isAppviaEmail = Boolean.parseBoolean(shareTypeValues[4]);
		this.isOtherApp= Boolean.parseBoolean(shareTypeValues[5]);
		this.otherAppsUrl = otherAppsUrl;
		this.emailContent = emailContent;
		this.versionCode = versionCode;

	}

	public boolean isRateIt() {
		return isRateIt;
	}

	/**
	 * Whatever the parameter is called, this writes isRateIt, the flag the constructor reads from
	 * index 2.
	 */
	public void setRateIt(boolean isGooglePlay) {
		this.isRateIt = isGooglePlay;
	}

	public boolean isOtherApp() {
		return isOtherApp;
	}

	/**
	 * Writes isOtherApp, the flag the constructor reads from index 5.
	 */
	public void setOtherApp(boolean isFeedBackEmail) {
		this.isOtherApp = isFeedBackEmail;
	}

	public boolean isAppviaEmail() {
		return isAppviaEmail;
	}

	public void setAppviaEmail(boolean isAppviaEmail) {
		this.isAppviaEmail = isAppviaEmail;
	}

	public boolean isAppViaText() {
		return isAppViaText;
	}

	public void setAppViaText(boolean isAppViaText) {
		this.isAppViaText = isAppViaText;
	}

	public boolean isViaFaceBook() {
		return isViaFaceBook;
	}

	public boolean isViaTwitter() {
		return isViaTwitter;
	}

	public void setViaTwitter(boolean isViaTwitter) {
		this.isViaTwitter = isViaTwitter;
	}

	public void setViaFaceBook(boolean isViaFaceBook) {
		this.isViaFaceBook = isViaFaceBook;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getEmailContent() {
		return emailContent;
	}

	public void setEmailContent(String emailContent) {
		this.emailContent = emailContent;
	}

	public String getOtherAppsUrl() {
		return otherAppsUrl;
	}

	public void setOtherAppsUrl(String otherAppsUrl) {
		this.otherAppsUrl = otherAppsUrl;
	}
}
