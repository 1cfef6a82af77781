/*
 * Builds the day frame for a birth. From the birth date, time zone and place it derives the birth
 * instant in UT as a Julian day, the sunrise and sunset of that day and of the next, and the
 * weekday counted both by the civil date and from sunrise. It also computes planet positions at
 * sunrise. Both constructors run PopulateVitalInfo first, because GetSunrisetCusps, GetCuspGulika
 * and PositionListExtra all depend on the sunrise and sunset fields it sets. Only the two-argument
 * constructor fills PositionListExtra. The remaining helpers wrap Swiss Ephemeris calls for rise
 * times, Lahiri ayanamsa and ascendant, and turn Julian days into text.
 */
package org.SelsaZo.Panchanga;

import java.util.ArrayList;
import java.util.List;

import org.SelsaZo.Panchanga.Enumeration.NakshatraNames;
import org.SelsaZo.Panchanga.Enumeration.PlanetName;
import org.SelsaZo.Panchanga.Enumeration.WeekDay;
import org.joda.time.DateTime;

import swisseph.SweConst;
import swisseph.DblObj;
import swisseph.SweDate;
import swisseph.SwissEph;

public	class Horoscope
	{	

	/**
	 * Uses default settings and runs only PopulateVitalInfo, so PositionListExtra stays an empty
	 * list.
	 */
	public	Horoscope( BirthInformation birthInfo )
		{	Settings	= new HoroscopeSettings();
			BirthInformations	= birthInfo;
			PopulateVitalInfo();
		}

	public	Horoscope( BirthInformation birthInfo, HoroscopeSettings horosetting )
		{	
			Settings	= horosetting;
			BirthInformations	= birthInfo;

			PopulateVitalInfo();
			// Must come after PopulateVitalInfo, because the extra positions are taken at
			// SunriseTimeUT, which that method sets.
			PopulateOuterPlanet();
		}

	/**
	 * Filled by PopulateVitalInfo with positions at sunrise. GetPosition first tries the slot that
	 * Planet.ToInt gives, so entries are expected in that order.
	 */
	public	List<PlanetPosition>    PositionList			 = new ArrayList<PlanetPosition>();
	public	List<PlanetPosition>    PositionListExtra   	 = new ArrayList<PlanetPosition>();
    /**
     * The 10 is only an initial capacity; both house lists start empty.
     */
    public  List<PlanetName> HouseNameList       = new ArrayList<PlanetName>(10);
    public  List<LongitudeCalculations> HousePositionList = new ArrayList<LongitudeCalculations>(10);
	public	List<NakshatraNames>	NakshatraList	 = new ArrayList<NakshatraNames>();
	public	List<Integer>	NakshatraPadaList		 = new ArrayList<Integer>();

	// Retrograde bodies: PlanetName entries, and PlanetNameOuter ones for the outer planets.
	public	List<Enum<?>>	RetrogationPlanetList= new ArrayList<Enum<?>>();

	public  HoroscopeSettings Settings;
	public  BirthInformation BirthInformations;

	/**
	 * Birth instant in UT as a Julian day: the local clock Julian day minus TimeZone hours/24. For
	 * example, a zone of 5.5 hours moves it back by about 0.229 days.
	 */
	public	double		UniversalTOBUTJD;

	public	double		SunriseTimeUT;		//	  Sun rise time UT Julian
	public	DateTime    SunriseTime;

	public	double		SunsetTimeUT;		//	  Sun Set time UT Julian
	public	DateTime 	SunsetTime; //  Sun Set time

	public	double		NextsunriseTimeUT;		// 	Next Day Sun rise time UT Julian
	public  DateTime   NextSunriseTime;        //  Next Day Sun rise time

	public	double		NextsunsetTimeUT;	//	Next Day Sun set time UT Julian
	public	DateTime    NextSunsetTime;	//	Next Day Sun set time

	public	WeekDay		Weekday;
	public	WeekDay		WeekdayAstrological;	// Day reckoned from sunrise
	public	PlanetName[] KalaOrder	=			// raw Material for Horas or Kala
		{	PlanetName.Sun,
			PlanetName.Mars,
			PlanetName.Jupiter,
			PlanetName.Mercury,
			PlanetName.Venus,
			PlanetName.Saturn,
			PlanetName.Moon,
			PlanetName.Rahu
		};

	private	SweDate	sweDate;

	public	void PopulateVitalInfo()
		{	//	Sunrise
			// Swiss Ephemeris expects longitude, latitude and altitude in this order.
			double[]	geopos =
                {   BirthInformations.Longitude.ToDouble(),
                    BirthInformations.Latitude.ToDouble(),
                    BirthInformations.Altitude
                };

            // Shifting local midnight of the birth date back by the zone offset gives that
            // midnight in UT, so the sunrise search starts at the beginning of the local day. A
            // zone of +5:30 puts it at 18:30 UT of the previous date.
            DateTime midNightbirthTime = BirthInformations.BirthTime.dt.toDateMidnight().toDateTime()
                                       .plusHours(-BirthInformations.TimeZone.getHour())
                                       .plusMinutes(-BirthInformations.TimeZone.getMinute())
                                       .plusSeconds(-BirthInformations.TimeZone.getSecond());
            
            Moment newBirthTime = new Moment(midNightbirthTime.getYear(),
										 midNightbirthTime.getMonthOfYear(),
										 midNightbirthTime.getDayOfMonth(), 
										 midNightbirthTime.getHourOfDay(),
										 midNightbirthTime.getMinuteOfHour(),
										 midNightbirthTime.getSecondOfMinute());
            
            // Julian day of local midnight in UT, with Time() passed as the decimal hour.
            double midNightUtc = SweDate.getJulDay(newBirthTime.Year(), 
                                                   newBirthTime.Month(), 
                                                   newBirthTime.Day(), 
                                                   newBirthTime.Time());
            UniversalTOBUTJD =  SweDate.getJulDay(BirthInformations.BirthTime.Year(), 
            									  BirthInformations.BirthTime.Month(), 
            									  BirthInformations.BirthTime.Day(), 
            									  BirthInformations.BirthTime.Time())
                               - (BirthInformations.TimeZone.ToDouble() / 24);

			// First sunrise after local midnight; what = 1 asks for a rise.
			SunriseTimeUT = GetSunriset(midNightUtc, 1, geopos);
			// Local clock time as a Julian day, used only to find the civil weekday.
			double birthTime = SweDate.getJulDay(BirthInformations.BirthTime.Year(), 
												 BirthInformations.BirthTime.Month(), 
											BirthInformations.BirthTime.Day(), BirthInformations.BirthTime.Time());

			//  If before Sunrise 
			//      Day = Yesterday
			// else
			//      Day = Today
			Weekday	= WeekDay.values()[(int)SweDate.getDayOfWeekNr(birthTime)];
			// A birth after sunrise keeps the civil weekday. A birth at or before sunrise belongs
			// to the previous day, whose weekday is taken one Julian day earlier.
			if(SunriseTimeUT < UniversalTOBUTJD)
				WeekdayAstrological	= Weekday;
			else WeekdayAstrological	= WeekDay.values()[(int)SweDate.getDayOfWeekNr(birthTime-1)];

			SunriseTime	= new DateTime ( SweDate.getDate(SunriseTimeUT) );
			// Each search starts from the previous event, so the four times come in order:
			// sunrise, sunset, next sunrise, next sunset.
			SunsetTimeUT	= GetSunriset(SunriseTimeUT, 2, geopos);
			SunsetTime	= new DateTime ( SweDate.getDate(SunsetTimeUT) );

			NextsunriseTimeUT	= GetSunriset(SunsetTimeUT, 1, geopos);
			NextSunriseTime	= new DateTime ( SweDate.getDate(NextsunriseTimeUT) );

			NextsunsetTimeUT	= GetSunriset(NextsunriseTimeUT, 2, geopos);
			NextSunsetTime	= new DateTime ( SweDate.getDate(NextsunsetTimeUT) );

			// Positions are taken at sunrise, not at the birth instant.
			PositionList		= PlanetPosition.CalculatePlanetPositions(this, SunriseTimeUT);
		}

	private void PopulateOuterPlanet(){
		PositionListExtra = PlanetPosition.CalculateExtraPlanetPositions(this, SunriseTimeUT);
	}

	/**
	 * Set only by jd2c in mode 3, holding year, month, day and decimal hour.
	 */
	private	int		jy, jm, jdd;
	private	double	jh;

	/**
	 * Splits day and night into division equal parts each and returns 2*division+2 UT Julian day
	 * cusps. Indices 0..division run from sunrise to sunset, division..2*division run from sunset
	 * to next sunrise, and the last cusp is one part into the next day. With division 8 there are
	 * 18 entries: index 8 is sunset, 16 is next sunrise, and 17 is next sunrise plus an eighth of
	 * the next daytime.
	 */
	public double[] GetSunrisetCusps(int division)
	{
		//	SunRise to SunSet
		double length ;
		double[]	cusps = new double[2*division+2];
		// For a birth before sunrise the astrological day began the previous morning, so the else
		// branch shifts every time back one whole Julian day while keeping today's part lengths.
		if (Weekday.equals(WeekdayAstrological))
		{
		
			length	 = (SunsetTimeUT-SunriseTimeUT)/division;
			double nextLen 	 = (NextsunriseTimeUT-SunsetTimeUT)/division;
			double next2Len 	 = (NextsunsetTimeUT-NextsunriseTimeUT)/division;
			// Store all cusps of Equal
			int i;
			for(i=0; i<=division; i++)
				cusps[i] = SunriseTimeUT+i*length;
		
			// The second loop overwrites cusps[division] with SunsetTimeUT itself, which the first
			// loop reached as SunriseTimeUT+division*length.
			for(i=0; i<=division; i++)
				cusps[i+division] = SunsetTimeUT+i*nextLen;

			cusps[2*division+1] = NextsunriseTimeUT+next2Len;
		}
		else
		{

			length	 = (SunsetTimeUT-1-(SunriseTimeUT-1))/division;
			double nextLen 	 = (NextsunriseTimeUT-1-(SunsetTimeUT-1))/division;
			double next2Len 	 = (NextsunsetTimeUT-1-(NextsunriseTimeUT-1))/division;
			// Store all cusps of Equal
			int i;
			for(i=0; i<=division; i++)
				cusps[i] = SunriseTimeUT-1+i*length;
		
			for(i=0; i<=division; i++)
				cusps[i+division] = SunsetTimeUT-1+i*nextLen;

			cusps[2*division+1] = NextsunriseTimeUT-1+next2Len;

		}
		return cusps;
	}

	private double[] Cusps;

	/**
	 * Prints the local sunrise for the birth date and place; it sets no fields.
	 */
	public void SunRiseSetThomas()
		{			

	double[]	geopos = new double[3];

		geopos[0] = BirthInformations.Longitude.ToDouble();
		geopos[1] = BirthInformations.Latitude.ToDouble();
		geopos[2] = BirthInformations.Altitude;

		SwissEph sw = new SwissEph();

		DblObj drise = new DblObj();
		StringBuffer serr = new StringBuffer(256);
		StringBuffer epname = new StringBuffer();

		SweDate sd = new SweDate(BirthInformations.BirthTime.Year(),
								 BirthInformations.BirthTime.Month(),
								 BirthInformations.BirthTime.Day(), 0.0);
		sd.makeValidDate();

		// UT of local midnight
		double utc = new SweDate(sd.getYear(), sd.getMonth(), sd.getDay(), 0.0).getJulDay()
					 - BirthInformations.TimeZone.ToDouble()/24.0;

		// 769 = rise | disc center | no refraction
		sw.swe_rise_trans(utc, 0, epname, 2, 769, geopos, 0, 0, drise, serr);

		// Adding the zone offset turns the UT rise into local time before the hour is read.
		SweDate sdSS = new SweDate(drise.val + (BirthInformations.TimeZone.ToDouble()/24.0));
		// Adding half a minute makes the truncation below round to the nearest minute: 6.4975 h
		// becomes 6.5058, which prints as 6:30.
		double hour = sdSS.getHour() + .5/60.0;   // round to minutes
		int h = (int)hour;
		int m = (int)((hour-h)*60.0);
		System.out.println("Sunrise at "+sdSS.getYear()+"-"+sdSS.getMonth()+"-"+sdSS.getDay()+", "+h+":"+m+"h");
	}  

		/**
		 * Splits only sunrise to sunset into division equal parts and returns division+1 UT Julian
		 * day boundaries, both ends included. Division 8 gives 9 values, the last equal to
		 * SunsetTimeUT up to rounding.
		 */
		public double[] GetCuspGulika(int division)
			{
				//	SunRise to SunSet
				double length ;
				double[]	cusps = new double[division+1];
				// Store all cusps of Equal
				length	 = (SunsetTimeUT-SunriseTimeUT)/division;

				int i;
				for(i=0; i<division+1; i++)
					cusps[i] = SunriseTimeUT+i*length;
				return cusps;
			}


	/**
	 * Returns the UT Julian day of the first Sun rise (what 1) or set (what 2) after utc at
	 * geopos. Body 0 is the Sun, and ephemeris flag 2 selects the Swiss Ephemeris files.
	 */
	public double GetSunriset(double utc, int what, double[] geopos)
	{
		int flag = 768;	// disc center, no refraction

		SwissEph sw = new SwissEph();
		DblObj drise = new DblObj();
		StringBuffer serr = new StringBuffer(256);
		StringBuffer epname = new StringBuffer();
		sw.swe_rise_trans(utc, 0, 	
						   epname, 2, 
						   what | flag, 
						   geopos, 0, 0, drise, serr);

		return drise.val;

	}

	/**
	 * Tries the list slot that Planet.ToInt gives. If that entry holds another body, it scans the
	 * entries after Lagna for a match. With no match it fails the assertion when assertions are
	 * enabled, and otherwise returns the first entry.
	 */
	public	PlanetPosition GetPosition(PlanetName inPlanet)
		{	PlanetPosition retVal = null;
			assert ( 0 <= Planet.ToInt( inPlanet) ) && (Planet.ToInt(inPlanet) < PositionList.size()) : "Horoscope::GetPosition 1";
			assert( PositionList.get(Planet.ToInt(inPlanet)).getClass() == PlanetPosition.class ) : "Horoscope::GetPosition 2";
			retVal	= PositionList.get(Planet.ToInt(inPlanet));

			if (retVal.PlanetPlanetName != inPlanet)
				{
					for	(int Inds = PlanetName.Lagna.value + 1;
					Inds < PositionList.size(); Inds++ )
						{	if	(inPlanet == PositionList.get(Inds).PlanetPlanetName )
								{	retVal	= PositionList.get(Inds);
									return retVal;
								}
						}

					assert( false )	: "Horoscope::GetPosition. Unable to find body";

					retVal= PositionList.get(0);	// for release build 
				}

			return retVal;
		}

    /**
     * Converts a UT Julian day to a Moment through java.util.Date; no zone offset is added here.
     */
    public Moment DoubleToMoment(double UTC){
        return new Moment(new DateTime(SweDate.getDate(UTC)));
    }

	/**
	 * The zone offset is added first, so the date, hour and weekday produced are local.
	 */
	public	String jd2c(double JD, int mode)
	{
		/*	Julian Day number to corresponding date and time (Richards, E.G.),
		then dec2hr(gh) for the time; gh = hour.
		mode: 0 - date, time and weekday, 1 - date and weekday, 2 - time only,
		3 - store date and time in jy, jm, jdd, jh */
		String s5 = "";

		double gi = JD+BirthInformations.TimeZone.TimeToDouble()/24.0;   //E.Q   + UT
		double gk = gi + 32082.50000;

		// At or above this Julian day, the century correction is applied to gk before the month
		// and day are derived.
		if (gi >= 2299160.50000)
		{
			double gj = (java.lang.Math.floor(gk/36525.00000) + gk - java.lang.Math.floor(gk/146100.00000) - 38.00000);
			if (gi >= 1830691.50000) gj=gj + 1.00000;
			gk = (java.lang.Math.floor(gj/36525.00000) + gk - java.lang.Math.floor(gj/146100.00000) - 38.00000);
		}

		double gl = (java.lang.Math.floor(gk + 123.00000));
		double gm = java.lang.Math.floor(( gl - 122.20000) / 365.25000);
		double gn = java.lang.Math.floor((gl - java.lang.Math.floor(365.25000 * gm)) / 30.60010);
		int gc = (int)(gn - 1);
		if (gc > 12) gc=( gc - 12);
		int gd = (int)(gl - java.lang.Math.floor(365.25000 * gm) - java.lang.Math.floor(30.60010 * gn));
		int gp = (int)(java.lang.Math.floor((gn - 2.00000) / 12.00000) + gm - 4800.00000);

		// Julian days start at noon, so this is the hour since local midnight: gi = 2451545.0
		// gives (0 + 0.5) * 24 = 12.
		double gh=(gi-java.lang.Math.floor(gi+0.50000)+0.50000)*24.00000;
		int dow = SweDate.getDayOfWeekNr(gp, gc, gd) ;

		if( mode == 0 ){
			s5 = gd + "/" +gc+"/"+gp + ", "+ dec2hr(gh)+ ", " + WeekDay.values()[dow];
		}

		if( mode == 1){
			s5 = gd + "/" +gc+"/"+gp + ", "+ WeekDay.values()[dow];
		}
		if(mode == 2) { s5 = dec2hr(gh); }
		if(mode == 3){   s5 = ""; jy=gp; jm=gc; jdd= gd; jh=gh;}
		return s5;
	}

	/**
	 * Formats a decimal hour as 12-hour h:m:s with am or pm, cutting seconds to two decimals with
	 * round2. For example, 13.5 gives 1:30:0.0pm and 0.25 gives 12:15:0.0am.
	 */
	public	String		dec2hr(double hour)
	{
		int i      = (int)java.lang.Math.floor(hour);
		double d1  = (hour-i) * 60;
		int k  = (int)java.lang.Math.floor(d1);
		double s2 = round2((d1-k) * 60);
		String ampm = (i >= 12) ? "pm" : "am";

		if (i > 12) i=i-12;
		if (i < 1) i=i+12;
		return i + ":"+ k+ ":" + s2+ ampm;
	}

	/**
	 * Cuts to two decimals toward negative infinity rather than to the nearest value: 12.349 gives
	 * 12.34.
	 */
	public	double		round2(double d)
	{
		return java.lang.Math.floor((d)*100 + 0.)/100;
	}

	/**
	 * Returns the Lahiri ayanamsa at JD UT plus nutation in longitude, normalised to [0, 360).
	 * Body -1 is the Swiss Ephemeris nutation and obliquity entry, whose element 2 is nutation in
	 * longitude. A sum of 365 comes back as 5.
	 */
	public	double		aynm(double JD)
	{
		StringBuffer serr = new StringBuffer(256);
		SwissEph			sw1 = new SwissEph();
		double[]	tt1			= new double[6];

		double ayan;
		double swe2000;
		sw1.swe_set_sid_mode(SweConst.SE_SIDM_LAHIRI, 0.0, 0.0);
		ayan = sw1.swe_get_ayanamsa_ut(JD);
		sw1.swe_calc_ut(JD, -1, 0, tt1, serr );
		swe2000 = tt1[2];
		ayan +=swe2000;

		return ayan - java.lang.Math.floor(ayan/360.0)*360.0;
	}

	/**
	 * Sidereal Lahiri ascendant (ascmc[0]) in degrees for UT Julian day jd at the birth place,
	 * using Placidus ('P') houses. swe_houses takes latitude before longitude and fills cusps
	 * 1..12.
	 */
	public	double		lag(double jd)
	{
		double[]	cusps = new double[13];
        double[] ascmc = new double[10];
		SwissEph sw = new SwissEph();
		sw.swe_set_sid_mode(SweConst.SE_SIDM_LAHIRI, 0.0, 0.0);
		sw.swe_houses(jd, SweConst.SEFLG_SIDEREAL, 
					  BirthInformations.Latitude.ToDouble(), BirthInformations.Longitude.ToDouble(), 'P', cusps, ascmc);

		return ascmc[0];
	}

	/**
	 * Ignores the birth data and uses a fixed date, time and place, printing the Julian day and
	 * the ascendant.
	 */
	public	double		newLag()
	{
		double[]	cusps = new double[13];
        double[] ascmc = new double[10];
		SwissEph sw = new SwissEph();

		SweDate sd = new SweDate(1985, 2, 11, 23.17, false);
		double JDU =sd.getJulDay();
		
		System.out.println("Julian Day is "+JDU);
		
		sw.swe_set_sid_mode(SweConst.SE_SIDM_LAHIRI, 0.0, 0.0);

		sw.swe_houses(JDU, SweConst.SEFLG_SIDEREAL, 
					  25.6, 85.13,'P', cusps, ascmc);

		System.out.println( ascmc[0]);

		return ascmc[0];
	}

}
