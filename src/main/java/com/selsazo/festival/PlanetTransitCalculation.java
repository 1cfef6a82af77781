package com.selsazo.festival;

import com.selsazo.planettransit.PlanetTransitImpl;
import com.selsazo.planettransit.Util.AstroUtilities;
import com.selsazo.planettransit.bean.TransitPlanetInfo;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import swisseph.SweDate;

/**
 * Builds a list of sign-entry dates for fixed sets of planet ids. Each search runs from the start
 * date to two months after it.
 */
public class PlanetTransitCalculation {
	private PlanetTransitImpl planetCalculation = null;
	private List<TransitPlanetInfo> lstPlanetTransitInfo = new ArrayList<TransitPlanetInfo>();
	private DateTime startDate;
	private DateTimeZone defaultZone;

	/**
	 * lat, lon and zone are passed to the calculator. zone is also the time zone used to express
	 * each transit time found.
	 */
	public PlanetTransitCalculation(DateTime startDate, double lat,
			double lon,DateTimeZone zone) {
		this.startDate = startDate;
		this.defaultZone=zone;
		planetCalculation = new PlanetTransitImpl(lat, lon,zone);
	}

	/**
	 * Get both slow moving planet and fast moving planet transit date for next
	 * 2 months
	 */

	public List<TransitPlanetInfo> getPlanetTransitAll() {
		// Entries for the slow set come first in the returned list, then entries for the fast set.
		// Each call starts a new list, so earlier results are not repeated.
		lstPlanetTransitInfo = new ArrayList<TransitPlanetInfo>();
		getPlanetTransit(startDate,defaultZone, true);
		getPlanetTransit(startDate,defaultZone, false);
		return lstPlanetTransitInfo;
	}

	/**
	 * Get slow moving planet transit date for next 2 months
	 */
	public List<TransitPlanetInfo> getPlanetTransitSlow() {
		lstPlanetTransitInfo = new ArrayList<TransitPlanetInfo>();
		getPlanetTransit(startDate,defaultZone, true);
		return lstPlanetTransitInfo;
	}

	/**
	 * Get fast moving planet transit date for next 2 months
	 */
	public List<TransitPlanetInfo> getPlanetTransitFast() {
		lstPlanetTransitInfo = new ArrayList<TransitPlanetInfo>();
		getPlanetTransit(startDate,defaultZone, false);
		return lstPlanetTransitInfo;
	}

	/**
	 * Each entry in planetArray is handled in order, one search per appearance. The search window
	 * is always dt to dt plus two months.
	 */
	private void getPlanetTransit(DateTime dt,DateTimeZone zone, boolean isSlowMovingPlanet) {
		double[] planetDegree;
		double transitPointToFind;
		int[] planetArray;
		if (isSlowMovingPlanet) {
			planetArray = new int[] { 5, 6, 10 };
		} else {
			// planets 2 and 3 appear twice to find their following transit as well
			planetArray = new int[] { 4, 2, 3, 2, 3 };
		}
		DateTime dtMercury = null;
		DateTime dtVenus = null;
		for (int i = 0; i < planetArray.length; i++) {
			int planetId = planetArray[i];
			planetDegree = planetCalculation.getPlanetCalculation(planetId,dt);
			// check time for opening for that planet after leaving the
			// previous sign

			if (planetId == 2 && dtMercury != null) {
				// On a later appearance of id 2 or 3, the degree is read 10 days after the entry
				// just found. This makes the next point searched lie beyond the sign that was just
				// entered.
				planetDegree = planetCalculation.getPlanetCalculation(planetId,
						dtMercury.plusDays(10));
			} else if (planetId == 3 && dtVenus != null) {
				planetDegree = planetCalculation.getPlanetCalculation(planetId,
						dtVenus.plusDays(10));
			}

			// Id 10 searches for the previous transit point. Every other id searches for the next
			// one.
			if (planetId == 10) {
				transitPointToFind = AstroUtilities
						.getPreviousTransitPoint(planetDegree[0]);
			} else {
				transitPointToFind = AstroUtilities
						.getNextTransitPoint(planetDegree[0]);
			}
			
			double nextSignEntry = planetCalculation.getPlanetTransit(
					planetId, dt,
					dt.plusMonths(2), transitPointToFind,
					false);
			
			DateTime entryDateTime = getDateTime(dt, nextSignEntry,zone);

			// Id 10 adds two entries with the same date: one for id 10, and one for id 11 in the
			// opposite sign.
			if (planetId == 10) {
				TransitPlanetInfo planetInfo = new TransitPlanetInfo(
						AstroUtilities.getPlanetName(planetId),
						AstroUtilities.zodiacRahuKetuFullName(AstroUtilities
								.getZodiacName(transitPointToFind)),
						entryDateTime);
				
				System.out.println("--Rahu degree point :"+transitPointToFind);
				
				lstPlanetTransitInfo.add(planetInfo);
				planetInfo = new TransitPlanetInfo(
						AstroUtilities.getPlanetName(11), AstroUtilities
								.zodiacRahuKetuFullName(AstroUtilities
										.getOppositeZodiacName(AstroUtilities
												.getZodiacName(transitPointToFind))),
						entryDateTime);
				lstPlanetTransitInfo.add(planetInfo);
			} else {
				TransitPlanetInfo planetInfo = new TransitPlanetInfo(
						AstroUtilities.getPlanetName(planetId),
						AstroUtilities.zodiacFullName(AstroUtilities
								.getZodiacName(transitPointToFind)),
						entryDateTime);
				lstPlanetTransitInfo.add(planetInfo);
				// Kept so that a later appearance of the same id in planetArray starts from this
				// entry.
				if (planetId == 2) {
					dtMercury = entryDateTime;
				}
				if (planetId == 3) {
					dtVenus = entryDateTime;

				}
			}
		}

	}

	private DateTime getDateTime(DateTime todayDate, double nextTransitDate,DateTimeZone zone) {
		DateTime returnDate = todayDate;

		// A value of zero or less means no transit came back, and the start date is used instead.
		// Positive values are Julian day numbers, converted by SweDate.
		if (nextTransitDate > 0) {
			returnDate = new DateTime(SweDate.getDate(nextTransitDate), zone);
		}

		return returnDate;

	}
}
