/*
 * Plain serializable holder for one city, with every service field kept as a string, coordinates
 * included, plus a local selected flag. SharedPreferenceMnager stores cities through Gson, which
 * writes the fields under their own names, so renaming a field stops cities saved earlier from
 * reading back into it.
 */
package com.selsazo.panchanga.model;

import java.io.Serializable;

/**
 * One city as the cities web service returns it; selected marks the default among the saved
 * cities.
 */
public class GetCitiesInfo implements Serializable {

	/**
	 * Fixed so that Java serialization does not derive an id from the shape of the class.
	 */
	private static final long serialVersionUID = 1L;

	private String City;
	private String Country;
	private String Lattitude;
	private String Longitude;
	private String Sate_Province;
	private String Time_Zone;
	/**
	 * Set locally rather than by the service; Gson saves it with the rest, so it survives in the
	 * stored city list.
	 */
	private boolean selected;

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getLattitude() {
		return Lattitude;
	}

	public void setLattitude(String lattitude) {
		Lattitude = lattitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getSate_Province() {
		return Sate_Province;
	}

	public void setSate_Province(String sate_Province) {
		Sate_Province = sate_Province;
	}

	public String getTime_Zone() {
		return Time_Zone;
	}

	public void setTime_Zone(String time_Zone) {
		Time_Zone = time_Zone;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
