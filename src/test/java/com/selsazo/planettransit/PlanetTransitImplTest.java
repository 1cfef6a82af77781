/*
 * Checks PlanetTransitImpl, built once for Chennai's latitude, longitude and zone, against the
 * clock times in the class comment. Each expected time is an IST wall time compared with a
 * tolerance in minutes. Julian-day results from the Swiss Ephemeris are either turned into
 * DateTime values or bounded by SweDate values.
 */
package com.selsazo.planettransit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

import com.selsazo.planettransit.Util.AstronomicalEnumeration.SolarMonth;
import com.selsazo.planettransit.bean.PanchangaElementInformationBean;
import com.selsazo.planettransit.bean.VedicMonthInfoBean;

import swisseph.SweDate;

/**
 * Job 25 for Chennai, against published facts of March 2024: the Pisces solar month from the
 * 14th at 12:36, Purnima from the 24th at 09:54, Amavasya from the 9th at 18:17 (new moon on the
 * 10th at 14:30, Shukla Pratipada until the 11th at 10:44), Revati until the 12th at 20:29, sunrise
 * on the 14th at 06:17 (the library's disc centre without refraction rises some three minutes
 * later); Saturn changes no sign in March 2024.
 */
public class PlanetTransitImplTest {

    static final DateTimeZone IST = DateTimeZone.forID("Asia/Kolkata");
    final PlanetTransitImpl impl = new PlanetTransitImpl(13.08, 80.27, IST);

    /**
     * Counts whole minutes between the actual time and the IST time in 2024; the integer division
     * truncates, so 5 min 59 s still passes a tolerance of 5.
     */
    static void assertNear(int month, int day, int hour, int minute, DateTime actual, int minutes) {
        long off = Math.abs(actual.getMillis() - new DateTime(2024, month, day, hour, minute, IST).getMillis()) / 60000;
        assertTrue(actual.withZone(IST) + " is " + off + " min off", off <= minutes);
    }

    @Test
    public void solarMonthsMoonPhasesAndSunrise() {
        DateTime march = new DateTime(2024, 3, 1, 0, 0, IST);
        DateTime april = new DateTime(2024, 4, 1, 0, 0, IST);
        VedicMonthInfoBean pisces = null;
        // Start and end are both the first of the month; the loop keeps the last Pisces entry, and
        // a missing one fails with a NullPointerException.
        for (VedicMonthInfoBean month : impl.getSolarMonthList(march, march)) {
            if (month.getSolarMonthName() == SolarMonth.Pisces) {
                pisces = month;
            }
        }
        assertNear(3, 14, 12, 36, pisces.getSolarMonthStartDate(), 5);
        // true asks for full moons and false for new moons; exactly one full moon falls in the
        // month.
        List<DateTime> purnima = impl.getAllPournimaAmavsayaDate(march, april, true);
        assertEquals(1, purnima.size());
        assertNear(3, 24, 9, 54, purnima.get(0), 5);
        assertNear(3, 9, 18, 17, impl.getAllPournimaAmavsayaDate(march, april, false).get(0), 5);
        // Starts from the Julian day at 0h UT with the flag passed as 1; the result is itself a
        // Julian day.
        double sunrise = impl.calculateSunriseSet(SweDate.getJulDay(2024, 3, 14, 0), 1);
        assertNear(3, 14, 6, 17, new DateTime(SweDate.getDate(sunrise)), 4);
    }

    @Test
    public void tithiAndNakshatraListsChainEndToStart() {
        // Starts just after the new moon, so the first tithi is named "1". The loop checks that
        // names count up and that each start equals the previous end within a second.
        List<PanchangaElementInformationBean> tithis = impl.getTithiTimeList(new DateTime(2024, 3, 10, 15, 0, IST),
                new DateTime(2024, 3, 13, 0, 0, IST), IST, 1);
        assertEquals("1", tithis.get(0).getName());
        assertNear(3, 10, 14, 30, tithis.get(0).getStartTime(), 5);
        assertNear(3, 11, 10, 44, tithis.get(0).getEndTime(), 5);
        for (int i = 1; i < tithis.size(); i++) {
            assertEquals(String.valueOf(i + 1), tithis.get(i).getName());
            assertEquals(tithis.get(i - 1).getEndTime().getMillis(), tithis.get(i).getStartTime().getMillis(), 1000);
        }
        List<PanchangaElementInformationBean> nakshatras = impl.getNakstraTimeList(new DateTime(2024, 3, 12, 0, 0, IST),
                new DateTime(2024, 3, 14, 0, 0, IST), IST, 1);
        assertEquals("1", nakshatras.get(0).getName());
        assertNear(3, 12, 20, 29, nakshatras.get(0).getStartTime(), 5);
    }

    @Test
    public void transitSearchWithALimitGivesZeroWhenNoneFalls() {
        DateTime march = new DateTime(2024, 3, 1, 0, 0, IST);
        // The body numbered 6 has no sign change in the month, so the search returns 0.0 rather
        // than a Julian day.
        assertEquals(0.0, impl.getPlanetTransit(6, march, march.plusMonths(1), false), 0.0);
        // The Moon changes sign every two and a half days.
        double moon = impl.getPlanetTransit(1, march, march.plusMonths(1), false);
        // The first Moon transit must be a Julian day inside a window of two and a half days that
        // begins before the month does.
        assertTrue(moon > SweDate.getJulDay(2024, 2, 29, 18) && moon < SweDate.getJulDay(2024, 3, 3, 18));
        List<DateTime> chaturdasi = impl.getChaturdasiDate(march, march.plusMonths(1));
        assertEquals(1, chaturdasi.size());
        // Krishna Chaturdasi began on 8 March at 21:57, after 20:30, so the next day is listed.
        assertEquals(9, chaturdasi.get(0).withZone(IST).getDayOfMonth());
    }
}
