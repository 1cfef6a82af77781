package org.SelsaZo.Panchanga;

import org.joda.time.DateTime;

import swisseph.SweDate;

public class DangerTime {

	public Moment DangerTimeStart;
	public Moment DangerTimeEnd;

	private Horoscope h;

	/**
	 * The period is computed at once, so the horoscope's Weekday must already be set.
	 */
	public DangerTime(Horoscope horoscope) {
		h = horoscope;
		PopulateDangerTime();
	}

	/**
	 * The period runs from cusp[D[day]] to the next cusp. Each cusp is a Julian day converted by
	 * SweDate.
	 */
	public void PopulateDangerTime() {
		// Cusp index of the danger period for each weekday
		int[] D = new int[7];
		D[0] = 4; // Sun
		D[1] = 3; // Mon
		D[2] = 2; // Tue
		D[3] = 1; // Wed
		D[5] = 6; // Fri
		D[6] = 5; // Sat

		Enumeration.WeekDay dayOfWeek = h.Weekday;

		double[] cusp = h.GetCuspGulika(8);

		DangerTimeStart = new Moment(new DateTime(SweDate.getDate(cusp[D[dayOfWeek.getValue()]])));
		DangerTimeEnd = new Moment(new DateTime(SweDate.getDate(cusp[D[dayOfWeek.getValue()] + 1])));

	}
}
