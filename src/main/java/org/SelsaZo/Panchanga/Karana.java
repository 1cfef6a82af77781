/*
 * Finds the karana in force at a horoscope's birth instant, the two that follow, and when each one
 * ends. The Moon-minus-Sun sidereal (Lahiri) longitude is split into 60 six-degree segments.
 * CurrntKarana gives the segment number at an instant, Karanas iterates to the moment the
 * elongation reaches that segment's end, and ChangeKarana folds the repeating segment numbers onto
 * seven names. GetKarana samples at birth and at 12 and 24 hours later, then forces the three
 * results to be consecutive segments.
 */
package org.SelsaZo.Panchanga;

import org.SelsaZo.Panchanga.Enumeration.KaranaName;
import org.joda.time.DateTime;

import swisseph.SweConst;
import swisseph.SweDate;
import swisseph.SwissEph;

public	class Karana
	{	
		public  Horoscope Horo;
		public	KaranaName	KaranaName;
		public	KaranaName	NextKaranaName;
		public	KaranaName	NextToNextKaranaName;

		public	Karana( Horoscope horo )
			{	Horo	= horo;
				GetKarana();
			}

		/**
		 * Only records a name; Horo and the end moments stay null and no ephemeris work is done.
		 */
		public	Karana(KaranaName karanaName)
			{
				KaranaName	= karanaName;
			}


		public	Moment KaranaEnd;	// end of KaranaName
		public	Moment NextKaranaEnd;
		public	Moment NextToNextKaranaEnd;


	private void GetKarana(){

		// Segment 0..59 at birth, kept in karanaNo for the sequence checks below.
		int CurrentKaranaNo	= (int)CurrntKarana(Horo.UniversalTOBUTJD	);
		int karanaNo		= CurrentKaranaNo;
		// Indexing values() by segment number relies on the enum's declaration order matching
		// segment order.
		KaranaName		= ChangeKarana(Enumeration.KaranaName.values()[CurrentKaranaNo]);
		KaranaEnd           = Karanas(Horo.UniversalTOBUTJD, CurrentKaranaNo);

		// Six degrees of elongation take about half a day, so samples 12 and 24 hours on usually
		// land in the next two segments. The checks below handle a sample that repeats or skips
		// one.
		CurrentKaranaNo		= (int)CurrntKarana(Horo.UniversalTOBUTJD	+ 0.5);	// 12 hours later
		NextKaranaName	    = ChangeKarana(Enumeration.KaranaName.values()[CurrentKaranaNo]);
		NextKaranaEnd       = Karanas(Horo.UniversalTOBUTJD+0.5, CurrentKaranaNo);

		CurrentKaranaNo		= (int)CurrntKarana(Horo.UniversalTOBUTJD	+ 1);		// 24 hours later
		NextToNextKaranaName= ChangeKarana(Enumeration.KaranaName.values()[CurrentKaranaNo]);
		NextToNextKaranaEnd = Karanas(Horo.UniversalTOBUTJD + 1, CurrentKaranaNo);

		// Check that Karana do not repeat and none is skipped: karanas follow each other in order,
		// so a sample other than the one after the karana before it is replaced by that one.

		if	(NextKaranaName != ChangeKarana(Enumeration.KaranaName.values()[(karanaNo + 1) % 60]))
			{	CurrentKaranaNo		= (karanaNo + 1) % 60;	// end searched from the next day
				NextKaranaName		= ChangeKarana(Enumeration.KaranaName.values()[CurrentKaranaNo]);
				NextKaranaEnd       = Karanas(Horo.UniversalTOBUTJD + 1, CurrentKaranaNo);

			}


		if	(NextToNextKaranaName != ChangeKarana(Enumeration.KaranaName.values()[(karanaNo + 2) % 60]))
			{	CurrentKaranaNo		= (karanaNo + 2) % 60;
				NextToNextKaranaName= ChangeKarana(Enumeration.KaranaName.values()[CurrentKaranaNo]);
				NextToNextKaranaEnd = Karanas(Horo.UniversalTOBUTJD + 1.5, CurrentKaranaNo);
			}

	}

	/**
	 * Elongation is normalised to [0, 360) and multiplied by 1/6, giving 0..59. For example, Moon
	 * 100 and Sun 350 give 110 degrees, which is segment 18.
	 */
	public	 double CurrntKarana(double UTC){
		// Karana Commences when Moon is 6 degree away from Sun.

		StringBuffer serr = new StringBuffer(256);
		int sid_mode = SweConst.SE_SIDM_LAHIRI;
		int sweflags = SweConst.SEFLG_SWIEPH | SweConst.SEFLG_SPEED | SweConst.SEFLG_SIDEREAL;
		SwissEph sw = new SwissEph();
		sw.swe_set_sid_mode(sid_mode, 0.0, 0.0);

		double[] Sol = new double[6], Luna = new double[6];


		sw.swe_calc_ut(UTC, SweConst.SE_SUN, sweflags, Sol, serr);
		double SolarPos = Sol[0]; 
		sw.swe_calc_ut(UTC, SweConst.SE_MOON, sweflags, Luna, serr);
		double	LunarPos = Luna[0]; 

		// TithinBhoga
		double TithinAtYodaya = LunarPos -SolarPos;
		TithinAtYodaya = TithinAtYodaya - java.lang.Math.floor(TithinAtYodaya / 360.0) * 360.0;

		double karanaNo =java.lang.Math.floor(0.1666666666666667 * TithinAtYodaya);
		return karanaNo;
	}


	/**
	 * Iterates twice starting from universalTime. The first pass finds the instant the elongation
	 * equals karan*6 (the segment start); the second, continuing from there, finds karan*6+6 (its
	 * end), which is returned. For karan 18 the targets are 108 and 114 degrees; for 59 they are
	 * 354 and 0.
	 */
	public	Moment Karanas( double universalTime, double karan )
	{

		StringBuffer serr = new StringBuffer(256);
		int iflag;
		int sid_mode = SweConst.SE_SIDM_LAHIRI;
		iflag = SweConst.SEFLG_SWIEPH | SweConst.SEFLG_SPEED | SweConst.SEFLG_SIDEREAL;
		SwissEph sw = new SwissEph();
		sw.swe_set_sid_mode(sid_mode, 0.0, 0.0);


		double next = 0;
		double tNew = 0;
		double tEnd = 0;
		double tOld = universalTime;

		double tolerance = 0.000001;
		double speed = 0.0;
		double ww;
	
		double deltaMoon, deltaSun;
		
		double[] Sol = new double[6], Luna = new double[6];

		// start of the current Karana, then its end
		for(double type = karan; type<= karan+1; type+= 1)
		{
			boolean finished = false;
			// The target is wrapped into [0, 360), so segment 59's end at 360 becomes 0.
			ww = type*6;
			ww = ww - java.lang.Math.floor(ww/360.0)*360.0;

			while( !finished)
			{	tNew = tOld;

				sw.swe_calc_ut(tNew, SweConst.SE_SUN, iflag, Sol, serr);
				deltaSun = Sol[0]; 
				sw.swe_calc_ut(tNew, SweConst.SE_MOON, iflag, Luna, serr);
				deltaMoon = Luna[0]; 

				next = deltaMoon-deltaSun;

				next = next - java.lang.Math.floor(next / 360.0) * 360.0;
				double diff = ww-next;

				// Wrapping diff into -180..180 makes each step go the short way round, so near
				// 0/360 a gap of 359 counts as -1.
				if	(diff > 180)	diff	-= 360;
				if	(diff < -180 )	diff	+= 360;

				finished = true;
						// Newton-style step: the gap in degrees divided by the summed daily speeds
						// (element 3) gives a correction in days. It repeats until the gap is
						// within 1e-6 degree.
						if(java.lang.Math.abs(diff) > tolerance)
{					speed = java.lang.Math.abs(Luna[3]) + java.lang.Math.abs(Sol[3]);
							tOld+= diff/speed;
							 finished = false;}
			}

			// Only the second pass's time is kept. tOld is not reset between passes, so the end
			// search starts from the start just found.
			if(type == karan+1 ) tEnd = tNew;
		}
		return new Moment(  new DateTime ( SweDate.getDate(tEnd)));
	}

	/**
	 * Maps segments 2..57 onto the seven repeating names by value mod 7: 2 Bava, 3 Balava, 4
	 * Kaulava, 5 Taitula, 6 Garija, 0 Vanija, 1 Vishti. For example, 30 gives Bava. Any other
	 * value, such as 0, 1, 58 or 59, comes back unchanged.
	 */
	public	KaranaName ChangeKarana(KaranaName	Kn){

				switch (Kn.value)
				{
					case 2:
					case 9:
					case 16:
					case 23:
					case 30:
					case 37:
					case 44:
					case 51:
						Kn  = Enumeration.KaranaName.Bava;
						break;
					case 3:
					case 10:
					case 17:
					case 24:
					case 31:
					case 38:
					case 45:
					case 52:
						Kn  = Enumeration.KaranaName.Balava;
						break;
					case 4:
					case 11:
					case 18:
					case 25:
					case 32:
					case 39:
					case 46:
					case 53:
						Kn  = Enumeration.KaranaName.Kaulava;
						break;
					case 6:
					case 13:
					case 20:
					case 27:
					case 34:
					case 41:
					case 48:
					case 55:
						Kn	= Enumeration.KaranaName.Garija;
						break;
					case 7:
					case 14:
					case 21:
					case 28:
					case 35:
					case 42:
					case 49:
					case 56:
						Kn	= Enumeration.KaranaName.Vanija;
						break;
					case 8:
					case 15:
					case 22:
					case 29:
					case 36:
					case 43:
					case 50:
					case 57:
						Kn	= Enumeration.KaranaName.Vishti;
						break;
					case 5:
					case 12:
					case 19:
					case 26:
					case 33:
					case 40:
					case 47:
					case 54:
						Kn  = Enumeration.KaranaName.Taitula;
						break;
					default:
						break;
				}
							
				return Kn ;
	}

}
