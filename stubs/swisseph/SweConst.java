/*
 * Stand-in for the Swiss Ephemeris Java API (package swisseph): the constants the project uses,
 * with the values of the C library libswe.
 */
package swisseph;

public class SweConst {
    public static final int SE_SUN = 0;
    public static final int SE_MOON = 1;
    public static final int SEFLG_SWIEPH = 2;
    public static final int SEFLG_SPEED = 256;
    public static final int SEFLG_SIDEREAL = 65536;
    public static final int SE_SIDM_LAHIRI = 1;
}
