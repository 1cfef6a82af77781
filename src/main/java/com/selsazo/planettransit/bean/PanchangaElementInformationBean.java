/*
 * Mutable holder carrying one panchanga element from the calculation to its readers, with every
 * time a Joda DateTime that keeps its own zone. No setter checks anything, so each field stays
 * null until set, and readers must test the optional ones before use.
 */
package com.selsazo.planettransit.bean;

import com.selsazo.planettransit.Util.AstronomicalEnumeration.SolarMonth;

import org.joda.time.DateTime;

/**
 * One tithi or nakshatra: its number as name, its start and end, and, where the festival search
 * sets them, the solar month and the sunrise and sunset of its day.
 */
public class PanchangaElementInformationBean {
	/**
	 * A number kept as text, so any reader doing arithmetic on it must parse it first.
	 */
	private String name;
	private DateTime startTime;
	private DateTime endTime;
	private SolarMonth solarMonth;
	private DateTime sunRise;
	private DateTime sunSet;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public SolarMonth getSolarMonth() {
		return solarMonth;
	}

	public void setSolarMonth(SolarMonth solarMonth) {
		this.solarMonth = solarMonth;
	}

	public DateTime getSunRise() {
		return sunRise;
	}

	public void setSunRise(DateTime sunRise) {
		this.sunRise = sunRise;
	}

	public DateTime getSunSet() {
		return sunSet;
	}

	public void setSunSet(DateTime sunSet) {
		this.sunSet = sunSet;
	}
}
