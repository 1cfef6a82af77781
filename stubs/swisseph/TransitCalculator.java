/*
 * Stand-in for the Swiss Ephemeris Java API (package swisseph): a value of the sky (a longitude,
 * or a difference of longitudes) and the offset it is searched to reach. Own code: the search
 * samples the value in steps, takes the first step over which it crosses the offset (in either
 * direction, so retrograde bodies are found too, but not the jump from 360 back to 0) and halves
 * that step down to a tenth of a second.
 */
package swisseph;

public abstract class TransitCalculator {

    private static final double PRECISION_DAYS = 1.0 / 864000;

    protected final SwissEph sw;
    protected final int flags;
    private double offset;

    protected TransitCalculator(SwissEph sw, int flags, double offset) {
        this.sw = sw;
        this.flags = flags;
        this.offset = offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public double getOffset() {
        return offset;
    }

    /** The value in degrees at jdUt. */
    protected abstract double getValue(double jdUt);

    /** Days between samples: short enough that the value cannot cross the offset twice. */
    protected abstract double getStep();

    /** The value minus the offset, folded into -180..180. */
    private double distance(double jdUt) {
        double d = (getValue(jdUt) - offset) % 360;
        if (d >= 180) {
            d -= 360;
        } else if (d < -180) {
            d += 360;
        }
        return d;
    }

    private static boolean crosses(double d0, double d1) {
        return (d0 < 0) != (d1 < 0) && Math.abs(d1 - d0) < 180;
    }

    double findCrossing(double jdUt, boolean backwards, double jdLimit) {
        double step = backwards ? -getStep() : getStep();
        double t0 = jdUt;
        double d0 = distance(t0);
        while (backwards ? t0 > jdLimit : t0 < jdLimit) {
            double t1 = t0 + step;
            if (backwards ? t1 < jdLimit : t1 > jdLimit) {
                t1 = jdLimit;
            }
            double d1 = distance(t1);
            if (crosses(d0, d1)) {
                while (Math.abs(t1 - t0) > PRECISION_DAYS) {
                    double tm = (t0 + t1) / 2;
                    double dm = distance(tm);
                    if (crosses(d0, dm)) {
                        t1 = tm;
                    } else {
                        t0 = tm;
                        d0 = dm;
                    }
                }
                return (t0 + t1) / 2;
            }
            t0 = t1;
            d0 = d1;
        }
        throw new IllegalArgumentException("No transit found before Julian day " + jdLimit);
    }
}
