/*
 * String key constants, each equal to its own name, and the production flag from which Common
 * derives its DEBUG logging switch.
 */
package com.selsazo.selsazo_panchang;

/**
 * Class for maintaining all constants.
 */
public class Constants {

	public static final String ISFROM_CALENDER_VIEW = "ISFROM_CALENDER_VIEW";
	public static final String CITY_NAME = "CITY_NAME";
	public static final String IS_FROM_NOTIFICATION = "IS_FROM_NOTIFICATION";
	public static final String KARANA_ELEMENT = "KARANA_ELEMENT";
	public static final String SELECTED_CALENDER = "SELECTED_CALENDER";
	public static final String RAHU_ELEMENT = "RAHU_ELEMENT";
	public static final String STAR_ELEMENT = "STAR_ELEMENT";
	public static final String YOGA_ELEMENT = "YOGA_ELEMENT";
	public static final String TITHI_ELEMENT = "TITHI_ELEMENT";
	public static final String DAY_ELEMENT = "DAY_ELEMENT";
	
	/**
	 * Not final, but Common copies its negation into DEBUG once when Common loads, so a later
	 * change does not affect logging.
	 */
	public static boolean FLAG_PRODUCTION_BUILD = false;
	
}
