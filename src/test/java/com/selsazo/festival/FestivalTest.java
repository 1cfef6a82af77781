/*
 * Plain JUnit tests, with no Android runtime, that run the festival and planet transit
 * calculations for Chennai's coordinates. Results are compared by calendar day in India's zone,
 * not by instant, so the time within the day does not matter. assertDay converts the actual value
 * into that zone first, which is what lets a UTC instant land on the correct local day.
 */
package com.selsazo.festival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

import com.selsazo.planettransit.Util.FindHoliDay;
import com.selsazo.planettransit.bean.TransitPlanetInfo;

/**
 * Jobs 23 and 24 for Chennai, checked against published dates of March 2024: Meena Sankranti on
 * the 14th, Panguni Uthiram on the 24th, Good Friday on the 29th and Easter on the 31st; and the
 * sidereal sign entries after 1 March 2024: Mercury into Pisces and Venus into Aquarius on
 * 7 March, Mars into Aquarius on 15 March, Mercury into Aries on 26 March, Venus into Pisces on
 * 31 March, Jupiter into Taurus on 1 May 2024, Saturn into Pisces on 29 March 2025 and Rahu into
 * Aquarius (Ketu into Leo) on 18 May 2025.
 */
public class FestivalTest {

    /**
     * The one zone used for every comparison; the calculations are handed it as well.
     */
    static final DateTimeZone IST = DateTimeZone.forID("Asia/Kolkata");

    static void assertDay(int year, int month, int day, DateTime actual) {
        DateTime local = actual.withZone(IST);
        // The failure message prints the full actual time, so a failure shows how far off the
        // result was.
        assertEquals(String.valueOf(local), new DateTime(year, month, day, 0, 0, IST).toLocalDate(), local.toLocalDate());
    }

    @Test
    public void festivalsOfAMonth() {
        // Arguments as used here: start of the month, the user's zone, latitude, longitude and a
        // final flag that is true in every call.
        Map<String, DateTime> festivals = new FestivalGenertion(new DateTime(2024, 3, 1, 0, 0, IST), IST,
                13.08, 80.27, true).getMapFestival();
        assertDay(2024, 3, 14, festivals.get("Sun Enters Pisces"));
        assertDay(2024, 3, 24, festivals.get("Panguni Uthiram"));
        assertDay(2024, 3, 29, festivals.get("Good Friday"));
        assertDay(2024, 3, 31, festivals.get("Easter"));
        // Every festival found must fall in the requested month, so nothing from a neighbouring
        // month may leak into the map.
        for (DateTime date : festivals.values()) {
            assertEquals(3, date.withZone(IST).getMonthOfYear());
        }
    }

    @Test
    public void theMonthIsTheOneOfTheStartInTheUsersZone() {
        // 31 December 2024 20:00 UTC is already 1 January 2025 in India.
        Map<String, DateTime> january = new FestivalGenertion(new DateTime(2024, 12, 31, 20, 0, DateTimeZone.UTC), IST,
                13.08, 80.27, true).getMapFestival();
        // Only January's map carries New Year Day, so finding it shows the month came from the
        // start converted into India's zone.
        assertDay(2025, 1, 1, january.get("New Year Day"));
    }

    @Test
    public void goodFridayAndEasterOfAnEasterInTheFirstDaysOfApril() {
        // Three years whose Good Friday falls on either side of the March–April boundary, the last
        // one already in April.
        assertDay(2018, 3, 30, FindHoliDay.GoodFridayObserved(2018, IST));
        assertDay(2051, 3, 31, FindHoliDay.GoodFridayObserved(2051, IST));
        assertDay(2067, 4, 1, FindHoliDay.GoodFridayObserved(2067, IST));
        // April 2018 holds Easter, on the 1st, though Good Friday fell in March.
        Map<String, DateTime> april = new FestivalGenertion(new DateTime(2018, 4, 1, 0, 0, IST), IST,
                13.08, 80.27, true).getMapFestival();
        assertDay(2018, 4, 1, april.get("Easter"));
        // That year's Good Friday belongs to March, so April's map must leave it out even though
        // it holds Easter.
        assertFalse(april.containsKey("Good Friday"));
    }

    @Test
    public void signEntriesOfSlowAndFastPlanets() {
        List<TransitPlanetInfo> transits = new PlanetTransitCalculation(new DateTime(2024, 3, 1, 0, 0, IST),
                13.08, 80.27, IST).getPlanetTransitAll();
        Map<String, DateTime> found = new HashMap<String, DateTime>();
        for (TransitPlanetInfo info : transits) {
            // Planet name and sign form the key, so each planet may enter each sign at most once
            // in the list.
            assertFalse(info.getPlanetName() + " twice into " + info.getTransitSign(),
                    found.containsKey(info.getPlanetName() + " " + info.getTransitSign()));
            found.put(info.getPlanetName() + " " + info.getTransitSign(), info.getTransitDate());
        }
        // Exactly the nine entries checked below, so the list holds nothing else.
        assertEquals(9, transits.size());
        assertDay(2024, 5, 1, found.get("Jupiter Taurus"));
        assertDay(2025, 3, 29, found.get("Saturn Pisces"));
        assertDay(2025, 5, 18, found.get("Rahu Aquarius"));
        assertDay(2025, 5, 18, found.get("Ketu Leo"));
        assertDay(2024, 3, 15, found.get("Mars Aquarius"));
        assertDay(2024, 3, 7, found.get("Mercury Pisces"));
        assertDay(2024, 3, 7, found.get("Venus Aquarius"));
        assertDay(2024, 3, 26, found.get("Mercury Aries"));
        assertDay(2024, 3, 31, found.get("Venus Pisces"));
        // Checked to the hour: the entry must come after 17:00 local time, so a result that is
        // early but on the same date still fails.
        assertTrue(found.get("Mars Aquarius").isAfter(new DateTime(2024, 3, 15, 17, 0, IST)));
    }
}
