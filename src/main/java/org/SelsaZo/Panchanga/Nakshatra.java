/*
 * Finds the nakshatra the Moon occupies and when it ends, using sidereal Swiss Ephemeris Moon
 * positions with the Lahiri ayanamsa. Nakshtras is the core search: it steps a Julian day toward
 * the moment the Moon reaches a given longitude. GetNakshatra, run by the one-argument
 * constructor, fills the current, next and next-to-next names and end moments starting from the
 * Horoscope's UT Julian day. getNakshtraDaywise instead builds NakshtraBean entries for one
 * calendar day through recursive calls to findNakshtaraObject. Horo must be set on either path,
 * because every Moon position call receives it.
 */
package org.SelsaZo.Panchanga;

import com.selsazo.planettransit.bean.NakshtraBean;

import java.util.ArrayList;
import java.util.List;

import org.SelsaZo.Panchanga.Enumeration.NakshatraNames;
import org.SelsaZo.Panchanga.Enumeration.PlanetName;
import org.SelsaZo.Panchanga.Enumeration.PlanetType;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import swisseph.SweConst;
import swisseph.SweDate;
import swisseph.SwissEph;

public class Nakshatra {

    /**
     * Only GetNakshatra fills these; the three-argument constructor leaves them null.
     */
    public NakshatraNames NakshatraName;
    public Moment NakshatraEnd;

    public NakshatraNames NextNakshatraName;
    public Moment NextNakshatraEnd;

    public NakshatraNames NextToNextNakshatraName;
    public Moment NextToNextNakshatraEnd;

    /**
     * Supplies the UT Julian day and zone for GetNakshatra and is passed to every Moon position
     * call.
     */
    private Horoscope Horo;

    public Nakshatra(Horoscope horo) {
        this.Horo = horo;
        GetNakshatra();
    }


    /**
     * Stores horo without computing anything, so the name and end fields stay null until
     * GetNakshatra is called.
     */
    public Nakshatra(Horoscope horo, DateTime dt, BirthInformation birthInformation) {
        this.Horo = horo;
    }


    public List<NakshtraBean> getNakshtraDaywise(DateTime dt, BirthInformation birthInformation) {
        List<NakshtraBean> finalBeansList = new ArrayList<>();
        System.out.println("dt: " + dt);
        List<NakshtraBean> nakBeanList = new ArrayList<>();
        // The first bean begins an hour before the day's midnight, and more beans are added while
        // each found nakshatra ends on the same day of month as dt.
        List<NakshtraBean> beanList = findNakshtaraObject(true, dt, birthInformation, nakBeanList);
        System.out.println("Nakshtra List Size: " + beanList.size());
        if (beanList.size() == 1) {
            System.out.println("beanList size: " + beanList.size());
            return beanList;
        } else {
            // Starting at index 1 drops the bean that begins before the day; the loop keeps only
            // beans whose start, read in the birth zone, falls on dt's date.
            for (int i = 1; i < beanList.size(); i++) {
                NakshtraBean bean = beanList.get(i);
                DateTime startDate = bean.getStartTime().withZone(DateTimeZone.forID(birthInformation.getTimeZoneID()));
                if (dt.getDayOfMonth() == startDate.getDayOfMonth() && dt.getMonthOfYear() == startDate.getMonthOfYear()
                        && dt.getYear() == startDate.getYear()) {
                    finalBeansList.add(bean);
                }
            }

            System.out.println("finalNakshtraList size: " + finalBeansList.size());
            beanList = finalBeansList;
            return beanList;
        }
    }

    private List<NakshtraBean> findNakshtaraObject(boolean isMidnight, DateTime dt, BirthInformation birthInformation,
                                                   List<NakshtraBean> nakBeanList) {

        System.out.println("Zone: " + birthInformation.getTimeZoneID());

        NakshtraBean bean = new NakshtraBean();
        DateTime currentMidDate, midNakshtraEndDate, nextStartTime;
        Moment nakshatraEnd;
        NakshatraNames nakshatraName;
        if (isMidnight) {
            // Midnight of dt's day in dt's own zone, less one hour, so when that zone is the birth
            // zone the first search begins at 23:00 of the previous day.
            currentMidDate = dt.toDateMidnight().toDateTime().minusHours(1).withZone(
                    DateTimeZone.forID(birthInformation.getTimeZoneID()));
        } else {
            currentMidDate = dt.withZone(DateTimeZone.forID(birthInformation.getTimeZoneID()));
        }

        System.out.println("currentMidDate: " + currentMidDate);

        double curMidjulDay = SweDate.getJulDay(currentMidDate.getYear(),
                currentMidDate.getMonthOfYear(), currentMidDate.getDayOfMonth(),
                currentMidDate.getHourOfDay() + 1) - (birthInformation.getTimeZone().ToDouble() / 24.0);

        LongitudeCalculations moonLongitude = PlanetPosition
                .CalculateSinglePlanetPosition(curMidjulDay, 1, PlanetName.Moon, PlanetType.Graha, Horo).LongitudeCalculations;
        // The found nakshatra's value field minus one serves both as the ordinal for the name and
        // as the index for the end search.
        nakshatraName = NakshatraNames.values()[moonLongitude.ToNakshatra()
                .value - 1];
        nakshatraEnd = Nakshtras(curMidjulDay, moonLongitude.ToNakshatra().value - 1,
                DateTimeZone.forID(birthInformation.getTimeZoneID()));

        System.out.println("curMidEndDate.Day() " + nakshatraEnd.Day());

        // Seconds of the end moment are dropped here, so end times have minute precision.
        midNakshtraEndDate = new DateTime(nakshatraEnd.Year(), nakshatraEnd.Month(),
                nakshatraEnd.Day(), nakshatraEnd.Hour(), nakshatraEnd.minute(),
                DateTimeZone.forID(birthInformation.getTimeZoneID()));

        midNakshtraEndDate = midNakshtraEndDate.withZone(
                DateTimeZone.forID(birthInformation.getTimeZoneID()));

        bean.setNakshtraName(nakshatraName.toString());
        bean.setEndTime(
                midNakshtraEndDate.withZone(DateTimeZone.forID(birthInformation.getTimeZoneID())));
        bean.setStartTime(currentMidDate.withZone(DateTimeZone.forID(birthInformation.getTimeZoneID())));

        System.out.println("midNakshtraEndDate: " + midNakshtraEndDate.withZone(DateTimeZone.forID(birthInformation.getTimeZoneID())));
        // The next search starts one minute after this end.
        nextStartTime = (midNakshtraEndDate.plusMinutes(1)).withZone(DateTimeZone.forID(birthInformation.getTimeZoneID()));

        System.out.println("nextStartTime: " + nextStartTime);

        nakBeanList.add(bean);

        // Recursion continues only while the end falls on the same day of month as dt, without
        // comparing month or year; each call appends to the same nakBeanList.
        if (dt.getDayOfMonth() == (midNakshtraEndDate.withZone(DateTimeZone.forID(birthInformation.getTimeZoneID()))).getDayOfMonth()) {
            findNakshtaraObject(false, nextStartTime.withZone(DateTimeZone.forID(birthInformation.getTimeZoneID())), birthInformation, nakBeanList);
        }

        return nakBeanList;
    }


    public void GetNakshatra() {
        LongitudeCalculations moonLongitude = PlanetPosition.CalculateSinglePlanetPosition(Horo.UniversalTOBUTJD, 1, PlanetName.Moon, PlanetType.Graha, Horo).LongitudeCalculations;
        NakshatraName = NakshatraNames.values()[moonLongitude.ToNakshatra().value - 1];

        NakshatraEnd = Nakshtras(Horo.UniversalTOBUTJD, moonLongitude.ToNakshatra().value - 1, DateTimeZone.forID(Horo.BirthInformations.getTimeZoneID()));


        // The same lookup is repeated one day and then two days later to find the following
        // nakshatras.
        moonLongitude = PlanetPosition.CalculateSinglePlanetPosition(Horo.UniversalTOBUTJD + 1, 1, PlanetName.Moon, PlanetType.Graha, Horo).LongitudeCalculations;

        NextNakshatraName = NakshatraNames.values()[moonLongitude.ToNakshatra().value - 1];
        NextNakshatraEnd = Nakshtras(Horo.UniversalTOBUTJD + 1, moonLongitude.ToNakshatra().value - 1, DateTimeZone.forID(Horo.BirthInformations.getTimeZoneID()));

        moonLongitude = PlanetPosition.CalculateSinglePlanetPosition(Horo.UniversalTOBUTJD + 2, 1, PlanetName.Moon, PlanetType.Graha, Horo).LongitudeCalculations;

        NextToNextNakshatraName = NakshatraNames.values()[moonLongitude.ToNakshatra().value - 1];
        NextToNextNakshatraEnd = Nakshtras(Horo.UniversalTOBUTJD + 2, moonLongitude.ToNakshatra().value - 1, DateTimeZone.forID(Horo.BirthInformations.getTimeZoneID()));


        // When the Moon is still in the same nakshatra a day later, or has passed a short
        // following one, the next one is the nakshatra after the current, its end searched from a
        // further day ahead.
        if (NextNakshatraName.ordinal() != (NakshatraName.ordinal() + 1) % 27) {
            NextNakshatraName = NakshatraNames.values()[(NakshatraName.ordinal() + 1) % 27];
            NextNakshatraEnd = Nakshtras(Horo.UniversalTOBUTJD + 2, NextNakshatraName.ordinal(), DateTimeZone.forID(Horo.BirthInformations.getTimeZoneID()));
        }

        // The third entry is checked against the corrected second one in the same way, and its end
        // is searched from three days ahead.
        if (NextToNextNakshatraName.ordinal() != (NextNakshatraName.ordinal() + 1) % 27) {
            NextToNextNakshatraName = NakshatraNames.values()[(NextNakshatraName.ordinal() + 1) % 27];
            NextToNextNakshatraEnd = Nakshtras(Horo.UniversalTOBUTJD + 3, NextToNextNakshatraName.ordinal(), DateTimeZone.forID(Horo.BirthInformations.getTimeZoneID()));
        }

    }

    public double CurrntNakshtras(double from, double to) {
        // Forward angular distance from from to to, brought into 0 to 360, then counted in whole
        // nakshatra spans, since 0.075 is 27/360; from 10 to 110 gives floor(7.5) = 7.
        double wday = to - from;
        wday = wday - (Math.floor(wday / 360.0) * 360.0);
        double count = Math.floor(0.075 * wday);
        return count;

    }

    public Moment Nakshtras(double startJulDay, double nakshatra, DateTimeZone dateTimeZone) {

        /* Planet to calculate - 1, Moon
         */
        int ipl = SweConst.SE_MOON;

        StringBuffer serr = new StringBuffer(256);
        // The flags request sidereal Swiss Ephemeris positions with speed, so xx[0] is the
        // sidereal longitude and xx[3] the longitude speed in degrees per day.
        int flags = SweConst.SEFLG_SWIEPH | SweConst.SEFLG_SPEED | SweConst.SEFLG_SIDEREAL;
        SwissEph sw = new SwissEph();

        // The Lahiri sidereal mode must be set before swe_calc_ut is called.
        sw.swe_set_sid_mode(SweConst.SE_SIDM_LAHIRI, 0, 0);

        double julianDayToStartFrom = startJulDay;

        double julTemp = 0, julTemp1 = 0;

        double[] xx = new double[6];

        // Two targets are solved: the nakshatra's start, then its end, which is the next one's
        // start. julianDayToStartFrom carries over, so the second search begins from the first
        // result, and only the second result is returned.
        for (double u = nakshatra; u <= nakshatra + 1; u += 1.0) {

            // Each nakshatra spans 80/6 degrees, so index 3 targets 40 and then 53.33; index 26
            // reaches 360, which the next line turns into 0.
            double q_curr = ((80.0 * u) / 6.0);

            q_curr = q_curr - (Math.floor(q_curr / 360.0) * 360.0);// normalize to the interval 0-360

            boolean done = false;

            // Step the Julian day by the Moon's speed until its longitude reaches the target
            while (!done) {
                julTemp = julianDayToStartFrom;

                sw.swe_calc_ut(julTemp, ipl, flags, xx, serr);


                double rcurr = xx[0];

                rcurr = rcurr - (Math.floor(rcurr / 360.0) * 360.0);



                double diff = q_curr - rcurr;

                // Wrapping into -180 to 180 makes each step go the short way round, so from 359
                // degrees a target of 0 is 1 degree ahead, not 359 behind.
                diff = (diff > 180) ? (diff - 360.0) : diff;
                diff = (diff < -180) ? (diff + 360.0) : diff;

                done = true;
                if (Math.abs(diff) > 0.000001) {
                    // The degrees still to go, divided by the Moon's speed, give the days to add.
                    // julTemp keeps the day at which the last, converged position was computed.
                    julianDayToStartFrom = julianDayToStartFrom + (diff / Math.abs(xx[3]));
                    done = false;
                }
            }

            if (u == nakshatra + 1)
                julTemp1 = julTemp;

        }

        // SweDate.getDate turns the Julian day into a Date instant, which is then shown in the
        // requested zone.
        DateTime time = new DateTime(SweDate.getDate(julTemp1));
        time = time.withZone(dateTimeZone);
        return new Moment(time);


    }



}
