/*
 * Builds panchanga lists for one month or one whole year at a place. Each constructor runs four
 * passes in a fixed order: horoscopes, poison times, nakshatras, then tithis. Each pass first
 * resets the shared cursor fields (MomentTime, CheckMomentTime, cal, tz1) through one of the two
 * initializers. It then steps MomentTime forward until Moment.CompareMoments against the end bound
 * returns false. At every step the pass works out the hour offset for that date, builds a
 * BirthInformation and a Horoscope, stores one result and moves on. The initializers call
 * TimeZone.setDefault, which changes the default zone for the whole JVM.
 */
package org.SelsaZo.Panchanga;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class NakshtraCalender {
	
	private int Year;
	private int Month;
	private String TimeZoneString;
	private String SaveLocation;
	private String Place;
	/**
	 * The four result lists are never cleared by the initializers, so calling a public
	 * Get...Calender method again appends to what the constructor already stored.
	 */
	private List<Nakshatra> ListNakshtra=new ArrayList<Nakshatra>();
	private List<Tithi> ListTithi=new ArrayList<Tithi>();	
	private List<PoisonTime> ListRahu=new ArrayList<PoisonTime>();
	private List<Horoscope> LstHoroscope=new ArrayList<Horoscope>();
	/**
	 * Cursor moved by every pass, and overwritten by each initializer at the start of the next
	 * pass.
	 */
	private Moment MomentTime;
	private SelsaZoTime lat;
	private SelsaZoTime lon;
	private SelsaZoTime tz;
	/**
	 * True selects the whole year from day 1 of month 1 to the next year, false selects the single
	 * Month.
	 */
	private boolean YearBool;
	private Calendar cal;
	private boolean inDaylightTime;
	private TimeZone tz1;
	private double timezoneval;	
	private BirthInformation info;
	private Horoscope h;
	private int Counter;
	/**
	 * End bound that the loops compare against; the month or year end set by the initializer.
	 */
	private Moment CheckMomentTime;
	
	
	/**
	 * Only stores the save location; the four passes below share the cursor fields, so each one
	 * depends on its initializer running first.
	 */
	public NakshtraCalender(String _TimeZoneString,String _Place,String _SaveLocation,SelsaZoTime _lat,SelsaZoTime _lon,int _Year,int _Month,boolean _YearBool){
		this.Year=_Year;
		this.TimeZoneString=_TimeZoneString;
		this.Place=_Place;
		this.SaveLocation=_SaveLocation;
		GetHoroscopeCalender( _TimeZoneString,_lat, _lon,_Year, _Month, _YearBool);
		GetPoisonTimeCalender( _TimeZoneString,_lat, _lon,_Year, _Month, _YearBool);
		GetNakshtraCalender( _TimeZoneString,_lat, _lon,_Year, _Month, _YearBool);
		GetTithiCalender( _TimeZoneString,_lat, _lon,_Year, _Month, _YearBool);
		
		
	}
	
	
	/**
	 * Same as the other constructor, but SaveLocation stays null.
	 */
	public NakshtraCalender(String _TimeZoneString,String _Place,SelsaZoTime _lat,SelsaZoTime _lon,int _Year,int _Month,boolean _YearBool){
		this.Year=_Year;
		this.TimeZoneString=_TimeZoneString;
		this.Place=_Place;
		GetHoroscopeCalender( _TimeZoneString,_lat, _lon,_Year, _Month, _YearBool);
		GetPoisonTimeCalender( _TimeZoneString,_lat, _lon,_Year, _Month, _YearBool);
		GetNakshtraCalender( _TimeZoneString,_lat, _lon,_Year, _Month, _YearBool);
		GetTithiCalender( _TimeZoneString,_lat, _lon,_Year, _Month, _YearBool);
		
	}
	
	
	
	
	/**
	 * Starts one day early through InitializeValueCalender, turns the Horoscope at the cursor into
	 * a Nakshatra, then jumps the cursor past that nakshatra's end.
	 */
	public void GetNakshtraCalender(String _TimeZoneString,SelsaZoTime _lat,SelsaZoTime _lon,int _Year,int _Month,boolean _YearBool){
		InitializeValueCalender(_TimeZoneString,_lat, _lon,_Year, _Month, _YearBool);
		do {
			 // cal holds only the date of MomentTime (its month made 0-based for Calendar), so
			 // daylight time is decided by each step's date. Its time of day stays as
			 // Calendar.getInstance() set it.
			 inDaylightTime = tz1.inDaylightTime(cal.getTime());
			if (inDaylightTime){			
			// The offset in hours: a raw offset of 19800000 ms is 5.5, and 3600000 ms of DST
			// savings adds 1. This reads the default zone, which the initializer set to tz1.
			timezoneval = (TimeZone.getDefault().getRawOffset() / (3600000.0)) + TimeZone.getDefault().getDSTSavings() / 3600000.0;
			}	
			else{			
			timezoneval = (TimeZone.getDefault().getRawOffset() / (3600000.0));
			}
			
			    tz = new SelsaZoTime(timezoneval);
				info = new BirthInformation(MomentTime,lat,lon,tz);
				h = new Horoscope(info);  
				Nakshatra nak = new Nakshatra(h);
				ListNakshtra.add(nak);
				// Adding 1h10m past NakshatraEnd puts the next Horoscope inside the following
				// nakshatra; an end at 14:20 gives a next moment of 15:30. The zone comes from the
				// TimeZoneString field, not the parameter.
				MomentTime  =  new Moment(nak.NakshatraEnd.dt.withZone(DateTimeZone.forID(TimeZoneString)).toDateTime().plusHours(1).plusMinutes(10));
				info = new BirthInformation(MomentTime,lat,lon,tz);							
				
				// Moves cal to the new date so the next step's daylight check uses the day it will
				// compute.
				cal.set(MomentTime.Year(), MomentTime.Month() - 1, MomentTime.Day());			
					
			}while (Moment.CompareMoments(MomentTime,CheckMomentTime));
		
		
	}
	
	public String getSaveLocation() {
		return SaveLocation;
	}


	public void setSaveLocation(String saveLocation) {
		SaveLocation = saveLocation;
	}

	
	/**
	 * Same stepping as GetNakshtraCalender, but each step builds a Tithi and jumps 1h10m past
	 * TithiEnd.
	 */
	public void GetTithiCalender(String _TimeZoneString,SelsaZoTime _lat,SelsaZoTime _lon,int _Year,int _Month,boolean _YearBool){
		InitializeValueCalender(_TimeZoneString,_lat, _lon,_Year, _Month, _YearBool);
		do {
			 inDaylightTime = tz1.inDaylightTime(cal.getTime());
				if (inDaylightTime){			
				timezoneval = (TimeZone.getDefault().getRawOffset() / (3600000.0)) + TimeZone.getDefault().getDSTSavings() / 3600000.0;
				}	
				else{			
				timezoneval = (TimeZone.getDefault().getRawOffset() / (3600000.0));
				}
			
			    tz = new SelsaZoTime(timezoneval);
				info = new BirthInformation(MomentTime,lat,lon,tz);
				h = new Horoscope(info);
				Tithi tithi = new Tithi(h);
				ListTithi.add(tithi);
				MomentTime  =  new Moment(tithi.TithiEnd.dt.withZone(DateTimeZone.forID(TimeZoneString)).toDateTime().plusHours(1).plusMinutes(10));
				info = new BirthInformation(MomentTime,lat,lon,tz);							
				cal.set(MomentTime.Year(), MomentTime.Month() - 1, MomentTime.Day());			
					
			}while (Moment.CompareMoments(MomentTime,CheckMomentTime));
	}

	/**
	 * Yields one PoisonTime per day. It starts on day 1 itself (InitializeValue) rather than a day
	 * early.
	 */
	public void GetPoisonTimeCalender(String _TimeZoneString,SelsaZoTime _lat,SelsaZoTime _lon,int _Year,int _Month,boolean _YearBool){
		InitializeValue(_TimeZoneString,_lat, _lon,_Year, _Month, _YearBool);
		do {
			 inDaylightTime = tz1.inDaylightTime(cal.getTime());
				if (inDaylightTime){			
				timezoneval = (TimeZone.getDefault().getRawOffset() / (3600000.0)) + TimeZone.getDefault().getDSTSavings() / 3600000.0;
				}	
				else{			
				timezoneval = (TimeZone.getDefault().getRawOffset() / (3600000.0));
				}
			
			    tz = new SelsaZoTime(timezoneval);
				info = new BirthInformation(MomentTime,lat,lon,tz);
				h = new Horoscope(info);  
				PoisonTime rahuKalam = new PoisonTime(h);
				ListRahu.add(rahuKalam);
				// Next step is the following day's sunrise plus ten minutes; a sunrise of 06:12
				// gives 06:22 one day later.
				MomentTime  =  new Moment(h.SunriseTime.withZone(DateTimeZone.forID(TimeZoneString)).toDateTime().plusDays(1).plusMinutes(10));
				info = new BirthInformation(MomentTime,lat,lon,tz);							
				
				cal.set(MomentTime.Year(), MomentTime.Month() - 1, MomentTime.Day());			
					
			}while (Moment.CompareMoments(MomentTime,CheckMomentTime));
		

	}
	
	
	/**
	 * Stores one Horoscope per day at the same local clock time, because plusDays keeps the 09:00
	 * start time from the initializer.
	 */
	private void GetHoroscopeCalender(String _TimeZoneString,SelsaZoTime _lat,SelsaZoTime _lon,int _Year,int _Month,boolean _YearBool){
		InitializeValue(_TimeZoneString, _lat, _lon, _Year, _Month, _YearBool);
		do {
			 inDaylightTime = tz1.inDaylightTime(cal.getTime());
				if (inDaylightTime){			
				timezoneval = (TimeZone.getDefault().getRawOffset() / (3600000.0)) + TimeZone.getDefault().getDSTSavings() / 3600000.0;
				}	
				else{			
				timezoneval = (TimeZone.getDefault().getRawOffset() / (3600000.0));
				}
			
			    tz = new SelsaZoTime(timezoneval);
				info = new BirthInformation(MomentTime,lat,lon,tz);
				h = new Horoscope(info);  
				LstHoroscope.add(h);
				MomentTime  =  new Moment(h.BirthInformations.BirthTime.dt.withZone(DateTimeZone.forID(TimeZoneString)).toDateTime().plusDays(1));
				info = new BirthInformation(MomentTime,lat,lon,tz);							
				
				cal.set(MomentTime.Year(), MomentTime.Month() - 1, MomentTime.Day());			
					
			}while (Moment.CompareMoments(MomentTime,CheckMomentTime));
	}
	
	
	
	/**
	 * Month here is 1-based for Joda. Month mode runs from 09:00 on day 1 to 09:00 one month
	 * later, so Month=3 spans day 1 of month 3 to day 1 of month 4.
	 */
	private void InitializeValue(String _TimeZoneString,SelsaZoTime _lat,SelsaZoTime _lon,int _Year,int _Month,boolean _YearBool){
		this.Year=_Year;
		this.Month=_Month;
		this.lat=_lat;
		this.lon=_lon;
		this.YearBool=_YearBool;
		tz1 = TimeZone.getTimeZone(_TimeZoneString);
		// The loops read TimeZone.getDefault() for the offset, so this must run before them.
		TimeZone.setDefault(tz1);
		if(this.YearBool){				
			DateTime dt = new DateTime(Year,1,1,9,0,DateTimeZone.forID(_TimeZoneString));						
			MomentTime=new Moment(dt);			
			DateTime dtChk = new DateTime(this.Year + 1, 1, 1,9, 0,DateTimeZone.forID(_TimeZoneString));
			CheckMomentTime=new Moment(dtChk);
		}
			
				
		else{
			DateTime dt = new  DateTime(Year,Month,1,9,0,DateTimeZone.forID(_TimeZoneString));
			MomentTime=new Moment(dt);					
			DateTime dtChmonth = dt.plusMonths(1);
			CheckMomentTime=new Moment(dtChmonth);	
		}
		// Calendar months are 0-based, hence the minus one; the Moment month is 1-based.
		cal = Calendar.getInstance();
		cal.set(MomentTime.Year(), MomentTime.Month() - 1, MomentTime.Day());
	}
	
	/**
	 * Works like InitializeValue, but starts one day earlier. The end bound is the same.
	 */
	private void InitializeValueCalender(String _TimeZoneString,SelsaZoTime _lat,SelsaZoTime _lon,int _Year,int _Month,boolean _YearBool){
		this.Year=_Year;
		this.Month=_Month;
		this.lat=_lat;
		this.lon=_lon;
		this.YearBool=_YearBool;
		tz1 = TimeZone.getTimeZone(_TimeZoneString);
		TimeZone.setDefault(tz1);
		// Start one day early so the element running into the first day is included
		if(this.YearBool){
			
			DateTime dtTemp = new DateTime(this.Year,1,1,9,0,DateTimeZone.forID(_TimeZoneString));						
			// minusDays(1) gives 09:00 on the last day of the previous month, or of the previous
			// year in year mode.
			MomentTime=new Moment(dtTemp.minusDays(1));			
			
			DateTime dtTempChk = new DateTime(this.Year + 1, 1, 1,9, 0,DateTimeZone.forID(_TimeZoneString));
			CheckMomentTime=new Moment(dtTempChk);
		}
			
				
		else{
			
			DateTime dtTemp = new DateTime(this.Year,this.Month,1,9,0,DateTimeZone.forID(_TimeZoneString));						
			MomentTime=new Moment(dtTemp.minusDays(1));		
			
			DateTime dtTempChk = dtTemp.plusMonths(1);
			CheckMomentTime=new Moment(dtTempChk);	
		}
		
		
		
		
		
		cal = Calendar.getInstance();
		cal.set(MomentTime.Year(), MomentTime.Month() - 1, MomentTime.Day());
	}
	
	
	
	
	
	/**
	 * Returns the field itself, so changes made by the caller show up in later passes.
	 */
	public List<Tithi> getListTithi() {
		return ListTithi;
	}


	/**
	 * Replacing the list makes any later GetTithiCalender call append to the new list.
	 */
	public void setListTithi(List<Tithi> listTithi) {
		ListTithi = listTithi;
	}


	public List<Nakshatra> getLstNakshtra() {
		return ListNakshtra;
	}


	public void setLstNakshtra(List<Nakshatra> lstNakshtra) {
		this.ListNakshtra = lstNakshtra;
	}


	public List<PoisonTime> getListRahu() {
		return ListRahu;
	}


	public void setListRahu(List<PoisonTime> listRahu) {
		ListRahu = listRahu;
	}


	public List<Horoscope> getLstHoroscope() {
		return LstHoroscope;
	}


	public void setLstHoroscope(List<Horoscope> lstHoroscope) {
		LstHoroscope = lstHoroscope;
	}


	public int getYear() {
		return Year;
	}


	public void setYear(int year) {
		Year = year;
	}


	public int getMonth() {
		return Month;
	}


	public void setMonth(int month) {
		Month = month;
	}


	public String getTimeZoneString() {
		return TimeZoneString;
	}


	public void setTimeZoneString(String timeZoneString) {
		TimeZoneString = timeZoneString;
	}


	public String getPlace() {
		return Place;
	}


	public void setPlace(String place) {
		Place = place;
	}

}
