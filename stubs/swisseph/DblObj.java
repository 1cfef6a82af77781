/*
 * Stand-in for the Swiss Ephemeris Java API (package swisseph): a double handed back by a call.
 */
package swisseph;

public class DblObj {
    public double val;
}
