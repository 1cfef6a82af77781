/*
 * Holds an angle in degrees in LongitudeValue and maps it onto astrological divisions: tithi,
 * zodiac house, nakshatra and pada. The constructor brings the value into one full circle, and Add
 * and Sub return new instances instead of changing this one. The offset methods reuse
 * ToZodiacHouse and ToNakshatra to find where the current division starts and subtract that start.
 * The string methods split the in-sign offset into sexagesimal parts.
 */
package org.SelsaZo.Panchanga;

public class LongitudeCalculations {

    /**
     * Degrees, normally within one circle after construction; the public setter stores any value
     * as given, so the methods below depend on callers keeping it in range.
     */
    public double LongitudeValue;

    public double getLongitudeValue() {
        return LongitudeValue;
    }

    public void setLongitudeValue(double longitudeValue) {
        LongitudeValue = longitudeValue;
    }

    public LongitudeCalculations(double longitudeCalc) {
        // Only one circle is subtracted, and only for values strictly above it: with a 360 circle,
        // 370 becomes 10, 360 stays 360, and a negative value gets one circle added.
        if (longitudeCalc > Enumeration.UniversalTime.TotalDegreeOfCircle.value)
            longitudeCalc -= Enumeration.UniversalTime.TotalDegreeOfCircle.value;
        LongitudeValue = longitudeCalc < 0 ? (longitudeCalc + Enumeration.UniversalTime.TotalDegreeOfCircle.value) : longitudeCalc;
    }

    public LongitudeCalculations Add(LongitudeCalculations longitudeCalc) {

        // The sum is bounded by PlanetPosition.NormalizeExcLower between 0 and the circle, then
        // wrapped again by the constructor; neither operand is changed.
        return new LongitudeCalculations(PlanetPosition.NormalizeExcLower(0, Enumeration.UniversalTime.TotalDegreeOfCircle.value, (LongitudeValue + longitudeCalc.LongitudeValue)));
    }

    public LongitudeCalculations Add(double longitudeCalc) {
        return Add(new LongitudeCalculations(longitudeCalc));
    }

    public LongitudeCalculations Sub(LongitudeCalculations longitudeCalc) {
        // Uses the same two-step bounding as Add, applied to the difference.
        return new LongitudeCalculations(PlanetPosition.NormalizeExcLower(0, Enumeration.UniversalTime.TotalDegreeOfCircle.value, (LongitudeValue - longitudeCalc.LongitudeValue)));
    }

    public LongitudeCalculations Sub(double longitudeCalc) {
        return Sub(new LongitudeCalculations(longitudeCalc));
    }

    public Tithi ToTithi() {
        // The tithi span is the circle divided by TotalTithi; the count of whole spans plus one is
        // used directly as an ordinal into TithiName.values().
        int thithiIndex = (int) (Math.floor(LongitudeValue / ((double) Enumeration.UniversalTime.TotalDegreeOfCircle.value / Enumeration.TithiName.TotalTithi.value)) + 1);
        return new Tithi(Enumeration.TithiName.values()[thithiIndex]);
    }

    public ZodiacHousee ToZodiacHouse() {
        // The count of whole zodiac spans plus one is a 1-based sign number, turned back to a
        // 0-based ordinal below; with 30-degree spans, 75 degrees gives 2 + 1 = 3 and ordinal 2.
        int zodiaNumber = (int) (Math.floor(LongitudeValue / Enumeration.ZodiacHouse.TotalZodiacDegree.value) + 1);
        return new ZodiacHousee(Enumeration.ZodiacName.values()[zodiaNumber - 1]);
    }

    public double ToZodiacHouseBase() {
        int zodiaNumber = this.ToZodiacHouse().ZodiacValue.value;
        return (zodiaNumber - 1) * Enumeration.ZodiacHouse.TotalZodiacDegree.value;
    }

    public double ToZodiacHouseOffset() {
        int zodiaNumber = this.ToZodiacHouse().ZodiacValue.value;
        double cusp = (zodiaNumber - 1) * Enumeration.ZodiacHouse.TotalZodiacDegree.value;
        // Degrees past the start of the sign found by ToZodiacHouse, taking its ZodiacValue.value
        // as the 1-based sign number.
        return LongitudeValue - cusp;
    }

    public Enumeration.NakshatraNames ToNakshatra() {
        // 13.333333333333334 is 360 divided by 27; 100 degrees gives floor(7.5) + 1 = 8 and
        // ordinal 7.
        int nakshatraNum = (int) (Math.floor(LongitudeValue / 13.333333333333334) + 1);
        return Enumeration.NakshatraNames.values()[nakshatraNum - 1];
    }

    public double ToNakshatraOffset() {
        int nakshatraNum = ToNakshatra().value;
        double cusp = (nakshatraNum - 1) * ((double) Enumeration.UniversalTime.TotalDegreeOfCircle.value / Enumeration.NakshatraNames.TotalNakshatra.value);
        return LongitudeValue - cusp;
    }

    public int ToNakshatraPada() {
        // A pada is a quarter of a nakshatra span, so an offset of 5 degrees gives floor(1.5) + 1
        // = pada 2.
        return (int) Math.floor(this.ToNakshatraOffset() / 3.3333333333333335) + 1;
    }

    public double PercentageOfNakshatra() {
        double perc = this.ToNakshatraOffset() / 13.333333333333334 * 100;
        // This check only runs when assertions are enabled; otherwise an out-of-range value is
        // returned as it is.
        assert (perc >= 0 && perc <= 100);
        return perc;
    }

    public String ToString() {
        String rasi = this.ToZodiacHouse().ZodiacValue.toString();
        double offset = this.ToZodiacHouseOffset();
        // The whole part held in minutes is degrees within the sign, and seconds and subsecs hold
        // minutes and seconds, each floored, so an offset of 12.5 prints as 12:30:0.
        double minutes = Math.floor(offset);
        offset = (offset - minutes) * 60;
        double seconds = Math.floor(offset);
        double subsecs = Math.floor((offset - seconds) * 60);

        return String.format("%s %s:%s:%s", rasi, (int) minutes, (int) seconds, (int) subsecs);
    }

    public String DecimalToDegree() {
        double offset = this.ToZodiacHouseOffset();
        double minutes = Math.floor(offset);
        offset = (offset - minutes) * 60;
        double seconds = Math.floor(offset);
        double subseconds = Math.floor((offset - seconds) * 60);

        // Uses the same split as ToString, printed as doubles without the sign name, so 12.5 gives
        // 12.0:30.0:0.0.
        return String.format("%s:%s:%s", minutes, seconds, subseconds);
    }

    public String DecimalToDegreeMinutesSecs() {
        double offset = this.ToZodiacHouseOffset();
        // Whole degrees of the full longitude, not the in-sign offset; the string joins it with
        // the minute and second parts of the offset and does not print the variable named minutes.
        double degree = (int) this.LongitudeValue;
        double minutes = Math.floor(offset);
        offset = (offset - minutes) * 60;
        double seconds = Math.floor(offset);
        double subseconds = Math.floor((offset - seconds) * 60);

        return String.format("%s:%s:%s", degree, seconds, subseconds);
    }


}
