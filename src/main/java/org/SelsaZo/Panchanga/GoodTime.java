package org.SelsaZo.Panchanga;

import org.joda.time.DateTime;

import swisseph.SweDate;

public class GoodTime {

	public Moment GoodTimeStart;
	public Moment GoodTimeEnd;

	private Horoscope h;

	/**
	 * The period is computed at once, so the horoscope's Weekday must already be set.
	 */
	public GoodTime(Horoscope horoscope) {
		h=horoscope;
		PopulateGoodTime();
	}
	
	/**
	 * The period runs from cusp[G[day]] to the next cusp, so Sunday reads cusps 6 and 7. Each cusp
	 * is a Julian day converted by SweDate.
	 */
	public void PopulateGoodTime()
	{
		// Cusp index of the Gulika period for each weekday
		int[] G = new int[7];
		G[0] = 6; // Sun
		G[1] = 5; // Mon
		G[2] = 4; // Tue
		G[3] = 3; // Wed
		G[4] = 2; // Thu
		G[5] = 1; // Fri
		G[6] = 0; // Sat

		Enumeration.WeekDay dayOfWeek = h.Weekday;
		
		double[] cusp = h.GetCuspGulika(8);

		GoodTimeStart = new Moment(
			new DateTime(SweDate.getDate(cusp[ G[dayOfWeek.getValue()] ] )));
		GoodTimeEnd = new Moment(
			new DateTime(SweDate.getDate(cusp[G[dayOfWeek.getValue()] + 1])));
	}
}
