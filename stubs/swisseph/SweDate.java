/*
 * Stand-in for the Swiss Ephemeris Java API (package swisseph): a date as a Julian day number.
 * Calendar conversions and delta T are handed to Debian's C library libswe (see SweLib).
 */
package swisseph;

import java.util.Date;

import com.sun.jna.ptr.DoubleByReference;
import com.sun.jna.ptr.IntByReference;

public class SweDate {

    /** Julian day of 1970-01-01 00:00 UT. */
    private static final double JD_UNIX_EPOCH = 2440587.5;

    private final double jd;
    private final int gregflag;
    private int year;
    private int month;
    private int day;
    private double hour;

    public SweDate(double jd) {
        this.jd = jd;
        this.gregflag = 1;
        makeValidDate();
    }

    public SweDate(int year, int month, int day, double hour) {
        this(year, month, day, hour, true);
    }

    /** calType true is the Gregorian calendar, false the Julian one. */
    public SweDate(int year, int month, int day, double hour, boolean calType) {
        this.gregflag = calType ? 1 : 0;
        this.jd = julday(year, month, day, hour, gregflag);
        makeValidDate();
    }

    /** Sets year, month, day and hour from the Julian day, so that a day past a month's end rolls over. */
    public boolean makeValidDate() {
        IntByReference y = new IntByReference();
        IntByReference m = new IntByReference();
        IntByReference d = new IntByReference();
        DoubleByReference h = new DoubleByReference();
        synchronized (SweLib.LOCK) {
            SweLib.INSTANCE.swe_revjul(jd, gregflag, y, m, d, h);
        }
        year = y.getValue();
        month = m.getValue();
        day = d.getValue();
        hour = h.getValue();
        return true;
    }

    public double getJulDay() {
        return jd;
    }

    public double getDeltaT() {
        synchronized (SweLib.LOCK) {
            return SweLib.INSTANCE.swe_deltat(jd);
        }
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public double getHour() {
        return hour;
    }

    public static double getJulDay(int year, int month, int day, double hour) {
        return julday(year, month, day, hour, 1);
    }

    /** The instant of a Julian day taken as UT. */
    public static Date getDate(double jd) {
        return new Date(Math.round((jd - JD_UNIX_EPOCH) * 86400000.0));
    }

    /** 0 for Sunday to 6 for Saturday, of the civil (midnight to midnight) day holding jd. */
    public static int getDayOfWeekNr(double jd) {
        return (int) (((long) Math.floor(jd + 1.5)) % 7);
    }

    public static int getDayOfWeekNr(int year, int month, int day) {
        return getDayOfWeekNr(getJulDay(year, month, day, 0.0));
    }

    private static double julday(int year, int month, int day, double hour, int gregflag) {
        synchronized (SweLib.LOCK) {
            return SweLib.INSTANCE.swe_julday(year, month, day, hour, gregflag);
        }
    }
}
