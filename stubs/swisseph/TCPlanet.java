/*
 * Stand-in for the Swiss Ephemeris Java API (package swisseph): one body's longitude reaching an
 * offset. Own code, see TransitCalculator.
 */
package swisseph;

public class TCPlanet extends TransitCalculator {

    private final int body;

    public TCPlanet(SwissEph sw, int body, int flags, double offset) {
        super(sw, flags, offset);
        this.body = body;
    }

    @Override
    protected double getValue(double jdUt) {
        return sw.longitude(jdUt, body, flags);
    }

    @Override
    protected double getStep() {
        return body == SweConst.SE_MOON ? 0.1 : 1.0;
    }
}
