package org.SelsaZo.Panchanga;

/**
 * Holds a signed hours–minutes–seconds (or degrees) value. The decimal constructor puts the sign
 * on Hour, or on Minute and Second when Hour is 0.
 */
public class SelsaZoTime {

	private int Hour;
	private int Minute;
	private int Second;

	public int getHour() {
		return Hour;
	}

	public void setHour(int hour) {
		Hour = hour;
	}

	public int getMinute() {
		return Minute;
	}

	public void setMinute(int minute) {
		Minute = minute;
	}

	public int getSecond() {
		return Second;
	}

	public void setSecond(int second) {
		Second = second;
	}

	SelsaZoTime(int hour, int min, int sec) {
		Hour = hour;
		Minute = min;
		Second = sec;
	}

	/**
	 * Each part is truncated. For example, 12.75 gives 12, 45, 0, -12.75 gives -12, 45, 0 and
	 * -0.75 gives 0, -45, 0.
	 */
	public SelsaZoTime(double decinput) {
		double deg, min, sec;

		if (decinput < 0) {
			double dec = Math.abs(decinput);
			deg = Math.floor(dec);
			min = Math.floor((dec - deg) * 60);
			sec = Math.floor((dec - deg - min / 60) * 3600);
			deg = 0 - deg;
			// With no whole part the sign goes on the minutes and seconds, so it is kept.
			if (deg == 0) {
				min = 0 - min;
				sec = 0 - sec;
			}
		} else {
			double dec = Math.abs(decinput);
			deg = Math.floor(dec);
			min = Math.floor((dec - deg) * 60);
			sec = Math.floor((dec - deg - min / 60) * 3600);
		}

		Hour = (int) deg;
		Minute = (int) min;
		Second = (int) sec;
	}

	public double TimeToDouble() {
		return Hour >= 0 ? (Hour
				+ ((double) Minute / Enumeration.UniversalTime.NumberofSecond.getValue())
				+ ((double) Second / Enumeration.UniversalTime.NumberofSecond.getValue()) / Enumeration.UniversalTime.NumberofSecond.getValue())
				: (Hour - ((double) Minute / Enumeration.UniversalTime.NumberofSecond.getValue())
						- ((double) Second / Enumeration.UniversalTime.NumberofSecond.getValue())
								/ Enumeration.UniversalTime.NumberofSecond.getValue());
	}

	public double ToDouble() {
		// The sign of Hour also applies to the fractions, so -12:45:00 gives -12.75.
		return Hour >= 0 ? (Hour + (Minute / 60.0) + (Second / 3600.0)) : (Hour - (Minute / 60.0) - (Second / 3600.0));
	}

	public String ToString() {
		int hourTemp;

		if (Hour >= 0) {
			hourTemp = Hour;
		} else {
			hourTemp = Hour * -1;
		}

		// Each field is padded to two digits and the sign goes in front, e.g. "-12:45:00".
		String astroTime = (hourTemp < 10 ? "0" : "") + hourTemp + ":" + (Math.abs(Minute) < 10 ? "0" : "")
				+ Math.abs(Minute) + ":" + (Math.abs(Second) < 10 ? "0" : "") + Math.abs(Second);

		if (ToDouble() < 0) {
			astroTime = "-" + astroTime;
		}
		return astroTime;
	}

	public long ToLong() {
		// The fraction is dropped toward zero, so 12:45:00 gives 12.
		return Hour >= 0 ? (long) ((long) Hour + ((long) Minute / 60.0) + ((long) Second / 3600.0))
				: (long) ((long) Hour - ((long) Minute / 60.0) - ((long) Second / 3600.0));
	}

}
