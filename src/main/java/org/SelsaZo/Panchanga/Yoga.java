package org.SelsaZo.Panchanga;

import org.joda.time.DateTime;

import swisseph.SweConst;
import swisseph.SweDate;
import swisseph.SwissEph;

/**
 * Yoga at the horoscope's universal time plus the next two, each with its end moment; the second
 * constructor only sets the name.
 */
public class Yoga {
	public Horoscope Horo;

	public Enumeration.YogaName YogaName;
	public String DinYoga;
	public Yoga(Horoscope horo){
		Horo = horo;
		GetYoga();
	}
	public Yoga(Enumeration.YogaName yogaName){
		YogaName = yogaName;
	}
	/**
	 * Samples the yoga at the birth time and one and two days later; each end is searched from the
	 * time it was sampled at. Yogas follow each other in order, so a sample that is not the one
	 * after the yoga before it is replaced by that one.
	 */
	private void GetYoga(){
		new Nakshatra(Horo);
		double yogaNo = CurrntYoga(Horo.UniversalTOBUTJD);
		// Yoga numbers 0 to 26 index values() directly, so the enum order must follow the yoga
		// numbering.
		YogaName = Enumeration.YogaName.values()[(int) yogaNo];
		YogaEnd = Yogas(Horo.UniversalTOBUTJD,(int) yogaNo);
		yogaNo = CurrntYoga(Horo.UniversalTOBUTJD + 1);
		NextYogaName = Enumeration.YogaName.values()[(int)yogaNo];
		NextYogaEnd = Yogas(Horo.UniversalTOBUTJD + 1,(int) yogaNo);
		yogaNo = CurrntYoga(Horo.UniversalTOBUTJD + 2);
		NextToNextYogaName = Enumeration.YogaName.values()[(int)yogaNo];
		NextToNextYogaEnd = Yogas(Horo.UniversalTOBUTJD + 2,(int)yogaNo);
		// A one-day step can still land inside the current yoga, or pass a short following one;
		// the next yoga is then the one after the current, its end searched from the two-day mark.
		if (NextYogaName.ordinal() != (YogaName.ordinal() + 1) % 27)
	    {
	    	yogaNo = (YogaName.ordinal() + 1) % 27;
	    	NextYogaName = Enumeration.YogaName.values()[(int)yogaNo];
	    	NextYogaEnd = Yogas(Horo.UniversalTOBUTJD + 2,(int)yogaNo);
	    }
	    // Same repair one step further, from the three-day mark.
	    if (NextToNextYogaName.ordinal() != (NextYogaName.ordinal() + 1) % 27)
	    {
	    	yogaNo = (NextYogaName.ordinal() + 1) % 27;
	    	NextToNextYogaName = Enumeration.YogaName.values()[(int)yogaNo];
	    	NextToNextYogaEnd = Yogas(Horo.UniversalTOBUTJD+3,(int) yogaNo);
	    }
		DinYoga = GetDinYoga();
	}
	public Moment YogaEnd,NextYogaEnd,NextToNextYogaEnd;
	public Enumeration.YogaName NextYogaName,NextToNextYogaName;
	
	// Returns the current Yoga Number at a specified universal (GMT) time
	public double  CurrntYoga  ( double tjd)
	  {
	    // 1. Constants/Variable Declaration
	    StringBuffer serr = new StringBuffer (256);    // for error messages
	    // Sum of sidereal longitudes, wrapped into [0, 360), times 0.075 gives 0 to 26 (27 spans
	    // of 13°20′); e.g. 100° gives 7.5, so yoga 7.
	    double yoga_no = 0; // Current Yoga Number
	    int flag = SweConst.SEFLG_SWIEPH+SweConst.SEFLG_SPEED+SweConst.SEFLG_SIDEREAL; // flag
	    SwissEph sw = new SwissEph ();   // Swiss Ephmeris object
	    double sun_long=0.0,moon_long=0.0;
	    double[] xx = new double[6];
	    //  Get sidereal position
	    sw.swe_set_sid_mode (SweConst.SE_SIDM_LAHIRI, 0, 0);
	    
	    //Get Sun longitude
	    sw.swe_calc_ut ( tjd, SweConst.SE_SUN,  flag,   xx,  serr);
	    sun_long = xx[0];
	    
	    //Get Moon longitude
	    sw.swe_calc_ut ( tjd, SweConst.SE_MOON,  flag,  xx,  serr);
	    moon_long = xx[0];

	    // Calculate the Yoga Position
	    double yoga_lon = moon_long + sun_long;
	    // Covert the longitude to 360 if it is more
	    yoga_lon = yoga_lon - (Math.floor (yoga_lon / 360)) * 360;

	    // Calculate the Yoga Number
	    yoga_no = Math.floor (yoga_lon * 0.075);

	    // Return the Yoga No
	    return yoga_no;
	  }
	
	// Returns the moment when the given yoga ends, searching from tjd
	public Moment Yogas(double tjd, double yoga_no)
	  {
	    StringBuffer serr = new StringBuffer (256);    // for error messages
	    int flag = SweConst.SEFLG_SWIEPH+SweConst.SEFLG_SPEED+SweConst.SEFLG_SIDEREAL;
	    SwissEph sw = new SwissEph ();
	    sw.swe_set_sid_mode (SweConst.SE_SIDM_LAHIRI, 0, 0);

	    double tjd2 = tjd;
	    double tjd3 = 0.0;
	    double YogaEnd = 0.0;
	    double[] xxSun = new double[6];
	    double[] xxMoon = new double[6];

		// Both passes share tjd2: the first settles on the start of the given yoga, the second
		// moves on to the start of the following one, which is the end kept.
		for (double i = yoga_no; i <= yoga_no + 1; i += 1.0)
		  {
			// longitude at which this yoga begins
			double degAngle = 80.0 * i / 6.0;
			// For yoga 26 the closing boundary i = 27 is 360°, which wraps to 0°.
			degAngle = degAngle - (Math.floor (degAngle / 360)) * 360;
			boolean done = false;
			while (!done)
			  {
				tjd3 = tjd2;
				sw.swe_calc_ut (tjd3, SweConst.SE_SUN, flag, xxSun, serr);
				sw.swe_calc_ut (tjd3, SweConst.SE_MOON, flag, xxMoon, serr);
				double yoga_lon = xxMoon[0] + xxSun[0];
				yoga_lon = yoga_lon - (Math.floor (yoga_lon / 360)) * 360;
				double diff = degAngle - yoga_lon;
				// Keep the gap within ±180° so the step goes the short way across 0°/360°.
				if (diff > 180.0)
					diff -= 360.0;
				if (diff < -180.0)
					diff += 360.0;
				done = true;
				// Degrees left divided by combined daily motion (xx[3], per day via SEFLG_SPEED)
				// gives the days to move, repeated until within 1e-6°.
				if (Math.abs(diff) > 1e-06) {
					// step towards the boundary using the combined speed of sun and moon
					tjd2 += diff / (Math.abs(xxMoon[3]) + Math.abs(xxSun[3]));
					done = false;
				}
			  }
			if (i == yoga_no + 1) {
				YogaEnd = tjd3;
			}
		  }

	    return new Moment(new DateTime(SweDate.getDate(YogaEnd)));
	  }
	/**
	 * Uses weekday value 0 to 6 and the nakshatra of the HousePositionList entry at index 1.
	 */
	private String GetDinYoga(){
		switch(Horo.Weekday.value){
		case 0:
			switch(Horo.HousePositionList.get(1).ToNakshatra().value){
			case 1:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 11:
			case 13:
			case 14:
			case 15:
			case 20:
			case 24:
			case 25:
				return "Siddha";
			case 2:
			case 10:
			case 16:
			case 17:
			case 18:
			case 23:
				return "Marana";
			case 12:
			case 19:
			case 21:
			case 22:
			case 26:
			case 27:
				return "Amritha";
			}
		break;
		case 1:
			switch(Horo.HousePositionList.get(1).ToNakshatra().value){
			case 1:
			case 2:
			case 5:
			case 6:
			case 8:
			case 9:
			case 11:
			case 12:
			case 13:
			case 17:
			case 18:
			case 19:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
				return "Siddha";
			case 3:
			case 10:
			case 14:
			case 16:
			case 20:
			case 21:
				return "Marana";
			case 4:
			case 7:
			case 15:
			case 22:
				return "Amritha";				
			}
		break;
		case 2:
			switch(Horo.HousePositionList.get(1).ToNakshatra().value){
			case 1:
			case 2:
			case 3:
			case 5:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 13:
			case 14:
			case 15:
			case 17:
			case 20:
			case 22:
			case 23:
			case 27:
				return "Siddha";
			case 4:
			case 12:
			case 19:
			case 26:
				return "Amritha";				
			case 6:
			case 16:
			case 18:
			case 21:
			case 24:
			case 25:
				return "Marana";
			}
		break;
		case 3:
			switch(Horo.HousePositionList.get(1).ToNakshatra().value){
			case 1:
			case 13:
			case 19:
			case 23:
			case 27:
				return "Marana";
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 22:
			case 24:
			case 26:
				return "Siddha";
			case 3:
			case 11:
			case 12:
			case 20:
			case 21:
			case 25:
				return "Amritha";
			}
		break;
		case 4:
			switch(Horo.HousePositionList.get(1).ToNakshatra().value){
			case 1:
			case 7:
			case 10:
			case 15:
				return "Amritha";
			case 2:
			case 8:
			case 9:
			case 11:
			case 13:
			case 14:
			case 16:
			case 17:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 25:
			case 26:
			case 27:
				return "Siddha";
			case 3:
			case 4:
			case 5:
			case 6:
			case 12:
			case 18:
			case 24:
				return "Marana";
			}
		break;
		case 5:
			switch(Horo.HousePositionList.get(1).ToNakshatra().value){
			case 1:
			case 11:
			case 13:
			case 19:
				return "Amritha";
			case 2:
			case 3:
			case 5:
			case 6:
			case 7:
			case 12:
			case 14:
			case 15:
			case 16:
			case 17:
			case 21:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
				return "Siddha";
			case 4:
			case 8:
			case 9:
			case 10:
			case 18:
			case 20:
			case 22:
				return "Marana";
			}
		break;
		case 6:
			switch(Horo.HousePositionList.get(1).ToNakshatra().value){
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			case 7:
			case 8:
			case 11:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 26:
				return "Siddha";
			case 4:
			case 10:
			case 24:
				return "Amritha";
			case 9:
			case 12:
			case 13:
			case 14:
			case 25:
			case 27:
				return "Marana";
		}
		break;
	}
	// No match for the weekday/nakshatra combination
	return "Siddha";
	}
}
