/*
 * Derives the day's poison period from the horoscope's weekday. The weekday selects a cusp index,
 * and the Julian days at that cusp and the next one become the start and end Moments when the
 * object is built.
 */
package org.SelsaZo.Panchanga;

import org.joda.time.DateTime;

import swisseph.SweDate;

public class PoisonTime {

    private Horoscope h;

    public Moment PoisonTimeStart;
    public Moment PoisonTimeEnd;

    public PoisonTime(Horoscope horoscope) {
        this.h = horoscope;
        PopulatePoisonTime();
    }

    private void PopulatePoisonTime() {

        // Cusp index of the poison period for each weekday
        int[] times = new int[]{7, 1, 6, 4, 5, 3, 2};

        final Enumeration.WeekDay dayOfWeek = this.h.Weekday;
        // Indices up to 7 + 1 are read, so this array needs at least nine entries, and
        // Weekday.value must be 0 to 6.
        double[] cusp = this.h.GetCuspGulika(8);

       this.PoisonTimeStart=new Moment(new DateTime(SweDate.getDate(cusp[times[dayOfWeek.value]])));

        this.PoisonTimeEnd =  new Moment(new DateTime(SweDate.getDate(cusp[times[dayOfWeek.value] + 1])));

    }

}
