/*
 * Describes one solar month by a SolarMonth value and start and end DateTime values;
 * LunarMonthInfoBean extends it without adding fields.
 */
package com.selsazo.planettransit.bean;

import com.selsazo.planettransit.Util.AstronomicalEnumeration.SolarMonth;

import org.joda.time.DateTime;

public class VedicMonthInfoBean {
	private SolarMonth solarMonthName;
	/**
	 * Start and end are independent fields and nothing keeps the start before the end, so callers
	 * must supply a consistent pair.
	 */
	private DateTime solarMonthStartDate;
	private DateTime solarMonthEndDate;

	public SolarMonth getSolarMonthName() {
		return solarMonthName;
	}

	public void setSolarMonthName(SolarMonth solarMonthName) {
		this.solarMonthName = solarMonthName;
	}

	public DateTime getSolarMonthStartDate() {
		return solarMonthStartDate;
	}

	public void setSolarMonthStartDate(DateTime solarMonthStartDate) {
		this.solarMonthStartDate = solarMonthStartDate;
	}

	public DateTime getSolarMonthEndDate() {
		return solarMonthEndDate;
	}

	public void setSolarMonthEndDate(DateTime solarMonthEndDate) {
		this.solarMonthEndDate = solarMonthEndDate;
	}

}
