/*
 * Declares, without state, the astronomical operations the planet-transit code offers: planet
 * positions and transit times, tithi and nakshatra timings, a sunrise or sunset value from a
 * Julian day, and solar, Tamil and lunar month lists. Times are Joda DateTime values, often paired
 * with a DateTimeZone. Results come back as double arrays, doubles or lists of the bean types.
 */
package com.selsazo.planettransit;

import com.selsazo.planettransit.Util.AstronomicalEnumeration;
import com.selsazo.planettransit.bean.PanchangaElementInformationBean;
import com.selsazo.planettransit.bean.VedicMonthInfoBean;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public interface IPlanetTransit {

    /**
     * Both overloads take the same int planet id; the moment is given either as a Julian day or as
     * a DateTime.
     */
    double[] getPlanetCalculation(int planetIdentity, double julianDay);

    double[] getPlanetCalculation(int planetIdentity, DateTime date);

    /**
     * The two overloads differ only in the extra zodiacDegree argument, and both return a double,
     * not a DateTime.
     */
    double getPlanetTransit(int planetIdentity, DateTime startTime, DateTime endTime, double zodiacDegree, boolean isForward);

    double getPlanetTransit(int planetIdentity, DateTime startTime, DateTime endTime, boolean isForward);

    double getCurrentTithi(double degree);

    List<DateTime> getPlanetTransitDate(int planetIdentity, DateTime startTime);

    List<DateTime> getChaturdasiDate(DateTime startTime, DateTime endTime);

    List<DateTime> getTrayodasiDate(DateTime startTime, DateTime endTime, boolean isAfter);

    DateTime getTithiDate(DateTime startTime, int tithiValue, DateTimeZone ZoneDate);

    /**
     * MonthEnum is a plain int, not one of the AstronomicalEnumeration types.
     */
    List<PanchangaElementInformationBean> getTithiTimeList(DateTime startTime, DateTime endTime, DateTimeZone ZoneDate, int MonthEnum);

    List<PanchangaElementInformationBean> getNakstraTimeList(DateTime startTime, DateTime endTime, DateTimeZone ZoneDate, int MonthEnum);

    double calculateSunriseSet(double jd, int mode);

    List<VedicMonthInfoBean> getSolarMonthList(DateTime startTime, DateTime endTime);

    VedicMonthInfoBean getSolarMonthForTheDate(DateTime startTime, boolean isNameOnly);

    DateTime getPournimaAmavsayaStartDate(DateTime curDate, boolean isPournima);

    List<DateTime> getAllPournimaAmavsayaDate(DateTime curDate, DateTime endTime, boolean isPournima);

    /**
     * Here parameterRestriction is typed as AstronomicalEnumeration.FestivalParameterRestriction;
     * getNakstra takes no such argument.
     */
    List<PanchangaElementInformationBean> getTithi(VedicMonthInfoBean monthInfo, DateTimeZone ZoneDate, int longitudeDegree, AstronomicalEnumeration.FestivalParameterRestriction parameterRestriction);

    List<PanchangaElementInformationBean> getNakstra(VedicMonthInfoBean monthInfo, DateTimeZone ZoneDate, int longitudeDegree);

    List<VedicMonthInfoBean> getTamilMonthList(DateTime startTime, DateTime endTime, DateTimeZone ZoneDate);

    List<VedicMonthInfoBean> getLunarMonthPurnimanthList(DateTime localStartTime, DateTime localEndTime, DateTimeZone curTimeZone);

    List<VedicMonthInfoBean> getLunarMonthAmavasyanthList(DateTime localStartTime, DateTime localEndTime, DateTimeZone curTimeZone);
}
