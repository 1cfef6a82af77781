/*
 * Wraps a Joda DateTime in dt and adds accessors, 12-hour formatted strings, and conversions
 * between decimal hours and hour, minute and second. Constructors that take a decimal time split
 * it with Dec2HrMinSec. Every constructor except the one given a ready DateTime builds dt in the
 * JVM's default zone.
 */
package org.SelsaZo.Panchanga;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Moment {

    public Moment(DateTime date) {
        this.dt = date;
    }

    public DateTime dt;


    public Moment(int year, int month, int day, double time) {

        // The decimal hour is split three times by Dec2HrMinSec, so 14.25 gives 14, 15 and 0.
        this.dt = new DateTime(year, month, day, Dec2HrMinSec(time, 0), Dec2HrMinSec(time, 1), Dec2HrMinSec(time, 2));
    }

    public Moment(int year, int month, int day, int hour, int min, double sec) {

        // The int cast truncates fractional seconds.
        this.dt = new DateTime(year, month, day, hour, min, (int) sec);
    }


    public double Time() {
        // Rebuilds decimal hours from hour, minute and second and ignores milliseconds, so
        // 10:30:45 gives about 10.5125.
        return dt.hourOfDay().get() + ((dt.minuteOfHour().get() / 60.0) + (dt.secondOfMinute().get() / 3600.0));
    }

    public int Day() {
        return dt.dayOfMonth().get();
    }


    public int Month() {
        return dt.monthOfYear().get();
    }

    public int Year() {
        return dt.year().get();
    }


    public int Hour() {
        return dt.getHourOfDay();
    }

    public int minute() {
        return dt.minuteOfHour().get();
    }

    public double second() {
        return dt.secondOfMinute().get();
    }


    public Moment(Moment datetime, double hms) {
        this.dt = new DateTime(datetime.Year(), datetime.Month(), datetime.Day(), Dec2HrMinSec(hms, 0), Dec2HrMinSec(hms, 1), Dec2HrMinSec(hms, 2));
    }

    public static boolean CompareMoments(Moment first, Moment second) {
        // Returns true only when first is strictly earlier; equal instants give false.
        return first.dt.compareTo(second.dt) < 0;
    }

    // Returns the hour (seg 0), minute (seg 1) or second (otherwise) of a decimal hour value
    public int Dec2HrMinSec(double decimalHours, int seg) {
        int hr = (int) Math.floor(decimalHours);
        double minutesDecimal = (decimalHours - hr) * 60;
        int min = (int) Math.floor(minutesDecimal);
        // round2 floors to two decimals and the int cast drops them, so 10.0625 hours gives 10 h,
        // 3.75 min, 3 min and 45 s; floating error just below a whole second rounds down.
        int sec = (int) round2((minutesDecimal - min) * 60);

        if (seg == 0)
            return hr;
        else if (seg == 1)
            return min;

        return sec;
    }

    public double round2(double value) {
        double val = Math.floor(value * 100);
        return val / 100;
    }

    public String ToString() {
        // hh is the 12-hour clock, a adds the AM/PM marker, and zzz adds the short zone name.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("E yyyy MM dd  hh:mm:ss a zzz");
        return fmt.print(dt);
    }

    /**
     * Formats the argument, not this instance.
     */
    public String MomentToFormatedDateTime(Moment moment) {

        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy/MM/dd hh:mm:ss a");
        return fmt.print(moment.dt);
    }

    public String ToShortTime() {
        DateTimeFormatter  fmt = DateTimeFormat.forPattern("hh:mm:ss a");
        return fmt.print(this.dt);
    }

    public Date ToDateTime() {
        return dt.toDate();
    }

}
