/*
 * Static helpers for two jobs: sorting ecliptic longitudes in degrees into twelve 30-degree bands,
 * and picking calendar days or instants for festivals from time spans held in
 * PanchangaElementInformationBean objects. The longitude helpers treat each band as half-open,
 * from its lower bound up to but not including the next, starting at 0. For the spans,
 * arranagePanchangaElement pairs spans that start on the same day into DateKey entries, and
 * getDayWiseInformation then files each span under its start day, the next day or both, using a
 * sunrise per key. The three-argument getModifiedTimeFestival sends a span to one per-festival
 * rule. No state is shared: every method is static and uses only its arguments.
 */
package com.selsazo.planettransit.Util;

import com.selsazo.planettransit.bean.DateKey;
import com.selsazo.planettransit.bean.PanchangaElementInformationBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.SelsaZo.Panchanga.Enumeration;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;

/**
 * Class to provide common utilities required for astrological calculations
 *
 */
public class AstroUtilities {

    /**
     * Calculates solar month name based on angular distance
     *
     * @param deg
     * @return
     */
    public static int getSolarMonthName(double deg) {
        // Stays 0 when no band matches, so a negative or NaN degree returns 0 rather than any
        // month. Each band includes its lower bound only, so 30.0 is Taurus and 29.99 is Aries.
        int value = 0;

        if (deg >= 0 && deg < 30) {
            value = AstronomicalEnumeration.SolarMonth.Aries.getMonthValue();
        } else if (deg >= 30 && deg < 60) {
            value = AstronomicalEnumeration.SolarMonth.Taurus.getMonthValue();
        } else if (deg >= 60 && deg < 90) {
            value = AstronomicalEnumeration.SolarMonth.Gemini.getMonthValue();
        } else if (deg >= 90 && deg < 120) {
            value = AstronomicalEnumeration.SolarMonth.Cancer.getMonthValue();
        } else if (deg >= 120 && deg < 150) {
            value = AstronomicalEnumeration.SolarMonth.Leo.getMonthValue();
        } else if (deg >= 150 && deg < 180) {
            value = AstronomicalEnumeration.SolarMonth.Virgo.getMonthValue();
        } else if (deg >= 180 && deg < 210) {
            value = AstronomicalEnumeration.SolarMonth.Libra.getMonthValue();
        } else if (deg >= 210 && deg < 240) {
            value = AstronomicalEnumeration.SolarMonth.Scorpio.getMonthValue();
        } else if (deg >= 240 && deg < 270) {
            value = AstronomicalEnumeration.SolarMonth.Sagittarius.getMonthValue();
        } else if (deg >= 270 && deg < 300) {
            value = AstronomicalEnumeration.SolarMonth.Capricorn.getMonthValue();
        } else if (deg >= 300 && deg < 330) {
            value = AstronomicalEnumeration.SolarMonth.Aquarius.getMonthValue();
        } else if (deg >= 330 && deg < 3600) {
            value = AstronomicalEnumeration.SolarMonth.Pisces.getMonthValue();
        }
        return value;
    }

    /**
     * Method to get festival list in Solar Month
     *
     * @param solarMonth
     * @return
     */
    public static List<AstronomicalEnumeration.Festivals> getFestivalInSolarMonth(AstronomicalEnumeration.SolarMonth solarMonth) {
        // A new list is returned on every call, and it is empty, never null, for any month value
        // without a case below.
        List<AstronomicalEnumeration.Festivals> lstFestival = new ArrayList<>();
        // The cases test the numeric month value, not the enum constant, so which signs reach
        // cases 1, 9 and 12 depends on the values SolarMonth assigns.
        int val = solarMonth.getMonthValue();
        switch (val) {
            case 1:
                lstFestival.add(AstronomicalEnumeration.Festivals.VedicNewYear);
                lstFestival.add(AstronomicalEnumeration.Festivals.ChitraPurnima);
                lstFestival.add(AstronomicalEnumeration.Festivals.AkshyaTritiya);
                lstFestival.add(AstronomicalEnumeration.Festivals.NarshimaJayatnthi);
                lstFestival.add(AstronomicalEnumeration.Festivals.GoodFriday);
                lstFestival.add(AstronomicalEnumeration.Festivals.Easter);
                lstFestival.add(AstronomicalEnumeration.Festivals.MothersDay);
                lstFestival.add(AstronomicalEnumeration.Festivals.MayDay);
                break;
            case 9:
                lstFestival.add(AstronomicalEnumeration.Festivals.HanumanJayanthi);
                lstFestival.add(AstronomicalEnumeration.Festivals.VaikunthaEkadasi);
                lstFestival.add(AstronomicalEnumeration.Festivals.MakarSakranti);
                lstFestival.add(AstronomicalEnumeration.Festivals.ThaiPongal);
                break;
            case 12:
                lstFestival.add(AstronomicalEnumeration.Festivals.VasantNavratriStart);
                lstFestival.add(AstronomicalEnumeration.Festivals.VasantNavratriEnd);
                lstFestival.add(AstronomicalEnumeration.Festivals.Holi);
                lstFestival.add(AstronomicalEnumeration.Festivals.RamNavami);
                lstFestival.add(AstronomicalEnumeration.Festivals.PhanuniUttaram);
                break;
        }
        return lstFestival;
    }


    /**
     * Method to calculate day wise information
     *
     * @param lstTithiKey, mapSunRise
     * @return
     */
    public static Map<DateTime, List<PanchangaElementInformationBean>> getDayWiseInformation(List<DateKey> lstTithiKey,
                                                                                             Map<DateTime, DateTime> mapSunRise) {
        // A TreeMap makes the result iterate in ascending date order. Its keys are DateKey keys,
        // or those keys plus one day.
        Map<DateTime, List<PanchangaElementInformationBean>> mapTithiWithList = new TreeMap<>();
        for (DateKey k : lstTithiKey) {
            List<PanchangaElementInformationBean> lst = k.getLstPanchanga();
            // A key with no sunrise entry, or one with an empty list, adds nothing to the result.
            // A null list would throw at size().
            DateTime sunRiseTime = mapSunRise.get(k.getKey());
            if (lst.size() > 0 && sunRiseTime != null) {
                for (PanchangaElementInformationBean p : lst) {
                    // toDateMidnight works in each DateTime's own zone, so "same day" here means
                    // the same calendar day in the zone the start and end times carry.
                    if (p.getStartTime().toDateMidnight().equals(p.getEndTime().toDateMidnight())) {
                        if (mapTithiWithList.containsKey(k.getKey())) {
                            List<PanchangaElementInformationBean> lstTemp = mapTithiWithList.get(k.getKey());
                            lstTemp.add(p);
                            mapTithiWithList.put(k.getKey(), lstTemp);
                        } else {
                            List<PanchangaElementInformationBean> lstTemp = new ArrayList<>();
                            lstTemp.add(p);
                            mapTithiWithList.put(k.getKey(), lstTemp);
                        }
                    } else {
                        // The span crosses midnight. It stays on the key day when it starts after
                        // its own midnight (any start not exactly at midnight) and ends before the
                        // next sunrise. Example: sunrise 06:30, span 22:00 to 05:00 next morning,
                        // filed under the key day.
                        if (p.getStartTime().isAfter(p.getStartTime().toDateMidnight()) &&
                                p.getEndTime().isBefore(sunRiseTime.plusDays(1))) {
                            if (mapTithiWithList.containsKey(k.getKey())) {
                                List<PanchangaElementInformationBean> lstTemp = mapTithiWithList.get(k.getKey());
                                lstTemp.add(p);
                                mapTithiWithList.put(k.getKey(), lstTemp);
                            } else {
                                List<PanchangaElementInformationBean> lstTemp = new ArrayList<>();
                                lstTemp.add(p);
                                mapTithiWithList.put(k.getKey(), lstTemp);
                            }
                        } else if (p.getStartTime().isBefore(sunRiseTime) &&
                                p.getEndTime().isAfter(sunRiseTime.plusDays(1))) {
                            if (mapTithiWithList.containsKey(k.getKey())) {
                                List<PanchangaElementInformationBean> lstTemp = mapTithiWithList.get(k.getKey());
                                lstTemp.add(p);
                                mapTithiWithList.put(k.getKey(), lstTemp);
                            } else {
                                List<PanchangaElementInformationBean> lstTemp = new ArrayList<>();
                                lstTemp.add(p);
                                mapTithiWithList.put(k.getKey(), lstTemp);
                            }
                            // The same bean object goes into both day lists, so any change made to
                            // it through one list is seen through the other.
                            if (mapTithiWithList.containsKey(k.getKey().plusDays(1))) {
                                List<PanchangaElementInformationBean> lstTemp = mapTithiWithList.get(k.getKey().plusDays(1));
                                lstTemp.add(p);
                                mapTithiWithList.put(k.getKey().plusDays(1), lstTemp);
                            } else {
                                List<PanchangaElementInformationBean> lstTemp = new ArrayList<>();
                                lstTemp.add(p);
                                mapTithiWithList.put(k.getKey().plusDays(1), lstTemp);
                            }
                        } else if (p.getStartTime().isAfter(sunRiseTime) && p.getEndTime().isBefore(sunRiseTime.plusDays(2))) {
                            if (mapTithiWithList.containsKey(k.getKey().plusDays(1))) {
                                List<PanchangaElementInformationBean> lstTemp = mapTithiWithList.get(k.getKey().plusDays(1));
                                lstTemp.add(p);
                                mapTithiWithList.put(k.getKey().plusDays(1), lstTemp);
                            } else {
                                List<PanchangaElementInformationBean> lstTemp = new ArrayList<>();
                                lstTemp.add(p);
                                mapTithiWithList.put(k.getKey().plusDays(1), lstTemp);
                            }
                        } else {
                            // Every crossing span that matched none of the tests above also goes
                            // to the next day.
                            if (mapTithiWithList.containsKey(k.getKey().plusDays(1))) {
                                List<PanchangaElementInformationBean> lstTemp = mapTithiWithList.get(k.getKey().plusDays(1));
                                lstTemp.add(p);
                                mapTithiWithList.put(k.getKey().plusDays(1), lstTemp);
                            } else {
                                List<PanchangaElementInformationBean> lstTemp = new ArrayList<>();
                                lstTemp.add(p);
                                mapTithiWithList.put(k.getKey().plusDays(1), lstTemp);
                            }
                        }
                    }
                }
            }
        }
        return mapTithiWithList;
    }

    /**
     * Groups consecutive elements that start on the same day under one date key
     *
     * @param lstNakstra
     * @return
     */
    public static List<DateKey> arranagePanchangaElement(List<PanchangaElementInformationBean> lstNakstra) {
        // Each DateKey holds one span or two, keyed by the midnight of the first span's start day.
        List<DateKey> lstNakshtraKey = new ArrayList<>();
        // The loop stops one short of the end, so the final span is included only as the second
        // member of a pair. A list of 0 or 1 spans gives an empty result.
        for (int i = 0; i < lstNakstra.size() - 1; i++) {
            DateKey key = new DateKey();
            List<PanchangaElementInformationBean> lstTime = new ArrayList<>();
            PanchangaElementInformationBean curntPanchangaObj = lstNakstra.get(i);
            PanchangaElementInformationBean nextPanchangaObj = lstNakstra.get(i + 1);
            // Only the start days are compared. End times play no part in the grouping.
            if (curntPanchangaObj.getStartTime().toDateMidnight().equals(nextPanchangaObj.getStartTime().toDateMidnight())) {
                lstTime.add(curntPanchangaObj);
                lstTime.add(nextPanchangaObj);
                // This midnight instant must equal the keys of the sunrise map later passed to
                // getDayWiseInformation, or that method skips the entry.
                key.setKey(curntPanchangaObj.getStartTime().toDateMidnight().toDateTime());
                key.setLstPanchanga(lstTime);
                // Together with the loop's own increment, this steps past the partner already
                // used, so a key never holds more than two spans. Example: spans starting Mon,
                // Mon, Tue, Wed give a Mon pair and a Tue single, and the loop ends before Wed.
                i += 1;
            } else {
                lstTime.add(curntPanchangaObj);
                key.setKey(curntPanchangaObj.getStartTime().toDateMidnight().toDateTime());
                key.setLstPanchanga(lstTime);
            }
            lstNakshtraKey.add(key);
        }
        return lstNakshtraKey;
    }

    /**
     * Returns the last occurrence of the given day of week within the month.
     *
     * @param day_of_week
     * @param month
     * @param year
     * @return
     */
    public static LocalDate getLastWeekdayOfMonth(int day_of_week, int month, int year) {

        // Joda uses ISO day numbers (1 = Monday to 7 = Sunday). setCopy moves within the
        // Monday-to-Sunday week that holds the month's last day, so it can land in the next month.
        LocalDate date = new LocalDate(year, month, 1)
                .dayOfMonth().withMaximumValue()
                .dayOfWeek().setCopy(day_of_week);

        // Example: the month ends on a Wednesday and Friday is asked for. setCopy lands two days
        // into the next month, and stepping back 7 days gives the Friday five days before the
        // month's end.
        if (date.getMonthOfYear() != month) {
            date = date.dayOfWeek().addToCopy(-7);
        }

        return date;
    }

    /**
     * Returns the n'th dayOfWeek weekday of month. That is, for said days of week,
     * 1 represents the first occurrence of the day within the month
     *
     * @param dayOfWeek
     * @param month
     * @param year
     * @param n
     * @return
     */
    public static LocalDate nthWeekdayOfMonth(int dayOfWeek, int month, int year, int n) {
        LocalDate start = new LocalDate(year, month, 1);

        // withDayOfWeek stays in the ISO week that holds the 1st, so a weekday earlier in that
        // week falls in the previous month.
        LocalDate date = start.withDayOfWeek(dayOfWeek);

        // When the month starts on a Thursday and the second Tuesday (2) is asked for, the Tuesday
        // found is two days before the 1st. Adding 2 weeks gives day 13, which is the second
        // Tuesday. n is not checked against the month's length, so a large n returns a day in a
        // later month.
        return date.isBefore(start) ? date.plusWeeks(n) : date.plusWeeks(n - 1);
    }

    /**
     * Returns the n'th dayOfWeek weekday of month in the given time zone
     *
     * @param dayOfWeek
     * @param month
     * @param year
     * @param n
     * @param zone
     * @return
     */
    public static DateTime nthWeekdayOfMonth(int dayOfWeek, int month, int year, int n, DateTimeZone zone) {
        // The same rule as the LocalDate version, applied to midnight on the 1st in zone.
        // withDayOfWeek and plusWeeks keep the time of day, so the result is also at midnight.
        DateTime start = new DateTime(year, month, 1, 0, 0, zone);

        DateTime date = start.withDayOfWeek(dayOfWeek);

        return date.isBefore(start) ? date.plusWeeks(n) : date.plusWeeks(n - 1);
    }

    /**
     * Utility methodology to get month value
     *
     * @param monthName
     * @param isCurrent
     * @return
     */
    public static int getSolarMonthInJulMonth(int monthName, boolean isCurrent) {
        // Returns 0 for any month that does not come out as 1 to 12.
        int monthValue = 0;
        int monthVal = monthName;
        // When isCurrent is false, adding 11 and wrapping once gives the previous calendar month.
        // Example: 1 becomes 12 (Sagittarius) and 5 becomes 4 (Aries).
        if (!isCurrent) {
            monthVal = monthName + 11;
            if (monthVal > 12) {
                monthVal = monthVal - 12;
            }
        }
        switch (monthVal) {
            case 1:
                monthValue = AstronomicalEnumeration.SolarMonth.Capricorn.getMonthValue();
                break;
            case 2:
                monthValue = AstronomicalEnumeration.SolarMonth.Aquarius.getMonthValue();
                break;
            case 3:
                monthValue = AstronomicalEnumeration.SolarMonth.Pisces.getMonthValue();
                break;
            case 4:
                monthValue = AstronomicalEnumeration.SolarMonth.Aries.getMonthValue();
                break;
            case 5:
                monthValue = AstronomicalEnumeration.SolarMonth.Taurus.getMonthValue();
                break;
            case 6:
                monthValue = AstronomicalEnumeration.SolarMonth.Gemini.getMonthValue();
                break;
            case 7:
                monthValue = AstronomicalEnumeration.SolarMonth.Cancer.getMonthValue();
                break;
            case 8:
                monthValue = AstronomicalEnumeration.SolarMonth.Leo.getMonthValue();
                break;
            case 9:
                monthValue = AstronomicalEnumeration.SolarMonth.Virgo.getMonthValue();
                break;
            case 10:
                monthValue = AstronomicalEnumeration.SolarMonth.Libra.getMonthValue();
                break;
            case 11:
                monthValue = AstronomicalEnumeration.SolarMonth.Scorpio.getMonthValue();
                break;
            case 12:
                monthValue = AstronomicalEnumeration.SolarMonth.Sagittarius.getMonthValue();
                break;
        }
        return monthValue;
    }

    /**
     * Utility function to get the Modified time based on festival parameter
     * @param pInfo
     * @return
     */
    public static DateTime getModifiedTimeFestival(PanchangaElementInformationBean pInfo) {
        //Duration of the Tithi with respect to start date.
        int totalLengthInStartDate = Minutes.minutesBetween(pInfo.getStartTime(), pInfo.getStartTime().plusDays(1).toDateMidnight()).getMinutes();
        // Minutes from the first midnight after the start to the end. This is negative when the
        // span ends before that midnight.
        int totalLengthInEndDate = Minutes.minutesBetween(pInfo.getStartTime().plusDays(1).toDateMidnight(), pInfo.getEndTime()).getMinutes();
        // More than 1440 minutes after the first midnight means the span covers that whole next
        // day, so start plus one day is returned. Otherwise the side of midnight with more minutes
        // wins, and a tie goes to the end. Example: 20:00 to 10:00 next day gives 240 against 600,
        // so the end time is returned.
        return totalLengthInEndDate > 1440 ? pInfo.getStartTime().plusDays(1) : totalLengthInStartDate > totalLengthInEndDate ? pInfo.getStartTime() : pInfo.getEndTime();
    }

    /**
     * Utility function to get the Modified time based on festival parameter
     * @param pInfo
     * @return
     */
    public static DateTime getModifiedTimeFestival(PanchangaElementInformationBean pInfo, DateTimeZone zone) {
        DateTime dayWiseTime = null;
        // Only the day-of-month numbers are compared, after both times are moved to zone. A span
        // inside one day in zone returns its start time.
        if (pInfo.getStartTime().withZone(zone).getDayOfMonth() == pInfo.getEndTime().withZone(zone).getDayOfMonth()) {
            dayWiseTime = pInfo.getStartTime();
        } else {
            //Duration of the Tithi with respect to start date.
            int totalLengthInStartDate = Minutes.minutesBetween(pInfo.getStartTime(), pInfo.getStartTime().plusDays(1).toDateMidnight()).getMinutes();
            int totalLengthInEndDate = Minutes.minutesBetween(pInfo.getStartTime().plusDays(1).toDateMidnight(), pInfo.getEndTime()).getMinutes();
            // Same choice as the one-argument version. The midnight there comes from the start
            // time's own zone, not from zone.
            dayWiseTime = totalLengthInEndDate > 1440 ? pInfo.getStartTime().plusDays(1) : totalLengthInStartDate > totalLengthInEndDate ? pInfo.getStartTime() : pInfo.getEndTime();
        }
        return dayWiseTime;
    }

    /**
     * Method to get Modified date
     *
     * @param pInfo
     * @return
     */
    public static DateTime getModifiedTimeFestival(PanchangaElementInformationBean pInfo,
                                                   AstronomicalEnumeration.FestivalParameterRestriction festRestriction, DateTimeZone zone) {
        // Any restriction that has no branch below returns the start time unchanged. A null
        // restriction throws at the first equals call.
        DateTime dt = pInfo.getStartTime();
        if (festRestriction.equals(AstronomicalEnumeration.FestivalParameterRestriction.Navratri)) {
            dt = getVijayaDasamiDate(pInfo, zone);
        } else if (festRestriction.equals(AstronomicalEnumeration.FestivalParameterRestriction.Pournima)) {
            dt = getPournimaDate(pInfo, zone);
        } else if (festRestriction.equals(AstronomicalEnumeration.FestivalParameterRestriction.Janmastami)) {
            // Janmastami takes the rule that ignores the zone, while Holi and None take the
            // zone-aware rule.
            dt = getModifiedTimeFestival(pInfo);
        } else if (festRestriction.equals(AstronomicalEnumeration.FestivalParameterRestriction.Holi)) {
            dt = getModifiedTimeFestival(pInfo, zone);
        } else if (festRestriction.equals(AstronomicalEnumeration.FestivalParameterRestriction.AkshyaTritiya)) {
            dt = getAkshyaTritiyaDate(pInfo, zone);
        }else if (festRestriction.equals(AstronomicalEnumeration.FestivalParameterRestriction.None)) {
            dt = getModifiedTimeFestival(pInfo, zone);
        }
        return dt;
    }

    /**
     * Method to get vijaya dasami date
     *
     * @param pInfo
     * @return
     */
    public static DateTime getVijayaDasamiDate(PanchangaElementInformationBean pInfo, DateTimeZone zone) {
        // The year, month and day are read from the start time in its own zone, then 11:45 and
        // 16:00 on that day are built in zone.
        DateTime apprahanaKalaStartDate = new DateTime(pInfo.getStartTime().getYear(), pInfo.getStartTime().monthOfYear().get(), pInfo.getStartTime().getDayOfMonth(), 11, 45, zone);
        DateTime pradoshaKalaStartDate = new DateTime(pInfo.getStartTime().getYear(), pInfo.getStartTime().monthOfYear().get(), pInfo.getStartTime().getDayOfMonth(), 16, 0, zone);
        DateTime tithiStartDate = pInfo.getStartTime();
        DateTime tithiEndDate = pInfo.getEndTime();
        // The end time is returned when the span starts before 18:00 (16:00 plus two hours) and
        // ends after 11:45 on the next day. Otherwise the start time is returned. Example: 15:00
        // to 13:00 next day gives the end time.
        return tithiStartDate.isBefore(pradoshaKalaStartDate.plusHours(2)) && tithiEndDate.isAfter(apprahanaKalaStartDate.plusDays(1)) ? pInfo.getEndTime()
                : tithiStartDate.isBefore(apprahanaKalaStartDate) && tithiEndDate.isAfter(pradoshaKalaStartDate) ? pInfo.getStartTime() : pInfo.getStartTime();
    }

    /**
     * Method to get the next day date
     *
     * @param p
     * @param zone
     * @return
     */
    public static DateTime getPournimaDate(PanchangaElementInformationBean p, DateTimeZone zone) {
        // The start time is moved to zone, so the returned value is in zone either way.
        DateTime startTimeTithi = p.getStartTime().withZone(zone);
        // 06:00 on the start's day in zone, and limitTimeEnd below is 09:00.
        DateTime limitTimeStart = new DateTime(startTimeTithi.getYear(), startTimeTithi.getMonthOfYear(), startTimeTithi.getDayOfMonth(), 6, 0, 0, zone);
        DateTime limitTimeEnd = limitTimeStart.plusHours(3);
        // The start time is kept when the span covers 09:00, or when it starts after 06:00.
        // Otherwise the same clock time on the next day is returned. Example: 04:00 to 08:00
        // matches neither, so 04:00 the next day is returned. 04:00 to 12:00 covers 09:00, so it
        // keeps its start.
        if ((startTimeTithi.isBefore(limitTimeEnd) && p.getEndTime().withZone(zone).isAfter(limitTimeEnd))
                || (startTimeTithi.isAfter(limitTimeStart))) {
            return startTimeTithi;
        } else {
            return startTimeTithi.plusDays(1);
        }
    }


    /**
     * Method to get Akshya Tritiya
     *
     * @param pInfo
     * @param zone
     * @return
     */
    public static DateTime getAkshyaTritiyaDate(PanchangaElementInformationBean pInfo, DateTimeZone zone) {
        // Sunrise and sunset come from the bean itself, so they must be set before the call.
        DateTime sunRiseTime = pInfo.getSunRise();
        // The next sunrise is taken as the same clock time one day later, not a separately
        // computed sunrise.
        DateTime nextDaySunRiseTime = pInfo.getSunRise().plusDays(1);
        DateTime sunSetTime = pInfo.getSunSet();

        // Tests run in order: start before sunrise gives the start. A span that starts after
        // sunrise and ends before the next sunrise gives the start. A span that starts after
        // sunset gives the end. A span that starts after sunrise and runs past the next sunrise
        // gives the end. Anything else, such as a start exactly at sunrise, gives the start.
        // Example: sunrise 06:00, sunset 18:00, span 10:00 to 08:00 next day gives the end time.
        return pInfo.getStartTime().isBefore(sunRiseTime) ? pInfo.getStartTime()
                : pInfo.getStartTime().isAfter(sunRiseTime) && pInfo.getEndTime().isBefore(nextDaySunRiseTime) ? pInfo.getStartTime()
                : (pInfo.getStartTime().isAfter(sunSetTime)) ? pInfo.getEndTime() : (pInfo.getStartTime().isAfter(sunRiseTime) && pInfo.getEndTime().isAfter(nextDaySunRiseTime)) ? pInfo.getEndTime() : pInfo.getStartTime();


    }

    /**
     * Utility function to get the next Transit Point
     * @param currentPoint
     * @return
     */
    public static double getNextTransitPoint(double currentPoint){
        // Returns the upper bound of the 30-degree band: 45 gives 60 and 330 gives 360. A negative
        // or NaN value matches no band and also gives 360.
        return currentPoint >= 0 && currentPoint < 30 ? 30: currentPoint >= 30 && currentPoint < 60 ? 60
                : currentPoint >= 60 && currentPoint < 90 ? 90 : currentPoint >= 90 && currentPoint < 120 ? 120
                : currentPoint >= 120 && currentPoint < 150 ? 150 : currentPoint >= 150 && currentPoint < 180 ? 180
                : currentPoint >= 180 && currentPoint < 210 ? 210 : currentPoint >= 210 && currentPoint < 240 ? 240
                : currentPoint >= 240 && currentPoint < 270 ? 270 : currentPoint >= 270 && currentPoint < 300 ? 300
                : currentPoint >= 300 && currentPoint < 330 ? 330:360;
    }


    /**
     * Utility function to get the previous Transit Point
     * @param currentPoint
     * @return
     */
    public static double getPreviousTransitPoint(double currentPoint){
        // Returns the lower bound of the band: 359.9 gives 330 and 30 gives 30. A value of 360 or
        // more, a negative value or NaN gives 0.
        return currentPoint >= 0 && currentPoint < 30 ? 0: currentPoint >= 30 && currentPoint < 60 ? 30
                : currentPoint >= 60 && currentPoint < 90 ? 60 : currentPoint >= 90 && currentPoint < 120 ? 90
                : currentPoint >= 120 && currentPoint < 150 ? 120 : currentPoint >= 150 && currentPoint < 180 ? 150
                : currentPoint >= 180 && currentPoint < 210 ? 180 : currentPoint >= 210 && currentPoint < 240 ? 210
                : currentPoint >= 240 && currentPoint < 270 ? 240 : currentPoint >= 270 && currentPoint < 300 ? 270
                : currentPoint >= 300 && currentPoint < 330 ? 300:currentPoint >= 330 && currentPoint < 360 ? 330 : 0;
    }


    /**
     * Utility function to get the current zodiac name
     * @param currentPoint
     * @return
     */
    public static Enumeration.ZodiacName getZodiacName(double currentPoint){
        // The bands match getSolarMonthName. A value outside 0 to 360, or NaN, gives Ari.
        return currentPoint >= 0 && currentPoint < 30 ? Enumeration.ZodiacName.Ari: currentPoint >= 30 && currentPoint < 60 ? Enumeration.ZodiacName.Tau
                : currentPoint >= 60 && currentPoint < 90 ? Enumeration.ZodiacName.Gem : currentPoint >= 90 && currentPoint < 120 ? Enumeration.ZodiacName.Can
                : currentPoint >= 120 && currentPoint < 150 ? Enumeration.ZodiacName.Leo : currentPoint >= 150 && currentPoint < 180 ? Enumeration.ZodiacName.Vir
                : currentPoint >= 180 && currentPoint < 210 ? Enumeration.ZodiacName.Lib : currentPoint >= 210 && currentPoint < 240 ? Enumeration.ZodiacName.Sco
                : currentPoint >= 240 && currentPoint < 270 ? Enumeration.ZodiacName.Sag : currentPoint >= 270 && currentPoint < 300 ? Enumeration.ZodiacName.Cap
                : currentPoint >= 300 && currentPoint < 330 ? Enumeration.ZodiacName.Aqu : currentPoint >= 330 && currentPoint < 360 ? Enumeration.ZodiacName.Pis:Enumeration.ZodiacName.Ari;
    }


    /**
     * Utility function to get the opposite (7th) zodiac based on the input
     * @param currentPoint
     * @return
     */
    public static Enumeration.ZodiacName getOppositeZodiacName(Enumeration.ZodiacName currentPoint){
        // Moves six places on through the twelve constants by their getValue: 1 gives Lib and 7
        // gives Ari. Any value outside 1 to 12 gives Ari, and a null argument throws.
        return currentPoint.getValue()  ==1 ?  Enumeration.ZodiacName.Lib : currentPoint.getValue()  ==2 ? Enumeration.ZodiacName.Sco
                : currentPoint.getValue()  ==3 ? Enumeration.ZodiacName.Sag : currentPoint.getValue()  ==4 ? Enumeration.ZodiacName.Cap
                : currentPoint.getValue()  ==5 ? Enumeration.ZodiacName.Aqu : currentPoint.getValue()  ==6 ? Enumeration.ZodiacName.Pis
                : currentPoint.getValue()  ==7 ? Enumeration.ZodiacName.Ari : currentPoint.getValue()  ==8 ? Enumeration.ZodiacName.Tau
                : currentPoint.getValue()  ==9 ? Enumeration.ZodiacName.Gem : currentPoint.getValue()  ==10 ? Enumeration.ZodiacName.Can
                : currentPoint.getValue()  ==11 ? Enumeration.ZodiacName.Leo : currentPoint.getValue()  ==12 ? Enumeration.ZodiacName.Vir:Enumeration.ZodiacName.Ari;
    }

    /**
     * Utility function to get the planet name
     * @param planet
     * @return
     */
    public static String getPlanetName(int planet){
      // Codes 0 to 6 and 10 and 11 have names. Every other code, including 7 to 9, gives an empty
      // string.
      return planet == 0 ? "Sun" : planet == 1 ? "Moon" : planet ==2 ? "Mercury" : planet ==3 ? "Venus"
               : planet ==4 ? "Mars" : planet ==5 ? "Jupiter" : planet ==6 ? "Saturn" : planet ==10 ? "Rahu"
               : planet ==11 ? "Ketu":"";
    }


    /**
     * Maps getValue 1 to 12 to full English sign names and returns an empty string for any other
     * value.
     */
    public static String zodiacFullName(Enumeration.ZodiacName currentPoint){
        return currentPoint.getValue()  ==1 ?  "Aries" : currentPoint.getValue()  ==2 ? "Taurus"
                : currentPoint.getValue()  ==3 ? "Gemini" : currentPoint.getValue()  ==4 ? "Cancer"
                : currentPoint.getValue()  ==5 ? "Leo" : currentPoint.getValue()  ==6 ? "Virgo"
                : currentPoint.getValue()  ==7 ? "Libra" : currentPoint.getValue()  ==8 ? "Scorpio"
                : currentPoint.getValue()  ==9 ? "Sagittarius" : currentPoint.getValue()  ==10 ? "Capricorn"
                : currentPoint.getValue()  ==11 ? "Aquarius" : currentPoint.getValue()  ==12 ? "Pisces":"";
    }

    /**
     * Utility used for rahu
     * @param currentPoint
     * @return
     */
    public static String zodiacRahuKetuFullName(Enumeration.ZodiacName currentPoint){
        // Shifts one sign back before naming it, with 1 wrapping to 12. Example: value 1 gives
        // Pisces and value 5 gives Cancer. A value of 0 becomes -1 and gives an empty string.
        int Point = (currentPoint.getValue() - 1) == 0 ? 12 : (currentPoint.getValue() - 1);
        return Point  ==1 ?  "Aries" : Point  ==2 ? "Taurus"
                : Point  ==3 ? "Gemini" : Point  ==4 ? "Cancer"
                : Point  ==5 ? "Leo" : Point  ==6 ? "Virgo"
                : Point  ==7 ? "Libra" : Point  ==8 ? "Scorpio"
                : Point  ==9 ? "Sagittarius" : Point  ==10 ? "Capricorn"
                : Point  ==11 ? "Aquarius" : Point  ==12 ? "Pisces":"";
    }

}
