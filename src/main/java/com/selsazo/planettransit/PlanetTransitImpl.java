/*
 * Computes Vedic calendar data with one Swiss Ephemeris engine that is set to the Lahiri sidereal
 * mode and to the observer's position when the object is built: tithi and nakshatra spans, solar
 * months, full and new moon dates, festival day choices and planet positions and transits. Most
 * methods follow one pattern. They turn a Joda DateTime into a SweDate Julian day, then build a
 * TransitCalculator aimed at a degree: TCPlanet tracks one body's longitude and TCPlanetPlanet
 * tracks the Moon–Sun angle. They ask sw for the moment that degree is reached, convert it back to
 * a DateTime and advance a loop cursor to that moment. The field sweDate is scratch state that
 * most methods overwrite, and getSolarMonthForTheDate, getTithi and getPlanetTransit build on
 * getSolarMonthList, getAllPournimaAmavsayaDate and getPlanetCalculation.
 */
package com.selsazo.planettransit;

import com.selsazo.planettransit.Util.AstroUtilities;
import com.selsazo.planettransit.Util.AstronomicalEnumeration;
import com.selsazo.planettransit.bean.PanchangaElementInformationBean;
import com.selsazo.planettransit.bean.VedicMonthInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import swisseph.SweConst;
import swisseph.DblObj;
import swisseph.SweDate;
import swisseph.SwissEph;
import swisseph.TCPlanet;
import swisseph.TCPlanetPlanet;
import swisseph.TransitCalculator;

public class PlanetTransitImpl implements IPlanetTransit {

	/**
	 * Shared ephemeris engine; its sidereal mode and topocentric position are set only in the
	 * constructor, and every method here calls it except calculateSunriseSet, which builds its own
	 * instance.
	 */
	private SwissEph sw = null;
	/**
	 * Scratch date that many methods reassign before each search; it carries no state from one
	 * call to the next that any method reads.
	 */
	private SweDate sweDate = null;
	/**
	 * Calculation flags taken from the enum and passed to most TransitCalculators here; the
	 * full/new moon searches and the position calls use their own flags instead.
	 */
	private int flagValue = AstronomicalEnumeration.SwissEphUtilities.FlasgsForTransitCalculation.getValue();
	/**
	 * Passed as the backward argument of every getTransitET/getTransitUT search except the two
	 * getPlanetTransit overloads, which take their own isBackward.
	 */
	private boolean directionFlag = AstronomicalEnumeration.TransitDirection.Backward.isValue();
	private int planetSunFlag = SweConst.SE_SUN;
	private int planetMoonFlag = SweConst.SE_MOON;

	/**
	 * The observer coordinates are kept here only for calculateSunriseSet; the zone is used for
	 * solar-month results and festival dates.
	 */
	private double userLatitude = 0;
	private double userLongitude = 0;
	private DateTimeZone userTimeZone;

	/**
	 * Swiss Ephemeris initialization.
	 * 
	 * @param latitude
	 * @param longitude
	 * @param timeZone
	 */
	public PlanetTransitImpl(double latitude, double longitude,
			DateTimeZone timeZone) {

		sw = new SwissEph();
		// Lahiri ayanamsa takes effect for every call on sw whose flags include SEFLG_SIDEREAL, so
		// the longitudes are sidereal.
		sw.swe_set_sid_mode(SweConst.SE_SIDM_LAHIRI, 0, 0);
		// swe_set_topo takes longitude first, then latitude; observer altitude is fixed at 0.
		sw.swe_set_topo(longitude, latitude, 0);
		this.userTimeZone = timeZone;
		this.userLatitude = latitude;
		this.userLongitude = longitude;
	}

	/**
	 * This method is used to calculate the Tithi list for the given dates.
	 */
	public List<PanchangaElementInformationBean> getTithiTimeList(
			DateTime fromDate, DateTime todate, DateTimeZone timeZone,
			int currentTithiNumber) {

		// Only one fold is applied, so 31 becomes 1 and 45 becomes 15; the code does not normalize
		// values above 60 or below 1.
		if (currentTithiNumber > 30) {
			currentTithiNumber -= 30;
		}

		DateTime tithiStartDate = fromDate;
		DateTime tithiEndDate = todate;
		DateTime tempDateTithi = tithiStartDate;
		// Each tithi spans 12 degrees of Moon-minus-Sun angle, and tithi n starts at (n-1)*12; for
		// tithi 5 that is 48 to 60.
		double tithiLength = 12;
		double currentTithiDegree = (currentTithiNumber - 1) * tithiLength;
		double endDegree = currentTithiDegree + tithiLength;
		List<PanchangaElementInformationBean> lstTithiInformation = new ArrayList<PanchangaElementInformationBean>();

		// Each pass adds one tithi entry and moves the cursor to the start it found, so the list
		// follows tithis in sequence until a start reaches todate.
		while (tempDateTithi.isBefore(tithiEndDate)) {

			PanchangaElementInformationBean tempInfo = new PanchangaElementInformationBean();

			// The time of day is dropped, so each search starts at hour 0 of the cursor's calendar
			// date.
			sweDate = new SweDate(tempDateTithi.getYear(),
					tempDateTithi.getMonthOfYear(),
					tempDateTithi.getDayOfMonth(), 0);
			double currentTithiDeg = currentTithiDegree;
			double nextTithiDeg = (currentTithiDegree + tithiLength);

			// Degrees just past 360 are brought back once; exactly 360 stays, so tithi 30 ends at
			// 360, while a value of 372 becomes 12.
			if (currentTithiDeg > 360) {
				currentTithiDeg -= 360;
			}

			if (nextTithiDeg > 360) {
				nextTithiDeg -= 360;
			}
			// TCPlanetPlanet with Moon first and Sun second finds when the Moon's longitude minus
			// the Sun's equals the offset.
			TransitCalculator tithiStartTc = new TCPlanetPlanet(sw,
					planetMoonFlag, planetSunFlag, flagValue, currentTithiDeg);
			TransitCalculator tithiEndTc = new TCPlanetPlanet(sw,
					planetMoonFlag, planetSunFlag, flagValue, nextTithiDeg);

			// getTransitET returns an ephemeris-time Julian day; SweDate.getDate turns it into a
			// Date, which is then shown in the caller's zone.
			DateTime calculatedTithiStartDate = new DateTime(SweDate
					.getDate(sw.getTransitET(tithiStartTc, sweDate.getJulDay(),
							directionFlag))).withZone(timeZone);
			DateTime calculatedTithiEndDate = new DateTime(SweDate
					.getDate(sw.getTransitET(tithiEndTc, sweDate.getJulDay(),
							directionFlag))).withZone(timeZone);

			tempInfo.setName(String.valueOf(currentTithiNumber));
			tempInfo.setStartTime(calculatedTithiStartDate);
			tempInfo.setEndTime(calculatedTithiEndDate);
			lstTithiInformation.add(tempInfo);

			// Taking the wrapped end degree keeps the running degree within 0..360 for the next
			// pass.
			currentTithiDegree = nextTithiDeg;
			tempDateTithi = calculatedTithiStartDate;
			currentTithiNumber++;
			// Tithi labels cycle 1..30 in step with the degree.
			if (currentTithiNumber > 30) {
				currentTithiNumber = 1;
			}

		}
		return lstTithiInformation;
	}

	/**
	 * This method is used to calculate the Nakshtra list for the given dates.
	 */
	public List<PanchangaElementInformationBean> getNakstraTimeList(
			DateTime fromDate, DateTime todate, DateTimeZone timeZone,
			int currentNakshtraNumber) {
		// The number is folded back once above 27, so 28 becomes 1.
		int currentNakhtraNumber = currentNakshtraNumber > 27 ? currentNakshtraNumber - 27
				: currentNakshtraNumber;
		List<PanchangaElementInformationBean> lstInfoBean = new ArrayList<PanchangaElementInformationBean>();
		DateTime startDateTime = fromDate;
		DateTime endDateTime = todate;
		DateTime tempDateNakshtra = startDateTime;
		// 360/27 degrees per nakshatra; nakshatra n starts at (n-1)*13.333, so nakshatra 4 covers
		// 40 to 53.33.
		double lengthNakstra = 13.33333333333333;
		double currentNakstraDegree = ((currentNakhtraNumber) - 1)
				* lengthNakstra;

		double nakstraStartDeg = currentNakstraDegree;
		double nakstraEndDeg = currentNakstraDegree + lengthNakstra;

		// i is the label for the current entry and advances with the degree, cycling 1..27.
		int i = currentNakhtraNumber;
		// Both Moon-longitude calculators are built once and re-aimed with setOffset on each pass.
		TransitCalculator nakshtraNumberStartTc = new TCPlanet(sw,
				planetMoonFlag, flagValue, nakstraStartDeg);
		TransitCalculator nakshtraNumberEndTc = new TCPlanet(sw,
				planetMoonFlag, flagValue, nakstraEndDeg);
		// The search starts from hour 0 of the cursor's date, and each found start becomes the
		// next cursor.
		while (tempDateNakshtra.isBefore(endDateTime)) {
			sweDate = new SweDate(tempDateNakshtra.getYear(),
					tempDateNakshtra.getMonthOfYear(),
					tempDateNakshtra.getDayOfMonth(), 0);
			nakstraStartDeg = currentNakstraDegree;
			nakstraEndDeg = (currentNakstraDegree + lengthNakstra);
			if (nakstraStartDeg > 360) {
				nakstraStartDeg -= 360;
			}
			if (nakstraEndDeg > 360) {
				nakstraEndDeg -= 360;
			}
			nakshtraNumberStartTc.setOffset(nakstraStartDeg);
			nakshtraNumberEndTc.setOffset(nakstraEndDeg);

			// Unlike the tithi list, these searches use getTransitUT, so the Julian day is in
			// universal time.
			DateTime runningNakstraStart = new DateTime(SweDate
					.getDate(sw.getTransitUT(nakshtraNumberStartTc,
							sweDate.getJulDay(), directionFlag)))
					.withZone(timeZone);
			DateTime runningNakstraEnd = new DateTime(SweDate
					.getDate(sw.getTransitUT(nakshtraNumberEndTc,
							sweDate.getJulDay(), directionFlag)))
					.withZone(timeZone);

			PanchangaElementInformationBean tempInfo = new PanchangaElementInformationBean();
			tempInfo.setName(String.valueOf(i));
			tempInfo.setStartTime(runningNakstraStart);
			tempInfo.setEndTime(runningNakstraEnd);
			lstInfoBean.add(tempInfo);
			// Advancing by one nakshatra length targets the next boundary on the next pass.
			currentNakstraDegree += lengthNakstra;
			tempDateNakshtra = runningNakstraStart;
			i++;
			if (i > 27) {
				i -= 27;
			}
		}

		return lstInfoBean;
	}

	/**
	 * This method is used to calculate the solar month list for the given dates.
	 */
	public List<VedicMonthInfoBean> getSolarMonthList(DateTime fromDate,
			DateTime todate) {
		// Starts at January 1 of fromDate's year, keeping its time of day, minus two months; 15
		// June 2020 gives 1 November 2019.
		DateTime startDate = fromDate.dayOfYear().withMinimumValue()
				.minusMonths(2);

		List<VedicMonthInfoBean> lstFinalValue = new ArrayList<VedicMonthInfoBean>();

		DateTime tempDate = startDate;

		// Two Sun-longitude calculators, one for each month's start boundary and one for its end,
		// re-aimed on every pass.
		TransitCalculator planetSun = new TCPlanet(sw, planetSunFlag,
				flagValue, 0);
		TransitCalculator planetSunNext = new TCPlanet(sw, planetSunFlag,
				flagValue, 0);

		// Fourteen sign boundaries 30 degrees apart, wrapping through 0; 210 and 240 appear twice,
		// so the result always has fourteen months.
		List<Double> lstDegree = Arrays.asList(210d, 240d, 270d, 300d, 330d,
				0d, 30d, 60d, 90d, 120d, 150d, 180d, 210d, 240d);

		for (Double deg : lstDegree) {
			double degVal = deg;
			// The end offset is not wrapped, so the boundary at 330 gives an end of 360.
			double degValNext = deg + 30;
			planetSun.setOffset(degVal);
			planetSunNext.setOffset(degValNext);

			sweDate = new SweDate(tempDate.getYear(),
					tempDate.getMonthOfYear(), tempDate.getDayOfMonth(), 0);

			// Start and end are both searched from the same date, so each month's end is found on
			// its own and not taken from the next start.
			double nextTransitUT = sw.getTransitUT(planetSun,
					sweDate.getJulDay(), directionFlag);
			DateTime finalDateTransition = new DateTime(
					SweDate.getDate(nextTransitUT)).withZone(userTimeZone);

			double nextToNextTransitUT = sw.getTransitUT(planetSunNext,
					sweDate.getJulDay(), directionFlag);
			DateTime finalDateTransitionNext = new DateTime(
					SweDate.getDate(nextToNextTransitUT))
					.withZone(userTimeZone);

			VedicMonthInfoBean tempInfoValue = new VedicMonthInfoBean();
			// The number from AstroUtilities.getSolarMonthName is reduced by one before the
			// SolarMonth name lookup.
			tempInfoValue.setSolarMonthName(AstronomicalEnumeration.SolarMonth
					.getMonthName(AstroUtilities.getSolarMonthName(degVal) - 1));
			tempInfoValue.setSolarMonthStartDate(finalDateTransition);
			tempInfoValue.setSolarMonthEndDate(finalDateTransitionNext);
			lstFinalValue.add(tempInfoValue);
			// The next boundary is searched from this month's start.
			tempDate = finalDateTransition;
		}

		return lstFinalValue;
	}

	/**
	 * This method is used to calculate the Lunar purnimaant month list for the
	 * given dates.
	 */
	public List<VedicMonthInfoBean> getLunarMonthPurnimanthList(
			DateTime fromDate, DateTime todate, DateTimeZone timeZone) {
		DateTime dtTime = getPournimaAmavsayaStartDate(fromDate,true);
		
		SweDate sm = new SweDate(dtTime.getYear(), dtTime.getMonthOfYear(), dtTime.getDayOfMonth(),dtTime.getHourOfDay()+1);


	     /* set flags; iflgret is the returned flag which can
	      * be different from iflag, e.g. if Swiss Ephemeris files
	      * are no available, and JPL ephemeris is used instead.
	      */
	     int iflag = 65858;
	     StringBuffer serr =new StringBuffer(256);
	     double planeValues[]= new double[6];
	     double universalTime = sm.getJulDay();
	     int iflgret = sw.swe_calc_ut(universalTime, 1, iflag, planeValues, serr);
	     if (iflgret < 0)
	     System.out.print("error: " + serr.toString() + "\n");
	     else if (iflgret != iflag)
	     System.out.print("warning: iflgret != iflag. " + serr.toString() + "\n");

	     double fullMoonSign = planeValues[0] % 360.0 / 30.0;
	     int sign = (int)fullMoonSign;
	     
	     String monthNames[] = {"Kartik", "Margashirsh", "Paush", "Magh", "Phalgun", 
	    							"Chaitra", "Vaishakh", "Jyeshta", "Ashadha",
	    							"Shravana", "Bhadrapad", "Ashvin", "Adhik", "Nij"};

	     System.out.println("Longitude is " + planeValues[0]);
	     System.out.println("Sign is " + monthNames[sign]);
		return null;
	}
	
	/**
	 * This method is used to calculate the Lunar amavasyant month list for the
	 * given dates.
	 */
	public List<VedicMonthInfoBean> getLunarMonthAmavasyanthList(
			DateTime fromDate, DateTime todate, DateTimeZone timeZone) {
		return null;
	}
	
	/**
	 * This method is used to calculate the Tamil Month list for the
	 * given dates.
	 */
	public List<VedicMonthInfoBean> getTamilMonthList(
			DateTime fromDate, DateTime todate, DateTimeZone timeZone) {
		return null;
	}

	public VedicMonthInfoBean getSolarMonthForTheDate(DateTime userDate,
			boolean isCurrent) {
		// Builds the fourteen-month list around the date's year and scans for the month whose
		// start and end strictly enclose the date; a date exactly on a boundary matches neither
		// month.
		List<VedicMonthInfoBean> lstSolarMonth = getSolarMonthList(userDate,
				userDate);
		DateTime startDate = userDate.withZone(userTimeZone);
		VedicMonthInfoBean vf = null;
		if (lstSolarMonth.size() > 0) {
			for (int i = 0; i < lstSolarMonth.size(); i++) {
				vf = lstSolarMonth.get(i);
				if (startDate.isAfter(vf.getSolarMonthStartDate().withZone(
						userTimeZone))
						&& startDate.isBefore(vf.getSolarMonthEndDate()
								.withZone(userTimeZone))) {
					// With isCurrent the enclosing month is returned; otherwise the month before
					// it.
					if (isCurrent) {
						return vf;
					} else {
						// For a match at index 0, the entry at size-2 is used; with fourteen
						// entries that is index 12, the earlier month with the same degree.
						vf = (i == 0 ? lstSolarMonth.get(lstSolarMonth.size() - 2)
								: lstSolarMonth.get(i - 1));
						return vf;
					}
				}
			}

		}

		// If nothing matches, vf holds the last month in the list, or null when the list is empty.
		return vf;
	}

	public double calculateSunriseSet(double universalTime, int riseset) {

		// swe_rise_trans expects longitude, latitude and then altitude, with the altitude fixed at
		// 0.
		double[] geoPos = new double[3];
		geoPos[0] = userLongitude;
		geoPos[1] = userLatitude;
		geoPos[2] = 0.0;

		// This flag is OR'ed into riseset; getTithi passes 1 and 2, the Swiss Ephemeris values for
		// rise and set.
		int flag = 768;
		// A fresh SwissEph is used, so the sidereal mode and topocentric position set on sw do not
		// apply here.
		SwissEph local = new SwissEph();
		DblObj localDblObj = new DblObj();
		StringBuffer ser = new StringBuffer(256);
		StringBuffer strnm = new StringBuffer();
		// Body 0 is the Sun and 2 selects the Swiss Ephemeris files; the event time lands in
		// localDblObj as a Julian day in universal time.
		local.swe_rise_trans(universalTime, 0, strnm,
				2, riseset | flag, geoPos, 0.0, 0.0,
				localDblObj, ser);
		return localDblObj.val;
	}

	@SuppressWarnings("deprecation")
	public List<DateTime> getChaturdasiDate(DateTime fromDate, DateTime toDate) {
		DateTime festivalStartDate = fromDate;
		DateTime festivalEndDate = toDate;
		SweDate sd;
		TransitCalculator chaturdasiStart;
		TransitCalculator chaturdasiEnd;
		DateTime chaturdasiStartDate;
		DateTime chaturdasiEndDate;

		DateTime tempDate = festivalStartDate;
		List<DateTime> lstChaturDasiDate = new ArrayList<DateTime>();

		while (tempDate.isBefore(festivalEndDate)) {
			// Each search starts at hour 0 of the day after the cursor's date.
			sd = new SweDate(tempDate.getYear(), tempDate.getMonthOfYear(),
					tempDate.getDayOfMonth() + 1, 0);

			// 336 and 348 bound the 29th of the thirty 12-degree tithis (28*12 = 336).
			chaturdasiStart = new TCPlanetPlanet(sw, planetMoonFlag,
					planetSunFlag, flagValue, 336);
			chaturdasiEnd = new TCPlanetPlanet(sw, planetMoonFlag,
					planetSunFlag, flagValue, 348);

			chaturdasiStartDate = new DateTime(SweDate.getDate(sw
					.getTransitET(chaturdasiStart, sd.getJulDay(),
							directionFlag)), userTimeZone);
			chaturdasiEndDate = new DateTime(SweDate.getDate(sw.getTransitET(
					chaturdasiEnd, sd.getJulDay(), directionFlag)), userTimeZone);
			// The cutoff is 20:30 local time on the day the tithi starts.
			DateTime limitDateStart = new DateTime(
					chaturdasiStartDate.getYear(),
					chaturdasiStartDate.getMonthOfYear(),
					chaturdasiStartDate.getDayOfMonth(), 20, 30, 0,
					userTimeZone);
			// A start found after toDate ends the search without adding a date.
			if (chaturdasiStartDate.isBefore(festivalEndDate)) {
				// If the tithi starts before 20:30, its start is listed; a start at 21:10 is
				// listed as the same clock time a day later.
				if (chaturdasiStartDate.isBefore(limitDateStart))
					lstChaturDasiDate.add(chaturdasiStartDate);
				else
					lstChaturDasiDate.add(chaturdasiStartDate.plusDays(1));
			}
			// Moving one day past the found start makes the next search find the following month's
			// occurrence.
			tempDate = chaturdasiStartDate.plusDays(1);

		}

		return lstChaturDasiDate;
	}

	@SuppressWarnings("deprecation")
	public List<DateTime> getTrayodasiDate(DateTime fromDate, DateTime toDate,
			boolean pakshFlag) {
		DateTime festivalStartDate = fromDate;
		DateTime festivalEndDate = toDate;
		SweDate sd;
		TransitCalculator trayodasiStart;
		TransitCalculator trayodasiEnd;
		DateTime trayodasiStartDate;
		DateTime trayodasiEndDate;

		DateTime tempDate = festivalStartDate;
		List<DateTime> lstTrayodasiDate = new ArrayList<DateTime>();

		while (tempDate.isBefore(festivalEndDate)) {
			sd = new SweDate(tempDate.getYear(), tempDate.getMonthOfYear(),
					tempDate.getDayOfMonth() + 1, 0);

			// pakshFlag true selects 324–336, the 28th tithi; false selects 144–156, the 13th.
			if (pakshFlag) {
				trayodasiStart = new TCPlanetPlanet(sw, planetMoonFlag,
						planetSunFlag, flagValue, 324);
				trayodasiEnd = new TCPlanetPlanet(sw, planetMoonFlag,
						planetSunFlag, flagValue, 336);
			} else {
				trayodasiStart = new TCPlanetPlanet(sw, planetMoonFlag,
						planetSunFlag, flagValue, 144);
				trayodasiEnd = new TCPlanetPlanet(sw, planetMoonFlag,
						planetSunFlag, flagValue, 156);
			}

			trayodasiStartDate = new DateTime(SweDate.getDate(sw
					.getTransitET(trayodasiStart, sd.getJulDay(),
							directionFlag)), userTimeZone);
			trayodasiEndDate = new DateTime(SweDate.getDate(sw.getTransitET(
					trayodasiEnd, sd.getJulDay(), directionFlag)), userTimeZone);
			// The cutoff is 18:00 local time on the start day; the end must also fall before 16:00
			// the next day (cutoff plus one day minus two hours).
			DateTime limitDateStart = new DateTime(
					trayodasiStartDate.getYear(),
					trayodasiStartDate.getMonthOfYear(),
					trayodasiStartDate.getDayOfMonth(), 18, 0, 0,
					userTimeZone);
			if (trayodasiStartDate.isBefore(festivalEndDate)) {
				// For example, a start at 10:00 and an end at 15:00 the next day keep the start
				// date; an end at 17:00 moves the result to the next day.
				if (trayodasiStartDate.isBefore(limitDateStart)
						&& trayodasiEndDate.isBefore(limitDateStart.plusDays(
								1).minusHours(2)))
					lstTrayodasiDate.add(trayodasiStartDate);
				else
					lstTrayodasiDate.add(trayodasiStartDate.plusDays(1));
			}
			tempDate = trayodasiStartDate.plusDays(1);

		}

		return lstTrayodasiDate;
	}

	public DateTime getPournimaAmavsayaStartDate(DateTime startDate, boolean pournimaFlag) {

		
		// This literal flag set is also used in getAllPournimaAmavsayaDate in place of flagValue.
		int flags = 196610;
		
		
		sweDate = new SweDate(startDate.getYear(), startDate.getMonthOfYear(),
				startDate.getDayOfMonth(), 0);
		DateTime time;
		// 168 is the start of the 15th tithi, before the Moon–Sun angle of 180; 348 is the start
		// of the 30th, before 360. The result is in the JVM default zone, because no zone is
		// given.
		if (pournimaFlag) {
			TransitCalculator pournimantMonth = new TCPlanetPlanet(sw, planetMoonFlag,
					planetSunFlag, flags, 168);
			 time = new DateTime(SweDate.getDate(sw.getTransitUT(
					pournimantMonth, sweDate.getJulDay(), directionFlag)));
		} else {
			TransitCalculator pournimantMonth = new TCPlanetPlanet(sw, planetMoonFlag,
					planetSunFlag, flags, 348);
			 time = new DateTime(SweDate.getDate(sw.getTransitUT(
					pournimantMonth, sweDate.getJulDay(), directionFlag)));
		}
		
		return time;
	}


	public DateTime getTithiDate(DateTime fromDate, int tithiNum,
			DateTimeZone zone) {

		return null;
	}

	public List<DateTime> getPlanetTransitDate(int planetNumber,
			DateTime startDate) {

		SweDate sm = new SweDate(startDate.getYear(), startDate.getMonthOfYear(),
				startDate.getDayOfMonth(), 0);
		int iflag = 65858;
		StringBuffer serr = new StringBuffer(256);
		double planeValues[] = new double[6];
		double universalTime = sm.getJulDay();
		int iflgret = sw.swe_calc_ut(universalTime, planetNumber, iflag,
				planeValues, serr);
		if (iflgret < 0)
			System.out.print("error: " + serr.toString() + "\n");
		else if (iflgret != iflag)
			System.out.print("warning: iflgret != iflag. " + serr.toString()
					+ "\n");

		return null;
	}

	/**
	 * This method returns the current Tithi index for the given Julian day.
	 */
	public double getCurrentTithi(double julianDay) {

		StringBuffer serr = new StringBuffer(256);
		double sunPosition[] = new double[6];
		double moonPosition[] = new double[6];

		// The same flags as getPlanetCalculation, so the elongation is taken from sidereal
		// longitudes.
		int iflag = SweConst.SEFLG_SWIEPH | SweConst.SEFLG_SPEED | SweConst.SEFLG_SIDEREAL;

		sw.swe_calc_ut(julianDay, SweConst.SE_SUN, iflag, sunPosition, serr);

		sw.swe_calc_ut(julianDay, SweConst.SE_MOON, iflag, moonPosition, serr);

		// The floor step brings the difference into [0,360); Moon 10 and Sun 350 give -340, which
		// becomes 20, so the result is floor(20/12) = 1.
		double angle = (moonPosition[0] - sunPosition[0]);
		angle = angle - Math.floor(angle / 360.0) * 360;
		// The result is the zero-based tithi index 0..29, returned as a double.
		return Math.floor((angle / 12));
	}

	public List<PanchangaElementInformationBean> getTithi(
			VedicMonthInfoBean solarMonthInfo, DateTimeZone zone,
			int searchTithi, AstronomicalEnumeration.FestivalParameterRestriction specialRestiction) {

		List<PanchangaElementInformationBean> lstTithi = new ArrayList<PanchangaElementInformationBean>();
		DateTime festivalStartDate;
		DateTime festivalEndDate;
		// The restriction chooses the search window; all other values use the whole solar month.
		if (specialRestiction
				.equals(AstronomicalEnumeration.FestivalParameterRestriction.Navratri)) {
			// Navratri starts at the second new-moon tithi in the month, or the first, or the
			// month start if there is none.
			List<DateTime> amavasyaDate = getAllPournimaAmavsayaDate(
					solarMonthInfo.getSolarMonthStartDate(),
					solarMonthInfo.getSolarMonthEndDate(), false);

			if (amavasyaDate.size() > 1) {
				festivalStartDate = amavasyaDate.get(1);
			} else if (amavasyaDate.size() > 0) {
				festivalStartDate = amavasyaDate.get(0);
			} else {
				festivalStartDate = solarMonthInfo.getSolarMonthStartDate();
			}

			// Navratri ends at the second full-moon tithi found up to twenty days past the month
			// end, with the same fallbacks.
			amavasyaDate = getAllPournimaAmavsayaDate(festivalStartDate,
					solarMonthInfo.getSolarMonthEndDate().plusDays(20), true);
			if (amavasyaDate.size() > 1) {
				festivalEndDate = amavasyaDate.get(1);
			} else if (amavasyaDate.size() > 0) {
				festivalEndDate = amavasyaDate.get(0);
			} else {
				festivalEndDate = solarMonthInfo.getSolarMonthEndDate();
			}

		} else if (specialRestiction
				.equals(AstronomicalEnumeration.FestivalParameterRestriction.Pournima)) {
			// Pournima runs from the first full-moon tithi in the month to the month end.
			List<DateTime> amavasyaDate = getAllPournimaAmavsayaDate(
					solarMonthInfo.getSolarMonthStartDate(),
					solarMonthInfo.getSolarMonthEndDate(), true);
			if (amavasyaDate.size() > 0) {
				festivalStartDate = amavasyaDate.get(0);
			} else {
				festivalStartDate = solarMonthInfo.getSolarMonthStartDate();
			}

			festivalEndDate = solarMonthInfo.getSolarMonthEndDate();
		} else if (specialRestiction
				.equals(AstronomicalEnumeration.FestivalParameterRestriction.Janmastami)) {
			// Janmastami ends at the first new-moon tithi in the month, falling back to the month
			// start.
			List<DateTime> amavasyaDate = getAllPournimaAmavsayaDate(
					solarMonthInfo.getSolarMonthStartDate(),
					solarMonthInfo.getSolarMonthEndDate(), false);
			festivalStartDate = solarMonthInfo.getSolarMonthStartDate();
			if (amavasyaDate.size() > 0) {
				festivalEndDate = amavasyaDate.get(0);
			} else {
				festivalEndDate = solarMonthInfo.getSolarMonthStartDate();
			}
			
			// Its start moves to the first full-moon tithi from twenty days before the month
			// start, if one is found before that end.
			amavasyaDate = getAllPournimaAmavsayaDate(
					solarMonthInfo.getSolarMonthStartDate().minusDays(20),
					festivalEndDate, true);
			if (amavasyaDate.size() > 0) {
				festivalStartDate = amavasyaDate.get(0);
			} 
			
		} else {
			festivalStartDate = solarMonthInfo.getSolarMonthStartDate();
			festivalEndDate = solarMonthInfo.getSolarMonthEndDate();
		}

		SweDate sd;
		TransitCalculator tithiStart;
		TransitCalculator tithiEnd;
		DateTime tithiStartDate;
		DateTime tithiEndDate;

		// To facilitate the loop
		DateTime tempDate = festivalStartDate;
		// searchTithi is zero-based: 2 searches 24 to 36 degrees and is labelled "3".
		double tithiDegreeStart = searchTithi * 12d;
		double tithiDegreeEnd = tithiDegreeStart + 12d;

		while (tempDate.isBefore(festivalEndDate)) {
			// The hour fraction comes from the UTC time of day, so the search starts at the
			// cursor's exact instant and not at midnight.
			double timeInDouble = (double) tempDate.withZone(DateTimeZone.UTC)
					.getSecondOfDay() / 3600;

			sd = new SweDate(tempDate.withZone(DateTimeZone.UTC).getYear(),
					tempDate.withZone(DateTimeZone.UTC).getMonthOfYear(),
					tempDate.withZone(DateTimeZone.UTC).getDayOfMonth(),
					timeInDouble);

			tithiStart = new TCPlanetPlanet(sw, planetMoonFlag,
					planetSunFlag, flagValue, tithiDegreeStart);
			tithiEnd = new TCPlanetPlanet(sw, planetMoonFlag,
					planetSunFlag, flagValue, tithiDegreeEnd);

			tithiStartDate = new DateTime(SweDate.getDate(sw
					.getTransitET(tithiStart, sd.getJulDay(),
							directionFlag)), userTimeZone);

			// The end is searched from the found start, so it belongs to the same tithi
			// occurrence.
			sd = new SweDate(tithiStartDate.withZone(DateTimeZone.UTC)
					.getYear(), tithiStartDate.withZone(DateTimeZone.UTC)
					.getMonthOfYear(), tithiStartDate
					.withZone(DateTimeZone.UTC).getDayOfMonth(),
					(double) tithiStartDate.withZone(DateTimeZone.UTC)
							.getSecondOfDay() / 3600);

			tithiEndDate = new DateTime(SweDate.getDate(sw.getTransitET(
					tithiEnd, sd.getJulDay(), directionFlag)),
					userTimeZone);
			// The last search can overshoot the window, and a start past festivalEndDate is
			// dropped.
			if (tithiStartDate.isBefore(festivalEndDate)) {
				PanchangaElementInformationBean tempInfo = new PanchangaElementInformationBean();
				tempInfo.setName(String.valueOf((searchTithi + 1)));
				tempInfo.setSolarMonth(solarMonthInfo.getSolarMonthName());
				tempInfo.setEndTime(tithiEndDate);
				tempInfo.setStartTime(tithiStartDate);

				// Only AkshyaTritiya adds sunrise and sunset; sunrise is searched from the tithi
				// start and sunset from that sunrise.
				if (specialRestiction
						.equals(AstronomicalEnumeration.FestivalParameterRestriction.AkshyaTritiya)) {
					DateTime dtSunRise = tempInfo.getStartTime().withZone(
							DateTimeZone.UTC);

					double julianDay = SweDate.getJulDay(dtSunRise.getYear(),
							dtSunRise.getMonthOfYear(),
							dtSunRise.getDayOfMonth(),
							(double) dtSunRise.getMinuteOfDay() / 3600);
					double sunRiseDbl = calculateSunriseSet(julianDay, 1);
					DateTime sunRise = new DateTime(SweDate.getDate(sunRiseDbl),
							zone);
					DateTime sunSet = new DateTime(SweDate.getDate(calculateSunriseSet(sunRiseDbl, 2)), zone);
					tempInfo.setSunRise(sunRise);
					tempInfo.setSunSet(sunSet);

				}

				lstTithi.add(tempInfo);

			}
			// The next pass searches from this tithi's end, which yields the next month's
			// occurrence.
			tempDate = tithiEndDate;

		}

		return lstTithi;
	}

	/**
	 * This method is used to calculate all the purnima or amavasya dates present into the given start and end date.
	 */
	public List<DateTime> getAllPournimaAmavsayaDate(DateTime startDate,
			DateTime endDate, boolean pournimaFlag) {
		int flags = 196610;
		DateTime festivalStartDate = startDate;
        DateTime festivalEndDate=endDate;
		double startTransitDegree;
		double endTransitDegree;
		DateTime tempDate = festivalStartDate;
		// Full moon uses 168–180 and new moon 348–360, so each listed date is the start of the
		// last tithi before the phase, not the phase instant itself.
		if (pournimaFlag) {
			startTransitDegree = 168;
			endTransitDegree = 180;
        } else {
			startTransitDegree = 348;
			endTransitDegree = 360;
             }


		List<DateTime> lstPhaseDate = new ArrayList<DateTime>();
		DateTime phaseStartDate;
		DateTime phaseEndDate;

		// Each pass finds one phase start from the cursor, then its end, and continues from that
		// end.
		while (tempDate.isBefore(festivalEndDate)) {
			double timeInDouble = (double) tempDate.withZone(DateTimeZone.UTC)
					.getSecondOfDay() / 3600;

			SweDate sd = new SweDate(tempDate.withZone(DateTimeZone.UTC)
					.getYear(), tempDate.withZone(DateTimeZone.UTC)
					.getMonthOfYear(), tempDate.withZone(DateTimeZone.UTC)
					.getDayOfMonth(), timeInDouble);

			TransitCalculator phaseStart = new TCPlanetPlanet(sw,
					planetMoonFlag, planetSunFlag, flags, startTransitDegree);
			TransitCalculator phaseEnd = new TCPlanetPlanet(sw,
					planetMoonFlag, planetSunFlag, flags, endTransitDegree);

			phaseStartDate = new DateTime(SweDate.getDate(sw
					.getTransitET(phaseStart, sd.getJulDay(),
							directionFlag)), userTimeZone);

			sd = new SweDate(phaseStartDate.getYear(),
					phaseStartDate.getMonthOfYear(),
					phaseStartDate.getDayOfMonth(),
					(double) phaseStartDate.getSecondOfDay() / 3600);

			phaseEndDate = new DateTime(SweDate.getDate(sw.getTransitET(
					phaseEnd, sd.getJulDay(), directionFlag)),
					userTimeZone);
			// Only starts before endDate are kept; the overshooting last search adds nothing.
			if (phaseStartDate.isBefore(festivalEndDate)) {
				lstPhaseDate.add(phaseStartDate);

			}
			tempDate = phaseEndDate;

		}
		return lstPhaseDate;
	}

	public List<PanchangaElementInformationBean> getNakstra(
			VedicMonthInfoBean solarMonthInfo, DateTimeZone zone,
			int searchNakstra) {
		List<PanchangaElementInformationBean> lstInfoBean = new ArrayList<PanchangaElementInformationBean>();
		DateTime startDateTime = solarMonthInfo.getSolarMonthStartDate();
		DateTime endDateTime = solarMonthInfo.getSolarMonthEndDate();
		DateTime tempDateNakshtra = startDateTime;
		// 360/27 degrees per nakshatra.
		double lengthNakstra = 13.33333333333333;
		int currentNakhtraNumber = searchNakstra;
		// searchNakstra is zero-based: 3 covers 40 to 53.33 and is labelled "4".
		double currentNakstraDegree = ((currentNakhtraNumber)) * lengthNakstra;

		double nakstraStartDeg = currentNakstraDegree;
		double nakstraEndDeg = currentNakstraDegree + lengthNakstra;

		// The offsets stay fixed, so every pass looks for the same nakshatra again, about once per
		// lunar orbit.
		TransitCalculator nakshtraNumberStartTc = new TCPlanet(sw,
				planetMoonFlag, flagValue, nakstraStartDeg);
		TransitCalculator nakshtraNumberEndTc = new TCPlanet(sw,
				planetMoonFlag, flagValue, nakstraEndDeg);
		while (tempDateNakshtra.isBefore(endDateTime)) {
			// The search starts at the cursor's exact UTC instant.
			double timeInDouble = (double) tempDateNakshtra
					.withZone(DateTimeZone.UTC).getSecondOfDay() / 3600;

			sweDate = new SweDate(tempDateNakshtra.withZone(DateTimeZone.UTC)
					.getYear(), tempDateNakshtra.withZone(DateTimeZone.UTC)
					.getMonthOfYear(), tempDateNakshtra
					.withZone(DateTimeZone.UTC).getDayOfMonth(), timeInDouble);
			DateTime runningNakstraStart = new DateTime(SweDate
					.getDate(sw.getTransitUT(nakshtraNumberStartTc,
							sweDate.getJulDay(), directionFlag)))
					.withZone(zone);

			// The end is searched from the found start, so it closes the same occurrence.
			sweDate = new SweDate(runningNakstraStart.getYear(),
					runningNakstraStart.getMonthOfYear(),
					runningNakstraStart.getDayOfMonth(),
					(double) runningNakstraStart.getSecondOfDay() / 3600);

			DateTime runningNakstraEnd = new DateTime(SweDate
					.getDate(sw.getTransitUT(nakshtraNumberEndTc,
							sweDate.getJulDay(), directionFlag)))
					.withZone(zone);

			// Occurrences whose start falls past the month end are dropped.
			if (runningNakstraStart.isBefore(endDateTime)) {
				PanchangaElementInformationBean tempInfo = new PanchangaElementInformationBean();
				tempInfo.setName(String.valueOf((searchNakstra + 1)));
				tempInfo.setStartTime(runningNakstraStart);
				tempInfo.setEndTime(runningNakstraEnd);
				tempInfo.setSolarMonth(solarMonthInfo.getSolarMonthName());
				lstInfoBean.add(tempInfo);
			}
			// The next pass searches from this occurrence's end.
			tempDateNakshtra = runningNakstraEnd;
		}

		return lstInfoBean;
	}

	/**
	 * This method is used to calculate the planet related information like longitude, latitude, distance and their speeds, for which this method takes date time and planet value.
	 */
	public double[] getPlanetCalculation(int planet, DateTime dateTime) {
		// The result holds longitude, latitude, distance and their three speeds, as sidereal
		// values under the Lahiri mode.
		int planetFlag = SweConst.SEFLG_SWIEPH | SweConst.SEFLG_SPEED | SweConst.SEFLG_SIDEREAL;
		DateTime transitTime = dateTime.withZone(DateTimeZone.UTC);
		// The UTC time of day as a fraction of hours, so that the Julian day keeps the exact
		// instant.
		double timeInDouble = (double) transitTime.getSecondOfDay() / 3600;
		System.out.println("--Calculate -->" + transitTime.getYear() + " -- "
				+ transitTime.getMonthOfYear() + " -- "
				+ transitTime.getDayOfMonth() + " -- " + timeInDouble);

		sweDate = new SweDate(transitTime.getYear(),
				transitTime.getMonthOfYear(), transitTime.getDayOfMonth(),
				timeInDouble);
		double planetDetails[] = new double[6];
		 StringBuffer serr =new StringBuffer(256);
		System.out.println("--Jul Day -->"+sweDate.getJulDay());
		sw.swe_calc_ut(sweDate.getJulDay(),planet, planetFlag, planetDetails, serr);
		return planetDetails;
	}
	


	/**
	 * This method is used to calculate the planet transit for the given dates.
	 */
	public double getPlanetTransit(int planet,
			DateTime transitStartTime, DateTime transitEndTime,
			boolean isBackward) {
		DateTime transitTime = transitStartTime.withZone(DateTimeZone.UTC);
		DateTime transitLimitTime = transitEndTime.withZone(DateTimeZone.UTC);
		double timeInDouble = (double) transitTime.getSecondOfDay() / 3600;
		
		 // Index 0 is the planet's current longitude; AstroUtilities.getNextTransitPoint turns it
		 // into the target degree to search for.
		 double transitPointToFind = AstroUtilities.getNextTransitPoint(getPlanetCalculation(planet, transitTime)[0]);
		 
		 TransitCalculator planetTransitCalc = new TCPlanet(sw, planet,
					flagValue, transitPointToFind);
		 sweDate = new SweDate(transitTime.getYear(),
					transitTime.getMonthOfYear(), transitTime.getDayOfMonth(),
					timeInDouble);
		 
		 // The search is bounded by the end time's Julian day, passed as the last argument of
		 // getTransitUT.
		 SweDate limitDate = new SweDate(transitLimitTime.getYear(),transitLimitTime.getMonthOfYear(),transitLimitTime.getDayOfMonth(),(double)transitLimitTime.getSecondOfDay() / 3600 );
		     double planetTransitValue=0d;
		     try {
				
		    	 // The result is a Julian day in universal time.
		    	 planetTransitValue = sw.getTransitUT(
							planetTransitCalc, sweDate.getJulDay(),isBackward,limitDate.getJulDay());
			} catch (Exception e) {
				// no transit found: 0 is returned
			}
		     
		     
		return planetTransitValue;
	}

	/**
	 * This method is used to calculate the planet transit where the given dates and the degree is also available.
	 */
	public double getPlanetTransit(int planet,
			DateTime transitStartTime, DateTime transitEndTime,double transitDegree,
			boolean isBackward) {
		DateTime transitTime = transitStartTime.withZone(DateTimeZone.UTC);
		double timeInDouble = (double) transitTime.getSecondOfDay() / 3600;
		
		 // The target degree comes from the caller, and this search has no time limit.
		 TransitCalculator planetTransitCalc = new TCPlanet(sw, planet,
					flagValue, transitDegree);
		 sweDate = new SweDate(transitTime.getYear(),
					transitTime.getMonthOfYear(), transitTime.getDayOfMonth(),
					timeInDouble);
		 
		     double planetTransitValue = 0d;
		     try {
				// The result is a universal-time Julian day, or 0 when the search throws.
				planetTransitValue = sw.getTransitUT(planetTransitCalc,
							sweDate.getJulDay(),isBackward);
			} catch (Exception e) {
				// no transit found: 0 is returned
			}
		     
		     
		return planetTransitValue;
	}

	
	public double[] getPlanetCalculation(int planet,double julianDay){
		// The same sidereal flags as the DateTime overload, applied directly to a universal-time
		// Julian day.
		int planetFlag = SweConst.SEFLG_SWIEPH | SweConst.SEFLG_SPEED | SweConst.SEFLG_SIDEREAL;
		
		double planetDetails[] = new double[6];
		 StringBuffer serr =new StringBuffer(256);
		
		sw.swe_calc_ut(julianDay,planet, planetFlag, planetDetails, serr);
		return planetDetails;
	}
}
