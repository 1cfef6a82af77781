/*
 * Carries the inputs for one chart: the birth moment, the latitude, longitude and time zone as
 * SelsaZoTime values, an altitude and an optional time-zone ID string. The fields are public and
 * also reached through getters and setters, so both routes read and write the same state. Nothing
 * is checked or converted on the way in. A static helper turns planet names into two-letter
 * labels.
 */
package org.SelsaZo.Panchanga;

public class BirthInformation {

	public Moment BirthTime=null; //Birth time in the place to calculate horoscope. For example, Year/M/D h:m:s
	public double Altitude=0;
	public SelsaZoTime Longitude=null;
	public SelsaZoTime Latitude=null;
	public SelsaZoTime TimeZone=null;
	
	private String timeZoneID;

	public String getTimeZoneID() {
		return timeZoneID;
	}

	public void setTimeZoneID(String timeZoneID) {
		this.timeZoneID = timeZoneID;
	}

	public Moment getBirthTime() {
		return BirthTime;
	}

	public void setBirthTime(Moment birthTime) {
		this.BirthTime = birthTime;
	}

	public double getAltitude() {
		return Altitude;
	}

	public void setAltitude(double altitude) {
		this.Altitude = altitude;
	}

	public SelsaZoTime getLongitude() {
		return Longitude;
	}

	public void setLongitude(SelsaZoTime longitude) {
		this.Longitude = longitude;
	}

	public SelsaZoTime getLatitude() {
		return Latitude;
	}

	public void setLatitude(SelsaZoTime latitude) {
		this.Latitude = latitude;
	}

	public SelsaZoTime getTimeZone() {
		return TimeZone;
	}

	public void setTimeZone(SelsaZoTime timeZone) {
		this.TimeZone = timeZone;
	}

	/**
	 * Takes latitude before longitude, the reverse of the field order above, so callers must pass
	 * them in this order. Altitude starts at 0, and the time-zone ID stays null until it is set.
	 */
	public BirthInformation(Moment birthTime, SelsaZoTime latitude, 
			SelsaZoTime longitude, SelsaZoTime timezone){
		BirthTime=birthTime;
		Longitude=longitude;
		Latitude=latitude;
		TimeZone=timezone;
		Altitude=0;
	}
	
	public BirthInformation(Moment birthTime, SelsaZoTime latitude, 
			SelsaZoTime longitude, SelsaZoTime timezone, String _timeZoneId ){
		BirthTime=birthTime;
		Longitude=longitude;
		Latitude=latitude;
		TimeZone=timezone;
		Altitude=0;		
		timeZoneID = _timeZoneId;
	}
	
	/**
	 * Matches case-insensitively, so "MOON" gives "Mo". "Asc" comes back unchanged, any other name
	 * gives a single space, and a null name throws NullPointerException.
	 */
	public static String ToPlanetShortName(String planetName) {

		return planetName.equalsIgnoreCase("Asc")?"Asc": planetName.equalsIgnoreCase("Sun")?"Su":planetName.equalsIgnoreCase("Moon")?"Mo":
			planetName.equalsIgnoreCase("Mars")?"Ma":planetName.equalsIgnoreCase("Mercury")?"Me":planetName.equalsIgnoreCase("Jupiter")?"Ju":
				planetName.equalsIgnoreCase("Venus")?"Ve":planetName.equalsIgnoreCase("Saturn")?"Sa":planetName.equalsIgnoreCase("Rahu")?"Ra":
					planetName.equalsIgnoreCase("Ketu")?"Ke":" ";
	}
}
