/*
 * Finds when a body's longitude, or the angle between two bodies, reaches a target value, using
 * the Swiss Ephemeris transit calculators in Lahiri sidereal mode. Each instance owns one SwissEph
 * and one calculator built by its constructor. Every search sets the calculator's offset to the
 * target and asks for the crossing from a starting UT Julian day; the public methods return it as
 * a Julian day, a Date or a Joda DateTime.
 */
package org.SelsaZo.Panchanga;

import java.util.Date;

import org.joda.time.DateTime;

import swisseph.SweConst;
import swisseph.SweDate;
import swisseph.SwissEph;
import swisseph.TCPlanet;
import swisseph.TCPlanetPlanet;
import swisseph.TransitCalculator;

public class TransitHelper {

    private static final int TRANSIT_FLAG = 0x00030002;
    private TransitCalculator transitCalculatorObj = null;
    private SwissEph swissEphObj = null;

    public TransitHelper(int planet) {
        swissEphObj = new SwissEph();
        swissEphObj.swe_set_sid_mode(SweConst.SE_SIDM_LAHIRI, 0, 0);
        // TCPlanet follows the longitude of one body.
        transitCalculatorObj = new TCPlanet(swissEphObj, planet, TRANSIT_FLAG, 0);
    }

    public TransitHelper(int fasterPlanet, int slowerPlanet) {
        swissEphObj = new SwissEph();
        swissEphObj.swe_set_sid_mode(SweConst.SE_SIDM_LAHIRI, 0, 0);
        // TCPlanetPlanet follows the angle between the faster and the slower body.
        transitCalculatorObj = new TCPlanetPlanet(swissEphObj, fasterPlanet, slowerPlanet,TRANSIT_FLAG, 0);
    }

    public DateTime getPlanetTransitDate(double targetLongTransit, double startingJulDay) {
    	return new DateTime(getTransitDate(targetLongTransit, startingJulDay));
        
    }

    public Date getTransitDate(double targetLongTransit, double startingJulDay) {
        return SweDate.getDate(getTransit(targetLongTransit, startingJulDay));
    }

    public double getTransit(double targetLongTransit, double startingJulDay) {
        return getTransit(targetLongTransit, startingJulDay, false);
    }

    private double getTransit(double targetLongTransit, double startingJulDay, boolean direction) {
        // The offset is set on every call, so a target from an earlier call never carries into the
        // next.
        transitCalculatorObj.setOffset(targetLongTransit);
        // direction is passed as the library's backwards flag, so false searches forward from the
        // start.
        return swissEphObj.getTransitUT(transitCalculatorObj, startingJulDay, direction);
    }
    
    public DateTime getPlanetTransitDateTithi(double targetLongTransit, double startingJulDay) {
     	return new DateTime(SweDate.getDate(getPlanetPlanetTransit(targetLongTransit, startingJulDay)));
         
     }
    
    /**
     * Same search as getTransit, always forward in time.
     */
    public double getPlanetPlanetTransit(double targetLong, double startingJulDay) {
        transitCalculatorObj.setOffset(targetLong);
        return swissEphObj.getTransitUT(transitCalculatorObj, startingJulDay, false);
    }
}
