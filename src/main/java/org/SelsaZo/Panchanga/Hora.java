/*
 * Splits the day of a Horoscope into 24 horas and names the planet ruling each, then returns
 * either all of them or the one at the birth time. A Hora built with a Horoscope acts as the
 * calculator. The private constructor builds result objects that carry only the name and time
 * fields and no Horoscope. GetHora rotates the seven-lord cycle from the weekday ruler and pairs
 * each hora with its next lord and times, overwriting the calculator's own fields as it goes.
 */
package org.SelsaZo.Panchanga;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import swisseph.SweDate;

public class Hora {

	/**
	 * Julian day cusps from GetSunrisetCusps, where entry i starts hora i. The loop reads up to
	 * index 25, so at least 26 entries are needed.
	 */
	public double[] Horas;
	public Moment[] HorasNextDay;
	public Enumeration.PlanetName HoraName;
	public Moment HoraStartTime;
	public Enumeration.PlanetName NextHoraName;
	public Moment HoraEndTime;
	public Moment NextHoraEndTime;
	private Horoscope H;

	public Hora(Horoscope h) {
		H = h;
	}

	private Hora(Enumeration.PlanetName horaName, Enumeration.PlanetName NexthoraName, Moment horaTime,
			Moment horaEndTime, Moment nextHoraEndTime) {
		HoraName = horaName;
		HoraStartTime = horaTime;
		NextHoraName = NexthoraName;
		HoraEndTime = horaEndTime;
		NextHoraEndTime = nextHoraEndTime;
	}

	private List<Hora> GetHora() {
		List<Hora> horas = new ArrayList<Hora>();
		Horas = H.GetSunrisetCusps(Enumeration.Hora.SunriseToSunset.getValue());

		Enumeration.PlanetName weekdayRuler = PlanetPosition.WeekdayRuler(H.WeekdayAstrological);

		List<Enumeration.PlanetName> horaOrder = HoraOrder();
		// Offset of the weekday ruler in the cycle. For Moon (3), hora 0 is Moon, hora 1 is
		// Saturn, and hora 4 is (3+4)%7 = 0, Sun. A ruler outside the seven gives -1, and get
		// fails on the first pass.
		int startingHoraOffset = horaOrder.indexOf(weekdayRuler);

		for (int i = 0; i < Enumeration.Hora.SunriseToSunrise.getValue(); i++) {

			HoraName = horaOrder.get((startingHoraOffset + i) % horaOrder.size());
			NextHoraName = horaOrder.get((startingHoraOffset + i + 1) % horaOrder.size());
			HoraStartTime = new Moment(new DateTime(SweDate.getDate(Horas[i])));
			HoraEndTime = new Moment(new DateTime(SweDate.getDate(Horas[i + 1])));
			NextHoraEndTime = new Moment(new DateTime(SweDate.getDate(Horas[i + 2])));
			horas.add(new Hora(HoraName, NextHoraName, HoraStartTime, HoraEndTime, NextHoraEndTime));
		}
		return horas;
	}

	public List<Hora> GetCurrentHora() {
		List<Hora> horas = GetHora();
		List<Hora> curhora = new ArrayList<Hora>();
		for (Hora hora : horas) {
			// Keeps only the first hora for which CompareMoments(end, birth time) is false, so the
			// list holds one hora or is empty if none qualifies.
			if (!Moment.CompareMoments(hora.HoraEndTime, H.BirthInformations.BirthTime)) {
				curhora.add(new Hora(hora.HoraName, hora.NextHoraName, hora.HoraStartTime, hora.HoraEndTime,
						hora.NextHoraEndTime));
				break;
			}
		}
		return curhora;
	}

	/**
	 * Returns all 24 horas in order, each as a new Hora that shares the same Moment objects.
	 */
	public List<Hora> GetHoraAll() {
		List<Hora> horas = GetHora();
		List<Hora> curhora = new ArrayList<Hora>();
		for (Hora hora : horas) {
			curhora.add(new Hora(hora.HoraName, hora.NextHoraName, hora.HoraStartTime, hora.HoraEndTime,
					hora.NextHoraEndTime));
		}
		return curhora;
	}

	private List<Enumeration.PlanetName> HoraOrder() {
		List<Enumeration.PlanetName> horaOrder = new ArrayList<Enumeration.PlanetName>();
		horaOrder.add(Enumeration.PlanetName.Sun);
		horaOrder.add(Enumeration.PlanetName.Venus);
		horaOrder.add(Enumeration.PlanetName.Mercury);
		horaOrder.add(Enumeration.PlanetName.Moon);
		horaOrder.add(Enumeration.PlanetName.Saturn);
		horaOrder.add(Enumeration.PlanetName.Jupiter);
		horaOrder.add(Enumeration.PlanetName.Mars);
		return horaOrder;
	}

}
