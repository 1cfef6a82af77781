/*
 * Stand-in for the Swiss Ephemeris Java API (package swisseph): body1's longitude minus body2's
 * reaching an offset (0-360). Own code, see TransitCalculator.
 */
package swisseph;

public class TCPlanetPlanet extends TransitCalculator {

    private final int body1;
    private final int body2;

    public TCPlanetPlanet(SwissEph sw, int body1, int body2, int flags, double offset) {
        super(sw, flags, offset);
        this.body1 = body1;
        this.body2 = body2;
    }

    @Override
    protected double getValue(double jdUt) {
        return sw.longitude(jdUt, body1, flags) - sw.longitude(jdUt, body2, flags);
    }

    @Override
    protected double getStep() {
        return body1 == SweConst.SE_MOON || body2 == SweConst.SE_MOON ? 0.1 : 1.0;
    }
}
