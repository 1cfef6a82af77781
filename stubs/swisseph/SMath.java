/*
 * Stand-in for the Swiss Ephemeris Java API (package swisseph): the maths helper the project calls.
 */
package swisseph;

public class SMath {
    public static double acos(double x) {
        return Math.acos(x);
    }
}
