/*
 * Exercises the org.SelsaZo.Panchanga library for Chennai. A Horoscope is built from a
 * BirthInformation (a moment, plus latitude, longitude and zone offset as SelsaZoTime, plus a zone
 * id). Each element class (Tithi, Nakshatra, Yoga, Karana, PoisonTime, DangerTime, GoodTime, Hora)
 * is constructed from that Horoscope and read through public fields. End times are DateTime values
 * held in a field named dt, checked against IST wall times with a tolerance in minutes.
 * NakshtraCalender and TransitHelper are checked separately, for a whole month and for transit
 * searches from a Julian day.
 */
package org.SelsaZo.Panchanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.EnumSet;
import java.util.List;
import java.util.TimeZone;

import org.SelsaZo.Panchanga.Enumeration.KaranaName;
import org.SelsaZo.Panchanga.Enumeration.NakshatraNames;
import org.SelsaZo.Panchanga.Enumeration.PlanetName;
import org.SelsaZo.Panchanga.Enumeration.PlanetNameOuter;
import org.SelsaZo.Panchanga.Enumeration.TithiName;
import org.SelsaZo.Panchanga.Enumeration.WeekDay;
import org.SelsaZo.Panchanga.Enumeration.ZodiacName;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

import com.selsazo.planettransit.bean.NakshtraBean;
import com.selsazo.planettransit.bean.TithiBean;

/**
 * Library jobs 16-22 and 26 for Chennai (13.08 N, 80.27 E, IST), checked against published
 * almanac facts: for Thursday 14 March 2024 sunrise 06:17 and sunset 18:19 (which the library,
 * taking the disc centre without refraction, puts about three minutes inside), Shukla Panchami until
 * 23:25, Bharani until 16:56, Meena Sankranti at 12:36; new moons on 10 March 2024 at 14:30 IST and
 * 19 June 2012 at 15:02 UT; Mesha Sankranti on the night of 13 April 2024.
 */
public class PanchangaTest {

    static final DateTimeZone IST = DateTimeZone.forID("Asia/Kolkata");

    /**
     * Latitude 13.08, longitude 80.27 and a 5.5-hour offset, all as decimal SelsaZoTime values,
     * with the zone id as text.
     */
    static BirthInformation chennai(DateTime localTime) {
        return new BirthInformation(new Moment(localTime), new SelsaZoTime(13.08),
                new SelsaZoTime(80.27), new SelsaZoTime(5.5), "Asia/Kolkata");
    }

    /**
     * Uses the constructor without HoroscopeSettings.
     */
    static Horoscope horoscope(int year, int month, int day, int hour, int minute) {
        return new Horoscope(chennai(new DateTime(year, month, day, hour, minute, IST)));
    }

    /** Asserts that time lies within minutes of the given IST clock time. */
    static void assertNear(int year, int month, int day, int hour, int minute, DateTime time, int minutes) {
        long expected = new DateTime(year, month, day, hour, minute, IST).getMillis();
        // The division truncates, so 4 min 59 s counts as 4.
        long off = Math.abs(time.getMillis() - expected) / 60000;
        assertTrue(time.withZone(IST) + " is " + off + " min off", off <= minutes);
    }

    /**
     * Maps a longitude to its zodiac house.
     */
    static ZodiacName sign(PlanetPosition position) {
        return position.LongitudeCalculations.ToZodiacHouse().ZodiacValue;
    }

    @Test
    public void horoscopeGivesSunriseSunsetWeekdayAndSiderealPlanets() {
        Horoscope h = new Horoscope(chennai(new DateTime(2024, 3, 14, 10, 0, IST)), new HoroscopeSettings());
        assertNear(2024, 3, 14, 6, 17, h.SunriseTime, 4);
        assertNear(2024, 3, 14, 18, 19, h.SunsetTime, 4);
        assertNear(2024, 3, 15, 6, 16, h.NextSunriseTime, 4);
        assertEquals(WeekDay.Thursday, h.Weekday);
        // Sun still in Aquarius two and a half hours before Meena Sankranti; Moon in Aries
        // (Bharani); Jupiter in Aries, Saturn in Aquarius, Rahu in Pisces, Ketu in Virgo.
        assertEquals(ZodiacName.Aqu, sign(h.GetPosition(PlanetName.Sun)));
        // The Pisces boundary is at 330 degrees and the Sun moves about a degree a day, so 0.1
        // degree is about two and a half hours; a bound of 329.8 allows up to about five hours
        // before the Sankranti.
        assertTrue(h.GetPosition(PlanetName.Sun).LongitudeCalculations.LongitudeValue > 329.8);
        assertEquals(ZodiacName.Ari, sign(h.GetPosition(PlanetName.Moon)));
        assertEquals(ZodiacName.Ari, sign(h.GetPosition(PlanetName.Jupiter)));
        assertEquals(ZodiacName.Aqu, sign(h.GetPosition(PlanetName.Saturn)));
        assertEquals(ZodiacName.Pis, sign(h.GetPosition(PlanetName.Rahu)));
        assertEquals(ZodiacName.Vir, sign(h.GetPosition(PlanetName.Ketu)));
        // At sunrise the Sun stands on the eastern horizon: the lagna is the Sun's longitude.
        Horoscope atSunrise = horoscope(2024, 3, 14, 6, 19);
        // At 06:19, two minutes after sunrise, the ascendant is about half a degree past the Sun,
        // since it turns roughly a degree every four minutes; the tolerance is one degree.
        assertEquals(atSunrise.GetPosition(PlanetName.Sun).LongitudeCalculations.LongitudeValue,
                atSunrise.GetPosition(PlanetName.Lagna).LongitudeCalculations.LongitudeValue, 1.0);
        // Outer planets: Uranus in Aries, Neptune in Pisces (sidereal).
        assertEquals(ZodiacName.Ari, sign(h.PositionListExtra.get(0)));
        assertEquals(ZodiacName.Pis, sign(h.PositionListExtra.get(1)));
        // On 1 November 2023 Uranus and Neptune were both retrograde, and are listed by name.
        List<?> retrograde = new Horoscope(chennai(new DateTime(2023, 11, 1, 12, 0, IST)), new HoroscopeSettings()).RetrogationPlanetList;
        // The list holds PlanetNameOuter values, and no entry may be null.
        assertTrue(retrograde.contains(PlanetNameOuter.Uranus) && retrograde.contains(PlanetNameOuter.Neptune));
        assertFalse(retrograde.contains(null));
    }

    @Test
    public void panchangaElementsWithEndTimes() {
        // Every element is built from this one 10:00 horoscope and gives the element in force, its
        // end, and the one after it.
        Horoscope h = horoscope(2024, 3, 14, 10, 0);
        Tithi tithi = new Tithi(h);
        assertEquals(TithiName.ShuklaPanchami, tithi.TithiName);
        assertNear(2024, 3, 14, 23, 25, tithi.TithiEnd.dt, 5);
        assertEquals(TithiName.ShuklaShashti, tithi.NextTithiName);
        Nakshatra nakshatra = new Nakshatra(h);
        assertEquals(NakshatraNames.Bharani, nakshatra.NakshatraName);
        assertNear(2024, 3, 14, 16, 56, nakshatra.NakshatraEnd.dt, 5);
        assertEquals(NakshatraNames.Krittika, nakshatra.NextNakshatraName);
        Yoga yoga = new Yoga(h);
        assertEquals(Enumeration.YogaName.Vaidhriti, yoga.YogaName);
        assertNear(2024, 3, 14, 21, 58, yoga.YogaEnd.dt, 5);
        Karana karana = new Karana(h);
        assertEquals("Bava", String.valueOf(karana.KaranaName));
        assertNear(2024, 3, 14, 12, 21, karana.KaranaEnd.dt, 5);
    }

    @Test
    public void everyRepeatOfAMovableKaranaHasItsName() {
        // The first Taitula after the new moon of 11 January 2024, and the last Vanija before it.
        assertEquals(KaranaName.Taitula, new Karana(horoscope(2024, 1, 13, 12, 0)).KaranaName);
        assertEquals(KaranaName.Vanija, new Karana(horoscope(2024, 1, 9, 21, 59)).KaranaName);
    }

    @Test
    public void timesKeepTheirSecondsAndTheSignOfValuesUnderOne() {
        // 12 + 30/60 + 45/3600 = 12.5125; with negative hours the whole value is negative,
        // -12.5125 rather than -11.4875.
        assertEquals(12.5125, new SelsaZoTime(12, 30, 45).TimeToDouble(), 1e-9);
        assertEquals(-12.5125, new SelsaZoTime(-12, 30, 45).TimeToDouble(), 1e-9);
        // Half a degree west of Greenwich.
        SelsaZoTime west = new SelsaZoTime(-0.5);
        assertEquals(-0.5, west.ToDouble(), 1e-9);
        assertEquals(-0.5, west.TimeToDouble(), 1e-9);
        assertEquals("-00:30:00", west.ToString());
    }

    @Test
    public void specialTimesFollowTheWeekdayTables() {
        // Eighths of the day from sunrise, Sunday first: Rahu kalam, Yamaganda, Gulika kalam.
        int[] rahu = {7, 1, 6, 4, 5, 3, 2};
        int[] yamaganda = {4, 3, 2, 1, 0, 6, 5};
        int[] gulika = {6, 5, 4, 3, 2, 1, 0};
        for (int day = 10; day < 17; day++) {
            Horoscope h = horoscope(2024, 3, day, 12, 0);
            // The weekday's value indexes the arrays, with Sunday as 0.
            int w = h.Weekday.getValue();
            // An eighth of daytime, sunrise to sunset, in milliseconds.
            double eighth = (h.SunsetTime.getMillis() - h.SunriseTime.getMillis()) / 8.0;
            long sunrise = h.SunriseTime.getMillis();
            // Each period starts its slot's number of eighths after sunrise, and Rahu kalam ends
            // one eighth later. On a Thursday (value 4, slot 5) with a day of about 12 h 2 min, an
            // eighth is about 90.25 min, so 06:17 + 451 min gives 13:48.
            assertEquals(sunrise + rahu[w] * eighth, new PoisonTime(h).PoisonTimeStart.dt.getMillis(), 1000);
            assertEquals(sunrise + (rahu[w] + 1) * eighth, new PoisonTime(h).PoisonTimeEnd.dt.getMillis(), 1000);
            assertEquals(sunrise + yamaganda[w] * eighth, new DangerTime(h).DangerTimeStart.dt.getMillis(), 1000);
            assertEquals(sunrise + gulika[w] * eighth, new GoodTime(h).GoodTimeStart.dt.getMillis(), 1000);
        }
        // Thursday's Rahu kalam is the 13:30-15:00 slot, shifted by the sunrise: 13:48.
        Horoscope thursday = horoscope(2024, 3, 14, 10, 0);
        assertNear(2024, 3, 14, 13, 48, new PoisonTime(thursday).PoisonTimeStart.dt, 3);
    }

    @Test
    public void horaFollowsTheChaldeanOrderFromTheDayLord() {
        Hora hora = new Hora(horoscope(2024, 3, 14, 10, 0));
        List<Hora> all = hora.GetHoraAll();
        assertEquals(24, all.size());
        // Thursday's first hora is Jupiter's, then Mars, Sun, Venus, Mercury.
        assertEquals(PlanetName.Jupiter, all.get(0).HoraName);
        assertEquals(PlanetName.Mars, all.get(1).HoraName);
        assertNear(2024, 3, 14, 6, 17, all.get(0).HoraStartTime.dt, 4);
        // Day horas last a twelfth of daytime, about 60 minutes: Jupiter from 06:17, then Mars,
        // Sun, then Venus from about 09:17 to 10:18. So at 10:00 the current hora is Venus, with
        // Mercury next.
        List<Hora> current = new Hora(horoscope(2024, 3, 14, 10, 0)).GetCurrentHora();
        assertEquals(1, current.size());
        assertEquals(PlanetName.Venus, current.get(0).HoraName);
        assertEquals(PlanetName.Mercury, current.get(0).NextHoraName);
    }

    @Test
    public void calenderListsAMonth() {
        // The arguments are zone id, city name, latitude, longitude, year, month, and a flag
        // passed as false.
        NakshtraCalender calender = new NakshtraCalender("Asia/Kolkata", "Chennai",
                new SelsaZoTime(13.08), new SelsaZoTime(80.27), 2024, 3, false);
        // One horoscope per day of the 31-day month.
        assertEquals(31, calender.getLstHoroscope().size());
        EnumSet<TithiName> tithis = EnumSet.noneOf(TithiName.class);
        for (Tithi t : calender.getListTithi()) {
            tithis.add(t.TithiName);
        }
        EnumSet<NakshatraNames> nakshatras = EnumSet.noneOf(NakshatraNames.class);
        for (Nakshatra n : calender.getLstNakshtra()) {
            nakshatras.add(n.NakshatraName);
        }
        // A month holds a whole lunar month and a whole lunar circuit of the sky.
        assertEquals(30, tithis.size());
        assertEquals(27, nakshatras.size());
        assertTrue(calender.getListRahu().size() >= 31);
        // Each day is taken at 09:00 local time: 03:30 UT in India, whose offset is 5.5 hours.
        assertEquals(SweDateUt(2024, 3, 1) + 3.5 / 24, calender.getLstHoroscope().get(0).UniversalTOBUTJD, 1e-6);
        // In New York 1 March is still in standard time (daylight time began on the 10th): 14:00 UT.
        TimeZone zone = TimeZone.getDefault();
        try {
            NakshtraCalender newYork = new NakshtraCalender("America/New_York", "New York",
                    new SelsaZoTime(40.71), new SelsaZoTime(-74.01), 2024, 3, false);
            // 09:00 at UTC-5 is 14:00 UT, which is 14/24 of a day after the 0h UT Julian day.
            assertEquals(SweDateUt(2024, 3, 1) + 14.0 / 24, newYork.getLstHoroscope().get(0).UniversalTOBUTJD, 1e-6);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void dayWiseListsStartOnTheDay() {
        DateTime day = new DateTime(2024, 3, 14, 10, 0, IST);
        Horoscope h = horoscope(2024, 3, 14, 10, 0);
        // The day-wise list holds the tithi ending at 23:25 and the one starting after it.
        List<TithiBean> tithis = new Tithi(h, day, chennai(day)).GetTithiDayWise(day, chennai(day));
        assertEquals(2, tithis.size());
        assertNear(2024, 3, 14, 23, 25, tithis.get(0).getTithiEndTime(), 5);
        assertNear(2024, 3, 14, 23, 26, tithis.get(1).getTithiStartTime(), 5);
        // Only one nakshatra starts within the day: Krittika, after Bharani ends at 16:56.
        List<NakshtraBean> nakshatras = new Nakshatra(h, day, chennai(day)).getNakshtraDaywise(day, chennai(day));
        assertEquals(1, nakshatras.size());
        assertEquals("Krittika", nakshatras.get(0).getNakshtraName());
        assertNear(2024, 3, 14, 16, 57, nakshatras.get(0).getStartTime(), 5);
    }

    @Test
    public void transitHelperFindsSankrantiAndNewMoon() {
        double start = SweDateUt(2024, 3, 1);
        // TransitHelper(0) searches the Sun's sidereal longitude from the start Julian day: 330
        // degrees is the start of Pisces and 0 the start of Aries, the later one given fifteen
        // minutes of tolerance.
        DateTime meena = new TransitHelper(0).getPlanetTransitDate(330, start);
        assertNear(2024, 3, 14, 12, 36, meena, 5);
        DateTime mesha = new TransitHelper(0).getPlanetTransitDate(0, start);
        assertNear(2024, 4, 13, 21, 10, mesha, 15);
        // Moon minus Sun reaching 0: the new moon.
        DateTime newMoon = new TransitHelper(1, 0).getPlanetTransitDateTithi(0, start);
        assertNear(2024, 3, 10, 14, 30, newMoon, 5);
    }

    /**
     * Julian day at 0h UT of a date, from the Swiss Ephemeris.
     */
    static double SweDateUt(int year, int month, int day) {
        return swisseph.SweDate.getJulDay(year, month, day, 0.0);
    }

    @Test
    public void testTransitPrintsTheNextNewMoon() {
        // Standard output is captured into a buffer for the check below and always restored.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            new TestTransit(horoscope(2012, 6, 13, 0, 0)).Test();
        } finally {
            System.setOut(out);
        }
        // 19 June 2012 15:02 UT, printed with the 5.5 h zone added: 20:32.
        assertTrue(printed.toString(), printed.toString().startsWith("Tue 2012 06 19  08:3"));
    }

    @Test
    public void elementsCrossTheZeroDegreeSeam() {
        // At 09:00 on the new-moon day, Amavasya, the last tithi, must wrap to Shukla Pratipada.
        Horoscope h = horoscope(2024, 3, 10, 9, 0);
        Tithi tithi = new Tithi(h);
        assertEquals(TithiName.Amavasya, tithi.TithiName);
        assertNear(2024, 3, 10, 14, 30, tithi.TithiEnd.dt, 5);
        assertEquals(TithiName.ShuklaPratipada, tithi.NextTithiName);
        // Revati, the last nakshatra, must wrap to Ashwini and then Bharani.
        Nakshatra nakshatra = new Nakshatra(horoscope(2024, 3, 12, 6, 0));
        assertEquals(NakshatraNames.Revati, nakshatra.NakshatraName);
        assertEquals(NakshatraNames.Ashwini, nakshatra.NextNakshatraName);
        assertEquals(NakshatraNames.Bharani, nakshatra.NextToNextNakshatraName);
    }

    @Test
    public void nextElementIsTheOneAfterEvenWhenItIsShort() {
        // At 18:57 on 10 January 2024 Krishna Chaturdasi, Mula, Dhruva and Sakuna were ending
        // within two and a half hours; Amavasya followed until the 11th at 17:26, within a day.
        Horoscope h = horoscope(2024, 1, 10, 18, 57);
        // The next and next-to-next names must follow in order even when the current element ends
        // soon and the next one is short; the next tithi's own end is checked too.
        Tithi tithi = new Tithi(h);
        assertEquals(TithiName.KrishnaChaturdasi, tithi.TithiName);
        assertEquals(TithiName.Amavasya, tithi.NextTithiName);
        assertNear(2024, 1, 11, 17, 26, tithi.NextTithiEnd.dt, 5);
        assertEquals(TithiName.ShuklaPratipada, tithi.NextToNextTithiName);
        Nakshatra nakshatra = new Nakshatra(h);
        assertEquals(NakshatraNames.Mula, nakshatra.NakshatraName);
        assertEquals(NakshatraNames.PurvaAshadha, nakshatra.NextNakshatraName);
        assertEquals(NakshatraNames.UttaraAshadha, nakshatra.NextToNextNakshatraName);
        Yoga yoga = new Yoga(h);
        assertEquals(Enumeration.YogaName.Dhruva, yoga.YogaName);
        assertEquals(Enumeration.YogaName.Vyaaghaata, yoga.NextYogaName);
        assertEquals(Enumeration.YogaName.Harshana, yoga.NextToNextYogaName);
        Karana karana = new Karana(h);
        assertEquals(KaranaName.Sakuna, karana.KaranaName);
        assertEquals(KaranaName.Chatushpada, karana.NextKaranaName);
        assertEquals(KaranaName.Naga, karana.NextToNextKaranaName);
    }

    @Test
    public void nextElementIsRepairedWhenTheCurrentOneLastsOverADay() {
        // Krishna Shashti ran from 1 January 2024 14:29 to 2 January 17:11, so a day after
        // 14:35 on the 1st it is still Shashti.
        Tithi tithi = new Tithi(horoscope(2024, 1, 1, 14, 35));
        // The current tithi lasts more than a day, so a look one day ahead still finds it; the
        // next two names must still be the two that follow it.
        assertEquals(TithiName.KrishnaShashti, tithi.TithiName);
        assertEquals(TithiName.KrishnaSaptami, tithi.NextTithiName);
        assertEquals(TithiName.KrishnaAshtami, tithi.NextToNextTithiName);
        assertNear(2024, 1, 3, 19, 48, tithi.NextTithiEnd.dt, 5);
        // Purva Phalguni ran from 1 January 08:36 to 2 January 11:42.
        Nakshatra nakshatra = new Nakshatra(horoscope(2024, 1, 1, 8, 40));
        assertEquals(NakshatraNames.PurvaPhalguni, nakshatra.NakshatraName);
        assertEquals(NakshatraNames.UttaraPhalguni, nakshatra.NextNakshatraName);
        assertEquals(NakshatraNames.Hasta, nakshatra.NextToNextNakshatraName);
    }
}
