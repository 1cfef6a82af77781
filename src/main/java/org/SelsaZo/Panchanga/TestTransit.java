/*
 * Finds the first Sun–Moon transit at offset 0.0 after a fixed start date. It shifts the hour of
 * that transit by the birth time zone and prints it.
 */
package org.SelsaZo.Panchanga;

import swisseph.SweConst;
import swisseph.SweDate;
import swisseph.SwissEph;
import swisseph.TCPlanet;
import swisseph.TCPlanetPlanet;
import swisseph.TransitCalculator;

public class TestTransit
{
    public Horoscope Horo;
    public TestTransit (Horoscope h)
    {
        Horo = h;
    }

    public void Test()
    {
        // Ephemeris files are read from the relative ./ephe directory. The Lahiri sidereal mode
        // has to be set before the calculators below use this instance.
        SwissEph sw = new SwissEph("./ephe");
        // 1 = Lahiri ayanamsa
        sw.swe_set_sid_mode(SweConst.SE_SIDM_LAHIRI, 0, 0);

        int iflag   = 196610;   /* general flag */

        boolean    transitThenBackwards = false;

        // Sun / Moon transit
        TransitCalculator tc = new TCPlanetPlanet(sw, 0, 1, iflag, 0.0);

        TransitCalculator tcMoon = new TCPlanet(sw, 1, iflag, 133.33333333333334);


        int    year    = 2012;           /* Start year */
        int    month   = 6;              /* month */
        int    day     = 13;              /* day */
        double hour    = 0.0;
        SweDate sd = new SweDate(year,month,day,hour);

        // Passing false searches forward in time from the start Julian day; the result is a UT
        // Julian day.
        double nextTransitUT = sw.getTransitUT(tc, sd.getJulDay(), transitThenBackwards);

        SweDate res = new SweDate(nextTransitUT);

        int y1=res.getYear();
        int mon=res.getMonth();
        int date=res.getDay();
        double l = res.getHour();

        // Adds the birth time-zone offset in hours to the UT hour without carrying into the date,
        // so the printed hour can fall outside 0 to 24.
        double tob=l+ Horo.BirthInformations.TimeZone.ToDouble();

        Moment n=new Moment(y1,mon,date,tob);

        System.out.println(n.ToString());
        System.out.println(tc.getOffset());

    }


}
