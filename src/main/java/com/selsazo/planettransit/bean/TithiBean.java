/*
 * Holds name strings and three DateTime values for one tithi entry, set and read through plain
 * accessors; every field starts null.
 */
package com.selsazo.planettransit.bean;

import org.joda.time.DateTime;

public class TithiBean {
	/**
	 * Fields have capitalized names, so each setter can assign with the bare field name because
	 * its lowercase parameter does not shadow it. Renaming a parameter to match its field would
	 * turn that line into a self-assignment and leave the field unchanged.
	 */
	private String TithiName;
	private String PhaseName;
	private DateTime TithiStartTime;
	private DateTime TithiEndTime;
	private String FullName;
	private DateTime TithiFinalDate;

	public String getTithiName() {
		return TithiName;
	}

	public void setTithiName(String tithiName) {
		TithiName = tithiName;
	}

	public String getPhaseName() {
		return PhaseName;
	}

	public void setPhaseName(String phaseName) {
		PhaseName = phaseName;
	}

	public DateTime getTithiStartTime() {
		return TithiStartTime;
	}

	public void setTithiStartTime(DateTime tithiStartTime) {
		TithiStartTime = tithiStartTime;
	}

	public DateTime getTithiEndTime() {
		return TithiEndTime;
	}

	public void setTithiEndTime(DateTime tithiEndTime) {
		TithiEndTime = tithiEndTime;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public DateTime getTithiFinalDate() {
		return TithiFinalDate;
	}

	public void setTithiFinalDate(DateTime tithiFinalDate) {
		TithiFinalDate = tithiFinalDate;
	}

}
