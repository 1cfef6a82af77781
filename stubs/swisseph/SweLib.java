/*
 * Stand-in for the Swiss Ephemeris Java API (package swisseph), which no registry serves.
 * SweLib binds the few functions of Debian's C library libswe (package libswe-dev) that the
 * other stand-in classes hand their work to, through JNA.
 */
package swisseph;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.ptr.DoubleByReference;
import com.sun.jna.ptr.IntByReference;

interface SweLib extends Library {

    SweLib INSTANCE = Native.load("swe", SweLib.class);

    /** The C library keeps its modes globally: every call goes through this lock. */
    Object LOCK = new Object();

    int swe_calc_ut(double tjdUt, int ipl, int iflag, double[] xx, byte[] serr);

    int swe_rise_trans(double tjdUt, int ipl, String starname, int epheflag, int rsmi,
            double[] geopos, double atpress, double attemp, DoubleByReference tret, byte[] serr);

    int swe_houses_ex(double tjdUt, int iflag, double geolat, double geolon, int hsys,
            double[] cusps, double[] ascmc);

    double swe_julday(int year, int month, int day, double hour, int gregflag);

    void swe_revjul(double jd, int gregflag, IntByReference year, IntByReference month,
            IntByReference day, DoubleByReference hour);

    double swe_deltat(double tjd);

    double swe_get_ayanamsa_ut(double tjdUt);

    void swe_set_sid_mode(int sidMode, double t0, double ayanT0);

    void swe_set_topo(double geolon, double geolat, double altitude);

    void swe_set_ephe_path(String path);
}
