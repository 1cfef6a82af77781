/*
 * Mutable holder pairing a nakshatra name with the Joda DateTime span it covers. The setters do no
 * checks, so nothing makes the end follow the start or makes any field non-null.
 */
package com.selsazo.planettransit.bean;

import org.joda.time.DateTime;

/**
 * One nakshatra of a day: its name, its start and its end.
 */
public class NakshtraBean {
	private String nakshtraName;
	private DateTime startTime;
	private DateTime endTime;

	public String getNakshtraName() {
		return nakshtraName;
	}

	public void setNakshtraName(String nakshtraName) {
		this.nakshtraName = nakshtraName;
	}

	public DateTime getStartTime() {
		return startTime;
	}

	public void setStartTime(DateTime startTime) {
		this.startTime = startTime;
	}

	public DateTime getEndTime() {
		return endTime;
	}

	public void setEndTime(DateTime endTime) {
		this.endTime = endTime;
	}
}
