/*
 * Records a planet name, a sign string and a DateTime together; the constructor fills them, and
 * the setters can replace them later.
 */
package com.selsazo.planettransit.bean;

import org.joda.time.DateTime;

public class TransitPlanetInfo {
	private String planetName;
	private String transitSign;
	private DateTime transitDate;

	/**
	 * As the only constructor, it rules out a no-argument instance; arguments are stored without
	 * checks, so a null argument stays null.
	 */
	public TransitPlanetInfo(String plName, String transSign, DateTime transDate) {
		this.planetName = plName;
		this.transitSign = transSign;
		this.transitDate = transDate;
	}

	public String getPlanetName() {
		return planetName;
	}

	public void setPlanetName(String planetName) {
		this.planetName = planetName;
	}

	public String getTransitSign() {
		return transitSign;
	}

	public void setTransitSign(String transitSign) {
		this.transitSign = transitSign;
	}

	public DateTime getTransitDate() {
		return transitDate;
	}

	public void setTransitDate(DateTime transitDate) {
		this.transitDate = transitDate;
	}

}
