/*
 * Stand-in for the Swiss Ephemeris Java API (package swisseph): the calls the project makes.
 * Positions, rise times, houses and the ayanamsa come from Debian's C library libswe (see SweLib).
 * The C library keeps its sidereal mode and topocentric place globally; here each instance keeps
 * its own and applies it before each call, all calls being serialised on SweLib.LOCK.
 * The transit search (getTransitUT/getTransitET) is own code, see TransitCalculator.
 */
package swisseph;

import com.sun.jna.Native;
import com.sun.jna.ptr.DoubleByReference;

public class SwissEph {

    /** Flag bits of the C library's position calls; higher ones (transit kinds) are dropped. */
    private static final int POSITION_FLAGS = 0x1FFFF;
    /** How far a search without a limit goes, in days. */
    private static final double SEARCH_DAYS = 40000;

    private int sidMode = 0;
    private double sidT0 = 0;
    private double sidAyanT0 = 0;
    private double topoLongitude = 0;
    private double topoLatitude = 0;
    private double topoAltitude = 0;

    public SwissEph() {
    }

    public SwissEph(String ephePath) {
        synchronized (SweLib.LOCK) {
            SweLib.INSTANCE.swe_set_ephe_path(ephePath);
        }
    }

    public void swe_set_sid_mode(int sidMode, double t0, double ayanT0) {
        this.sidMode = sidMode;
        this.sidT0 = t0;
        this.sidAyanT0 = ayanT0;
    }

    public void swe_set_topo(double geolon, double geolat, double altitude) {
        this.topoLongitude = geolon;
        this.topoLatitude = geolat;
        this.topoAltitude = altitude;
    }

    /** Must be called holding SweLib.LOCK. */
    private void applyModes() {
        SweLib.INSTANCE.swe_set_sid_mode(sidMode, sidT0, sidAyanT0);
        SweLib.INSTANCE.swe_set_topo(topoLongitude, topoLatitude, topoAltitude);
    }

    /** Fills xx with longitude, latitude, distance and their speeds; returns the flags used or -1. */
    public int swe_calc_ut(double tjdUt, int ipl, int iflag, double[] xx, StringBuffer serr) {
        double[] result = new double[6];
        byte[] error = new byte[256];
        int ret;
        synchronized (SweLib.LOCK) {
            applyModes();
            ret = SweLib.INSTANCE.swe_calc_ut(tjdUt, ipl, iflag & POSITION_FLAGS, result, error);
        }
        System.arraycopy(result, 0, xx, 0, Math.min(xx.length, result.length));
        setError(serr, error);
        return ret;
    }

    /** Puts into tret the UT of the first rise, set or transit (rsmi) after tjdUt. */
    public int swe_rise_trans(double tjdUt, int ipl, StringBuffer starname, int epheflag, int rsmi,
            double[] geopos, double atpress, double attemp, DblObj tret, StringBuffer serr) {
        String star = starname == null || starname.length() == 0 ? null : starname.toString();
        DoubleByReference time = new DoubleByReference();
        byte[] error = new byte[256];
        int ret;
        synchronized (SweLib.LOCK) {
            applyModes();
            ret = SweLib.INSTANCE.swe_rise_trans(tjdUt, ipl, star, epheflag & POSITION_FLAGS, rsmi,
                    geopos, atpress, attemp, time, error);
        }
        tret.val = time.getValue();
        setError(serr, error);
        return ret;
    }

    /** House cusps (cusps[1..12]) and ascendant, MC and other points (ascmc) of a place. */
    public int swe_houses(double tjdUt, int iflag, double geolat, double geolon, int hsys,
            double[] cusps, double[] ascmc) {
        double[] houseCusps = new double[37];
        double[] points = new double[10];
        int ret;
        synchronized (SweLib.LOCK) {
            applyModes();
            ret = SweLib.INSTANCE.swe_houses_ex(tjdUt, iflag, geolat, geolon, hsys, houseCusps, points);
        }
        System.arraycopy(houseCusps, 0, cusps, 0, Math.min(cusps.length, houseCusps.length));
        System.arraycopy(points, 0, ascmc, 0, Math.min(ascmc.length, points.length));
        return ret;
    }

    public double swe_get_ayanamsa_ut(double tjdUt) {
        synchronized (SweLib.LOCK) {
            applyModes();
            return SweLib.INSTANCE.swe_get_ayanamsa_ut(tjdUt);
        }
    }

    /** The first UT after jdUt (before it when backwards) at which tc's value reaches its offset. */
    public double getTransitUT(TransitCalculator tc, double jdUt, boolean backwards) {
        return getTransitUT(tc, jdUt, backwards, backwards ? jdUt - SEARCH_DAYS : jdUt + SEARCH_DAYS);
    }

    /** As getTransitUT, but throws IllegalArgumentException when no transit comes before jdLimit. */
    public double getTransitUT(TransitCalculator tc, double jdUt, boolean backwards, double jdLimit) {
        return tc.findCrossing(jdUt, backwards, jdLimit);
    }

    /** As getTransitUT, with the start and the result in ephemeris time. */
    public double getTransitET(TransitCalculator tc, double jdEt, boolean backwards) {
        double transitUt = getTransitUT(tc, jdEt - new SweDate(jdEt).getDeltaT(), backwards);
        return transitUt + new SweDate(transitUt).getDeltaT();
    }

    /** Longitude of a body in degrees, for the transit calculators. */
    double longitude(double jdUt, int body, int flags) {
        double[] xx = new double[6];
        swe_calc_ut(jdUt, body, flags, xx, null);
        return xx[0];
    }

    private static void setError(StringBuffer serr, byte[] error) {
        if (serr != null) {
            serr.setLength(0);
            serr.append(Native.toString(error));
        }
    }
}
