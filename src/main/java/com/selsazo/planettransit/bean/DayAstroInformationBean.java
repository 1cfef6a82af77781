/*
 * Per-date holder that combines a DateTime stamp, two PanchangaElementInformationBean entries, a
 * SolarMonth value and two further DateTime values named for sunrise and sunset. All six fields
 * start null and change only through setters, which store the given references unchanged.
 */
package com.selsazo.planettransit.bean;

import com.selsazo.planettransit.Util.AstronomicalEnumeration.SolarMonth;

import org.joda.time.DateTime;

public class DayAstroInformationBean {
	private DateTime dateStamp;
	private PanchangaElementInformationBean tithiForDate;
	private PanchangaElementInformationBean nakshtraForDate;
	private SolarMonth solarMonthForDate;
	/**
	 * Nothing here checks that sunRise comes before sunSet or that either falls on dateStamp, so
	 * callers must keep those relations themselves.
	 */
	private DateTime sunRise;
	private DateTime sunSet;

	public DateTime getDateStamp() {
		return dateStamp;
	}

	public void setDateStamp(DateTime dateStamp) {
		this.dateStamp = dateStamp;
	}

	public PanchangaElementInformationBean getTithiForDate() {
		return tithiForDate;
	}

	public void setTithiForDate(PanchangaElementInformationBean tithiForDate) {
		this.tithiForDate = tithiForDate;
	}

	public PanchangaElementInformationBean getNakshtraForDate() {
		return nakshtraForDate;
	}

	public void setNakshtraForDate(PanchangaElementInformationBean nakshtraForDate) {
		this.nakshtraForDate = nakshtraForDate;
	}

	public SolarMonth getSolarMonthForDate() {
		return solarMonthForDate;
	}

	public void setSolarMonthForDate(SolarMonth solarMonthForDate) {
		this.solarMonthForDate = solarMonthForDate;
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
