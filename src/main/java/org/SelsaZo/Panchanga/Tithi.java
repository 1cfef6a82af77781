/*
 * Works out the lunar day (tithi) from Swiss Ephemeris positions. The Moon's lead over the Sun,
 * cut into twelve-degree steps, gives an index from 0 to 29, and a Newton-style search finds when
 * that lead reaches a whole multiple of twelve degrees. The Horoscope constructor runs GetTithi,
 * which samples the birth moment and one and two days later and fills the current, next and
 * next-to-next names and end Moments. GetTithiDayWise instead works from a date and a
 * BirthInformation, walking from tithi to tithi through findTithiobject and returning TithiBean
 * entries. Currtithi supplies the index on every path.
 */
package org.SelsaZo.Panchanga;

import com.selsazo.planettransit.bean.TithiBean;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import swisseph.SweConst;
import swisseph.SweDate;
import swisseph.SwissEph;

/**
 * The Class Tithi.
 */
public class Tithi {

    /** The Horo. */
    public Horoscope Horo;

    /** The tithi name. */
    public Enumeration.TithiName TithiName;
    
    /** The next tithi name. */
    public Enumeration.TithiName NextTithiName;
    
    /** The next to next tithi name. */
    public Enumeration.TithiName NextToNextTithiName;

    /** The Tithi End. */
   public Moment TithiEnd;

   /** The next Tithi End. */
   public Moment NextTithiEnd;
   
   /** The next to next Tithi End. */
   public Moment NextToNextTithiEnd;

   /** The Moon phase. */
   public String MoonPhase;

   public Tithi(Enumeration.TithiName tithiName) {
       TithiName = tithiName;
   }

    /**
     * Instantiates a new tithi.
     *
     * @param horo the horoscope
     */
    public Tithi(Horoscope horo) {
        // Horo must be set before GetTithi runs, since GetTithi reads the UT Julian day, the birth
        // zone and, through Currtithi, the coordinates from it.
        Horo = horo;
        GetTithi();
    }


	public Tithi(DateTime tempDate,BirthInformation birthInformation) {
		SweDate.getJulDay(tempDate.getYear(),tempDate.getMonthOfYear(),tempDate.getDayOfMonth(),tempDate.getHourOfDay());
	}
	public Tithi(Horoscope horo, DateTime sampledate,
			BirthInformation tempBirthInfo) {
		Horo=horo;
	}

	private void GetTithi(double depart, BirthInformation birthInformation){
		// Samples the index at depart and one day later; no end times are searched here, so only
		// TithiName, MoonPhase and NextTithiName change.
		double tithiNo = Currtithi(depart,birthInformation);
		TithiName = Enumeration.TithiName.values()[(int)tithiNo];
		MoonPhase =TithisPhase(TithiName);
		//next tithi
		tithiNo = Currtithi(depart+1,birthInformation);
		NextTithiName = Enumeration.TithiName.values()[(int)tithiNo];
		//next tithi, when the sample is not the tithi after the current one
		if(NextTithiName.ordinal() != (TithiName.ordinal() + 1) % 30){
			// Modulo 30 wraps the sequence: current ordinal 29 gives next ordinal 0.
			tithiNo = (TithiName.ordinal() + 1) % 30;
			NextTithiName = Enumeration.TithiName.values()[(int)tithiNo];
		}
	}
	
	
	/**
	 * Returns the tithis that start on the day of isMidInt in the birth zone. findTithiobject
	 * collects a chain beginning one hour before midnight; a single entry is returned as is,
	 * otherwise entries are kept only if their start date matches in year, month and day.
	 */
	public List<TithiBean> GetTithiDayWise(DateTime isMidInt,BirthInformation birthInformation){

		List<TithiBean> finaltithiList=new ArrayList<TithiBean>();


	      

		System.out.println("dt: "+isMidInt);
		List	   <TithiBean> beanList = new ArrayList<TithiBean>();

		// The recursion fills this same list in place and returns it.
		beanList=findTithiobject(true,isMidInt,birthInformation,beanList);
		System.out.println("Tithi List Size: "+ beanList.size());

		if(beanList.size()==1){
			System.out.println("beanList size: "+beanList.size());

			return beanList;
		}else{
			// Starts at index 1, so the entry begun one hour before midnight is never kept when
			// the chain holds more than one tithi.
			for(int i=1;i<beanList.size();i++){

				TithiBean  bean=beanList.get(i);
					// Start times are put in the birth zone first, so the date test below compares
					// local calendar dates.
					DateTime dtt = bean.getTithiStartTime().withZone(DateTimeZone.forID(birthInformation.getTimeZoneID()));

						if(isMidInt.getDayOfMonth() ==dtt.getDayOfMonth() && isMidInt.getMonthOfYear()==dtt.getMonthOfYear() && isMidInt.getYear()==dtt.getYear()){

							   finaltithiList.add(bean);
						}
			}
			System.out.println("finaltithiList size: "+finaltithiList.size());
        beanList=finaltithiList;
		}
	
		return beanList;
	}

	/**
	 * Builds one TithiBean for the tithi current at the given time and appends it to memBeanList.
	 * While that tithi ends on the same day of month as the time it was searched from, the method
	 * calls itself from one minute after the end. Each step moves past one tithi end, so the chain
	 * stops at the first end that falls on another day of month.
	 */
	private List<TithiBean> findTithiobject(boolean isMidint,DateTime midInt,BirthInformation birthInformation,List	 <TithiBean> memBeanList){
		 System.out.println("Zone: "+ birthInformation.getTimeZoneID());
		  TithiBean tithiBean=new TithiBean();
		  DateTime currentMidDate =null;

		//current Midnight
	        if(isMidint){
	        	// On the first call the search starts one hour before midnight of midInt's day,
	        	// e.g. 23:00 of the previous day; later calls start at the given time in the birth
	        	// zone.
	        	currentMidDate = midInt.toDateMidnight().toDateTime().minusHours(1).withZone(DateTimeZone.forID(birthInformation.getTimeZoneID()));
	        	}
	        	else{
	        		currentMidDate=midInt.withZone(DateTimeZone.forID(birthInformation.getTimeZoneID()));
	        		}


         System.out.println("currentMidDate: "+currentMidDate);

         // SweDate.getJulDay takes a whole hour, so minutes are dropped and one hour is added:
         // 23:00 becomes hour 24, which is midnight of the requested day. Subtracting the zone
         // value over 24 turns local time into UT, e.g. an offset of 5.5 takes off about 0.229
         // day.
         double curMidjulDay = SweDate.getJulDay(currentMidDate.getYear(), currentMidDate.getMonthOfYear(), currentMidDate.getDayOfMonth(), currentMidDate.getHourOfDay()+1) - birthInformation.getTimeZone().ToDouble() / 24.0;
         double curMidTithiNo = Currtithi(curMidjulDay,birthInformation);
         Enumeration.TithiName TithiName = Enumeration.TithiName.values()[(int) curMidTithiNo];
         // With endtithi false, Tithi skips its Horo calls, so this path never reads Horo; the
         // result is the end of the current tithi in the birth zone.
         Moment curMidEndDate = Tithi(curMidjulDay, curMidTithiNo,0,false,DateTimeZone.forID(birthInformation.getTimeZoneID()));

         System.out.println("curMidEndDate.Day() "+curMidEndDate.Day());
         // Rebuilt from the Moment's fields, so the end time keeps minute precision and drops
         // seconds.
         DateTime midTithiEndDate  = new DateTime(curMidEndDate.Year(),curMidEndDate.Month(),curMidEndDate.Day(),curMidEndDate.Hour(),curMidEndDate.minute(),DateTimeZone.forID(birthInformation.getTimeZoneID()));

         midTithiEndDate = midTithiEndDate.withZone(DateTimeZone.forID(birthInformation.getTimeZoneID()));
         tithiBean.setTithiName(TithisPhase(TithiName).toString());
         tithiBean.setFullName(TithiName.toString());
         tithiBean.setTithiEndTime(midTithiEndDate.withZone(DateTimeZone.forID(birthInformation.getTimeZoneID())));
         tithiBean.setTithiStartTime(currentMidDate.withZone(DateTimeZone.forID(birthInformation.getTimeZoneID())));
        

         System.out.println("midTithiEndDate: "+midTithiEndDate.withZone(DateTimeZone.forID(birthInformation.getTimeZoneID())));

          // The next tithi is searched from one minute after this end, which lands inside that
          // tithi.
          DateTime nextStartTime = midTithiEndDate.plusMinutes(1).withZone(DateTimeZone.forID(birthInformation.getTimeZoneID()));
           System.out.println("nextStartTime: "+nextStartTime);

          memBeanList.add(tithiBean);

          // the tithi ends on the same day, so collect the following tithi as well
          if(midInt.getDayOfMonth() == midTithiEndDate.withZone(DateTimeZone.forID(birthInformation.getTimeZoneID())).getDayOfMonth() )
          {

        	  // The return value can be ignored because it is the same list object.
        	  findTithiobject(false,nextStartTime.withZone(DateTimeZone.forID(birthInformation.getTimeZoneID())), birthInformation, memBeanList);
          }
		return memBeanList;

	}

	/**
	 * Looks at the birth moment and at one, two and three days later. A tithi can last more than a
	 * day or less, so a later sample may still show the current tithi or one past the next; tithis
	 * follow each other in order, so the next is then the one after the current.
	 */
	private void GetTithi(){
		// The index from 0 to 29 comes from the Horoscope's UT Julian day and coordinates.
		double tithiNo = Currtithi(Horo.UniversalTOBUTJD);
		TithiName = Enumeration.TithiName.values()[(int)tithiNo];
		//End tithi
		TithiEnd = Tithi(Horo.UniversalTOBUTJD, tithiNo,0,true,DateTimeZone.forID(Horo.BirthInformations.getTimeZoneID()));
		MoonPhase =TithisPhase(TithiName);
		//next tithi
		tithiNo = Currtithi(Horo.UniversalTOBUTJD+1);
		NextTithiName = Enumeration.TithiName.values()[(int)tithiNo];
		//next Tithi End
		NextTithiEnd = Tithi(Horo.UniversalTOBUTJD+1, tithiNo,0,true,DateTimeZone.forID(Horo.BirthInformations.getTimeZoneID()));
		//next to next tithi
		tithiNo = Currtithi(Horo.UniversalTOBUTJD+2);
		NextToNextTithiName = Enumeration.TithiName.values()[(int)tithiNo];
		//next to next Tithi End
		NextToNextTithiEnd = Tithi(Horo.UniversalTOBUTJD+2, tithiNo,0,true,DateTimeZone.forID(Horo.BirthInformations.getTimeZoneID()));
		
		//next tithi assignment, when the one-day sample is still the current tithi or has passed a
		//short following one: the tithi after the current, its end searched from two days on
		if(NextTithiName.ordinal() != (TithiName.ordinal() + 1) % 30){
			tithiNo = (TithiName.ordinal() + 1) % 30;
			NextTithiName = Enumeration.TithiName.values()[(int)tithiNo];
			//next Tithi End
			NextTithiEnd = Tithi(Horo.UniversalTOBUTJD+2, tithiNo,0,true,DateTimeZone.forID(Horo.BirthInformations.getTimeZoneID()));
		}
		//next to next tithi assignment, when it is not the tithi after the next one
		if(NextToNextTithiName.ordinal() != (NextTithiName.ordinal() + 1) % 30){
			// Same check one step further on, e.g. a next ordinal of 29 expects 0; the end is then
			// searched from three days after birth.
			tithiNo = (NextTithiName.ordinal() + 1) % 30;
			NextToNextTithiName = Enumeration.TithiName.values()[(int)tithiNo];
			//next to next Tithi End
			NextToNextTithiEnd= Tithi(Horo.UniversalTOBUTJD+3, tithiNo,0,true,DateTimeZone.forID(Horo.BirthInformations.getTimeZoneID()));
			
		}
	}


    /**
     * Currtithi.
     *
     * @param depart the depart
     * @return the double
     */
    public double Currtithi(double depart){
        StringBuffer serr = new StringBuffer(256);
        double[] sundata= new double[6];
        double[] moondata = new double[6];
        SwissEph se = new SwissEph();
        // Lahiri sidereal mode is set on a fresh SwissEph in each call, so no ephemeris state
        // carries over between calls.
        int flg=SweConst.SEFLG_SWIEPH|SweConst.SEFLG_SIDEREAL;
        se.swe_set_sid_mode(SweConst.SE_SIDM_LAHIRI, 0, 0);
        flg=flg|SweConst.SEFLG_SPEED;
        se.swe_calc_ut(depart, SweConst.SE_SUN,flg, sundata, serr); // Positions of Sun
        se.swe_calc_ut(depart, SweConst.SE_MOON,flg, moondata, serr); // Positions of Moon
        double elong = moondata[0] - sundata[0]; //Elongation in degrees
        // The Moon's lead is brought into [0, 360) and split into twelve-degree steps: a lead of
        // -30 becomes 330 and gives index 27, and a lead of 100 gives index 8.
        elong-=Math.floor(elong/360.0)*360.0;
        double tithi = Math.floor(elong / 12.0);      
        se.swe_set_topo(Horo.BirthInformations.Longitude.ToDouble(),Horo.BirthInformations.Latitude.ToDouble(),0);
        se.swe_calc_ut(depart, SweConst.SE_MOON, flg, moondata, serr); 
        return tithi;
    	}


	/**
	 * Same computation, but the coordinates come from birthInformation rather than Horo.
	 */
	public double Currtithi(double depart,BirthInformation birthInformation){
		StringBuffer serr = new StringBuffer(256);
		double[] sundata= new double[6];
		double[] moondata = new double[6];
		SwissEph se = new SwissEph();
		int flg=SweConst.SEFLG_SWIEPH|SweConst.SEFLG_SIDEREAL;
		se.swe_set_sid_mode(SweConst.SE_SIDM_LAHIRI, 0, 0);
		flg=flg|SweConst.SEFLG_SPEED;
		se.swe_calc_ut(depart, SweConst.SE_SUN,flg, sundata, serr); // Positions of Sun
		se.swe_calc_ut(depart, SweConst.SE_MOON,flg, moondata, serr); // Positions of Moon
		double elong = moondata[0] - sundata[0]; //Elongation in degrees
		elong-=Math.floor(elong/360.0)*360.0;
		double tithi = Math.floor(elong / 12.0);      
		se.swe_set_topo(birthInformation.Longitude.ToDouble(),birthInformation.Latitude.ToDouble(),0);
		se.swe_calc_ut(depart, SweConst.SE_MOON, flg, moondata, serr); 
		return tithi;
	}





    /**
     * Tithi.
     *
     * @param depart the depart
     * @param tithiNo the tithi no
     */
    public Moment Tithi(double depart, double tithiNo,int Dir,boolean endtithi,DateTimeZone zone_timezone){
        StringBuffer serr = new StringBuffer(256);
        SwissEph se = new SwissEph();
        // Finds two moments by Newton steps: when the Moon's lead equals 12*tithiNo degrees, the
        // start of that tithi, and when it equals 12*(tithiNo+1), its end. Only the second is
        // returned.
        double StartTithi = tithiNo;
        final double DEGxTIT = 12.0;
        double[] moondata = new double[6];
        double[] sundata= new double[6];
        double Delta,EndTit1=0,EndTit2=0;
        int flg=SweConst.SEFLG_SPEED;
        double newtime = depart;
        // Two passes, T = tithiNo and then tithiNo+1; the second pass starts where the first
        // converged, because newtime is not reset.
        for(double T =StartTithi;T<=StartTithi+1;T++){

           double degtit = Math.floor(DEGxTIT*T) ;
           // iterate until the Moon leads the Sun by degtit degrees
           while (true){
                se.swe_calc_ut(newtime, SweConst.SE_SUN, flg, sundata, serr);
                // Delta is how far the Moon's lead falls short of the target: Sun longitude plus
                // target, minus Moon longitude.
                Delta=sundata[0] + degtit;
                Delta-=Math.floor(Delta/360.0)*360.0;
                se.swe_calc_ut(newtime, SweConst.SE_MOON, flg, moondata, serr);
                Delta-=moondata[0];
                // Wrapping Delta into [-180, 180] makes each step take the shorter way round,
                // forward or back in time.
                while(Delta > 180)
                { 
                    Delta -= 360; 
                }
                while(Delta < -180)
                { 
                    Delta += 360; 
                }
                // Stops once the lead is within a millionth of a degree of the target.
                if(Math.abs(Delta) > 1.0e-6) 
                {
                	// Degrees short, divided by the Moon's daily gain over the Sun, gives the days
                	// to step: 6 degrees at speeds of 13.2 and 1 degree per day moves 6/12.2,
                	// about 0.49 day.
                	newtime = newtime+ Delta/(Math.abs(moondata[3])-Math.abs(sundata[3]));
                }
                else
                {
                    break;
                }
        	}
            if(T == StartTithi){
                EndTit1 = newtime;
            }
            if(T == StartTithi+1){
                EndTit2 = newtime;
            }
        } 
        if(endtithi){
        if(Dir == 0){
            Horo.jd2c(EndTit1,0);
            Horo.jd2c(EndTit2,0);
        }else if(Dir ==1){
        	Horo.jd2c(EndTit1,0);
        	Horo.jd2c(EndTit2,0);
        }else if(Dir==2){
        	Horo.jd2c(EndTit1,0);
        	Horo.jd2c(EndTit2,0);
        	
        }
		Horo.jd2c(EndTit2,0);
        
        
        }
        // The end Julian day becomes a Date, then a Joda time shown in the given zone.
        DateTime endDate=new DateTime(SweDate.getDate(EndTit2));
        DateTime zonedEndDate=endDate.withZone(zone_timezone);
        
         
        return new Moment(zonedEndDate);

    }


    /**
     * Tithis phase.
     *
     * @param tithiName the tithi name
     * @return the string
     */
    public static String TithisPhase(Enumeration.TithiName tithiName){
        // Maps the enum's value field, from 1 to 30, to moon-phase text: 15 is full moon and 30 is
        // new moon. Any other value returns the empty string.
        String sRet = "";
        switch (tithiName.value){
            case 30:
                sRet = "New moon";
                break;
            case 1:
                sRet = "1st waxing moon";
                break;
            case 2:
                sRet = "2nd waxing moon";
                break;
            case 3:
                sRet = "3rd waxing moon";
                break;
            case 4:
                sRet = "4th waxing moon";
                break;
            case 5:
                sRet = "5th waxing moon";
                break;
            case 6:
                sRet = "6th waxing moon";
                break;
            case 7:
                sRet = "7th waxing moon";
                break;
            case 8:
                sRet = "8th waxing moon";
                break;
            case 9:
                sRet = "9th waxing moon";
                break;
            case 10:
                sRet = "10th waxing moon";
                break;
            case 11:
                sRet = "11th waxing moon";
                break;
            case 12:
                sRet = "12th waxing moon";
                break;
            case 13:
                sRet = "13th waxing moon";
                break;
            case 14:
                sRet = "14th waxing moon";
                break;
            case 15:
                sRet = "Full moon";
                break;
            case 16:
                sRet = "1st waning moon";
                break;
            case 17:
                sRet = "2nd waning moon";
                break;
            case 18:
                sRet = "3rd waning moon";
                break;
            case 19:
                sRet = "4th waning moon";
                break;
            case 20:
                sRet = "5th waning moon";
                break;
            case 21:
                sRet = "6th waning moon";
                break;
            case 22:
                sRet = "7th waning moon";
                break;
            case 23:
                sRet = "8th waning moon";
                break;
            case 24:
                sRet = "9th waning moon";
                break;
            case 25:
                sRet = "10th waning moon";
                break;
            case 26:
                sRet = "11th waning moon";
                break;
            case 27:
                sRet = "12th waning moon";
                break;
            case 28:
                sRet = "13th waning moon";
                break;
            case 29:
                sRet = "14th Waning moon";
                break;
        }
        return sRet;
    }


}
