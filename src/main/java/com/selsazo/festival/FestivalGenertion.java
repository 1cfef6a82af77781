/*
 * Builds a name-to-date map of festivals and observances for one Gregorian month at a given place
 * and time zone, and computes all of it inside the constructor. It finds the two solar months that
 * overlap the requested month and fills festival tables keyed to a nakshatra or a lunar tithi. It
 * then asks PlanetTransitImpl for the first matching occurrence within the chosen solar month.
 * After that it adds fixed Gregorian holidays, Easter-based dates, sankranti names and chaturdasi
 * events. The tables live in shared fields that calculateFestival reads, and results build up in a
 * TreeMap where a later put under the same name replaces the earlier one, until getMapFestival
 * trims it to the requested month.
 */
package com.selsazo.festival;

import com.selsazo.planettransit.PlanetTransitImpl;
import com.selsazo.planettransit.Util.AstroUtilities;
import com.selsazo.planettransit.Util.AstronomicalEnumeration.FestivalParameterRestriction;
import com.selsazo.planettransit.Util.AstronomicalEnumeration.LunarTithi;
import com.selsazo.planettransit.Util.AstronomicalEnumeration.Nakshtra;
import com.selsazo.planettransit.Util.AstronomicalEnumeration.SolarMonth;
import com.selsazo.planettransit.Util.FindHoliDay;
import com.selsazo.planettransit.bean.PanchangaElementInformationBean;
import com.selsazo.planettransit.bean.VedicMonthInfoBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;

public class FestivalGenertion {
	/**
	 * Start date converted to the user's zone; its month of year selects the festival tables and
	 * is the only test getMapFestival applies when filtering.
	 */
	private DateTime requestedDate = null;
	/**
	 * Set inside getMapFestival from the Mahalaya Ends entry and read there to derive Mahalaya
	 * Begins; being a field, it keeps its value across repeated calls.
	 */
	private DateTime mahalayaEndDate = null;
	/**
	 * Created in getFestival from the caller's coordinates and zone; the lookups in
	 * calculateFestival and calculateMonthlyAstrologicalEvents go through it, so getFestival must
	 * run first.
	 */
	private PlanetTransitImpl pl = null;
	/**
	 * Solar month that starts inside the requested Gregorian month (the second part); filled in
	 * getFestival and used for festivals after the ingress and for the sankranti names.
	 */
	private VedicMonthInfoBean solarMonthCurrent = null;
	/**
	 * Solar month that ends inside the requested Gregorian month in the same year (the first
	 * part).
	 */
	private VedicMonthInfoBean solarMonthPrevious = null;
	private List<Integer> lstTithiInMonth = null;
	private List<Integer> lstNakshtraInMonth = null;
	/**
	 * Passed to every astronomical lookup and used to convert results before they are stored.
	 */
	private DateTimeZone zone = null;

	/**
	 * Festival name to nakshatra for the table being computed; replaced before each
	 * calculateFestival call, and an empty map means no nakshatra festivals in that pass.
	 */
	private Map<String, Nakshtra> mapNakshtra = null;
	/**
	 * Festival name to lunar tithi for the table being computed, replaced on the same schedule as
	 * mapNakshtra.
	 */
	private Map<String, LunarTithi> mapTithi = null;
	/**
	 * Results keyed by festival name and sorted by name; a repeated name keeps only the last date
	 * put.
	 */
	private Map<String, DateTime> mapFestival = new TreeMap<String, DateTime>();

	/**
	 * Constructor for FestivalGenertion
	 */

	public FestivalGenertion(DateTime startDate, DateTimeZone userZone,
			double latitude, double longitude, boolean isMonthly) {
		this.requestedDate = startDate.withZone(userZone);
		this.zone = userZone;
		// calculate Hindu festivals
		getFestival(isMonthly, latitude, longitude, this.zone);
		// Month and year come from requestedDate, the start date in userZone, the month that
		// getMapFestival keeps.
		getEventsBasedOnJulianCal(this.requestedDate.getMonthOfYear(),
				this.requestedDate.getYear(), userZone);
		// Runs last because it reads solarMonthCurrent and pl, which getFestival sets.
		calculateMonthlyAstrologicalEvents();
	}

	private void getFestival(boolean isMonthly, double latitude,
			double longitude, DateTimeZone zone) {
		this.pl = new PlanetTransitImpl(latitude, longitude, zone);
		DateTime startTime = this.requestedDate;

		solarMonthCurrent = new VedicMonthInfoBean();
		solarMonthPrevious = new VedicMonthInfoBean();

		/*
		 * calculate solar month according to gregorian month as input
		 */

		SolarMonth secondPart = SolarMonth.getMonthName(AstroUtilities
				.getSolarMonthInJulMonth(startTime.getMonthOfYear(), true) - 1);
		// The value from getSolarMonthInJulMonth is reduced by one before getMonthName maps it to
		// a SolarMonth; the true flag gives the second part and false gives the first part.
		SolarMonth firstPart = SolarMonth.getMonthName(AstroUtilities
				.getSolarMonthInJulMonth(startTime.getMonthOfYear(), false) - 1);

		// Called with the start date as both bounds; the loop below picks the two entries matching
		// firstPart and secondPart out of the returned list.
		List<VedicMonthInfoBean> lst = this.pl.getSolarMonthList(startTime,
				startTime);
		for (VedicMonthInfoBean n : lst) {
			/*
			 * each gregorian month spans two solar months: the first part is
			 * the solar month that ends within the gregorian month, the second
			 * part starts when the sun enters the next rasi
			 */

			if ((n.getSolarMonthName() == firstPart && n
					.getSolarMonthEndDate().getYear() == startTime.getYear())) {

				// A first-part match must also end in the requested year, so a same-named month
				// from another year is skipped; if several entries match, the last one wins
				// because each match overwrites the fields.
				solarMonthPrevious.setSolarMonthName(n.getSolarMonthName());
				solarMonthPrevious.setSolarMonthStartDate(n
						.getSolarMonthStartDate());
				solarMonthPrevious.setSolarMonthEndDate(n
						.getSolarMonthEndDate());
			} else if ((n.getSolarMonthName() == secondPart
					&& startTime.getYear() <= n.getSolarMonthStartDate()
							.getYear() && n.getSolarMonthEndDate().getYear() >= startTime
					.getYear())) {
				// A second-part match must start no earlier than the requested year and end no
				// earlier than it; for January, the month starting mid-January passes, while the
				// same-named month of the year before fails the start-year test.
				solarMonthCurrent.setSolarMonthName(n.getSolarMonthName());
				solarMonthCurrent.setSolarMonthStartDate(n
						.getSolarMonthStartDate());
				solarMonthCurrent.setSolarMonthEndDate(n.getSolarMonthEndDate());
			}
		}

		int month = this.requestedDate.getMonthOfYear();

		// In monthly mode both parts are computed, previous first, so a name defined in both
		// tables ends with the date from the current solar month.
		if (isMonthly) {
			switch (month) {
			case 1:
				getFestivalJanuary(true, solarMonthPrevious);
				getFestivalJanuary(false, solarMonthCurrent);

				break;
			case 2:
				getFestivalFebruary(true, solarMonthPrevious);
				getFestivalFebruary(false, solarMonthCurrent);
				break;
			case 3:
				getFestivalMarch(true, solarMonthPrevious);
				getFestivalMarch(false, solarMonthCurrent);
				break;
			case 4:
				getFestivalApril(true, solarMonthPrevious);
				getFestivalApril(false, solarMonthCurrent);
				break;
			case 5:
				getFestivalMay(true, solarMonthPrevious);
				getFestivalMay(false, solarMonthCurrent);
				break;

			case 6:
				getFestivalJune(true, solarMonthPrevious);
				getFestivalJune(false, solarMonthCurrent);
				break;
			case 7:
				getFestivalJuly(true, solarMonthPrevious);
				getFestivalJuly(false, solarMonthCurrent);
				break;

			case 8:
				getFestivalAugust(true, solarMonthPrevious);
				getFestivalAugust(false, solarMonthCurrent);
				break;
			case 9:
				getFestivalSeptember(true, solarMonthPrevious);
				getFestivalSeptember(false, solarMonthCurrent);

				break;
			case 10:
				getFestivalOctober(true, solarMonthPrevious);
				getFestivalOctober(false, solarMonthCurrent);
				break;
			case 11:
				getFestivalNovember(true, solarMonthPrevious);
				getFestivalNovember(false, solarMonthCurrent);
				break;
			case 12:
				getFestivalDecember(true, solarMonthPrevious);
				getFestivalDecember(false, solarMonthCurrent);
				break;
			default:
				break;
			}
		} else {
			// Otherwise only the part holding requestedDate is computed. A request dated before
			// the current month's ingress uses the previous solar month, and one on or after it
			// uses the current one. For example, 5 January with an ingress on 14 January runs only
			// getFestivalJanuary(true).
			if (this.requestedDate
					.withZone(zone)
					.isBefore(this.solarMonthCurrent.getSolarMonthStartDate()
							.withZone(zone))) {
				switch (month) {
				case 1:
					getFestivalJanuary(true, solarMonthPrevious);
					break;
				case 2:
					getFestivalFebruary(true, solarMonthPrevious);
					break;
				case 3:
					getFestivalMarch(true, solarMonthPrevious);
					break;
				case 4:
					getFestivalApril(true, solarMonthPrevious);

					break;
				case 5:
					getFestivalMay(true, solarMonthPrevious);
					break;

				case 6:
					getFestivalJune(true, solarMonthPrevious);
					break;
				case 7:
					getFestivalJuly(true, solarMonthPrevious);
					break;
				case 8:
					getFestivalAugust(true, solarMonthPrevious);
					break;
				case 9:
					getFestivalSeptember(true, solarMonthPrevious);
					break;
				case 10:
					getFestivalOctober(true, solarMonthPrevious);
					break;
				case 11:
					getFestivalNovember(true, solarMonthPrevious);
					break;
				case 12:
					getFestivalDecember(true, solarMonthPrevious);
					break;
				default:
					break;
				}
			} else {
				switch (month) {
				case 1:
					getFestivalJanuary(false, solarMonthCurrent);
					break;
				case 2:
					getFestivalFebruary(false, solarMonthCurrent);
					break;
				case 3:
					getFestivalMarch(false, solarMonthCurrent);
					break;
				case 4:
					getFestivalApril(false, solarMonthCurrent);

					break;
				case 5:
					getFestivalMay(false, solarMonthCurrent);
					break;

				case 6:
					getFestivalJune(false, solarMonthCurrent);
					break;
				case 7:
					getFestivalJuly(false, solarMonthCurrent);
					break;
				case 8:
					getFestivalAugust(false, solarMonthCurrent);
					break;
				case 9:
					getFestivalSeptember(false, solarMonthCurrent);
					break;
				case 10:
					getFestivalOctober(false, solarMonthCurrent);
					break;
				case 11:
					getFestivalNovember(false, solarMonthCurrent);
					break;
				case 12:
					getFestivalDecember(false, solarMonthCurrent);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * The first-part table covers the solar month that ends in January, which getFestivalDecember
	 * reuses as its second part. The second-part table covers the solar month that starts in
	 * January and is reused as February's first part. Neither table uses a restriction.
	 */
	private void getFestivalJanuary(boolean isFirstPart,
			VedicMonthInfoBean appliedSolarMonth) {
		if (isFirstPart) {
			this.mapNakshtra = new HashMap<String, Nakshtra>();
			this.mapNakshtra.put("Hanuman Jayanthi", Nakshtra.Mula);
			this.mapNakshtra.put("Natraja Abhishekam", Nakshtra.Ardra);

			this.mapTithi = new HashMap<String, LunarTithi>();

			this.mapTithi.put("Vaikuntha Ekadasi", LunarTithi.SuklaPaksha11);

		} else {
			this.mapNakshtra = new HashMap<String, Nakshtra>();
			this.mapNakshtra.put("Thai Poosam", Nakshtra.Pusya);

			this.mapTithi = new HashMap<String, LunarTithi>();
			this.mapTithi.put("Thai Amavasya", LunarTithi.KrishnaPakshaAmavasya);
			this.mapTithi.put("Ratha Saptami", LunarTithi.SuklaPaksha7);
			this.mapTithi.put("Vasanta Panchami", LunarTithi.SuklaPaksha5);
		}
		calculateFestival(appliedSolarMonth, FestivalParameterRestriction.None);
	}

	/**
	 * Each month's first part delegates to the previous month's second-part table, because the
	 * solar month ending in this month began in the prior one; March through December follow the
	 * same pattern.
	 */
	private void getFestivalFebruary(boolean isFirstPart,
			VedicMonthInfoBean appliedSolarMonth) {
		if (isFirstPart) {
			getFestivalJanuary(false, appliedSolarMonth);
		} else {
			this.mapNakshtra = new HashMap<String, Nakshtra>();
			this.mapNakshtra.put("Masi Magha", Nakshtra.Makha);

			this.mapTithi = new HashMap<String, LunarTithi>();
			this.mapTithi.put("Natraja Abhishekam", LunarTithi.SuklaPaksha14);

			calculateFestival(appliedSolarMonth, FestivalParameterRestriction.None);
		}
	}

	private void getFestivalMarch(boolean isFirstPart,
			VedicMonthInfoBean appliedSolarMonth) {
		if (isFirstPart) {
			getFestivalFebruary(false, appliedSolarMonth);
		} else {

			this.mapNakshtra = new HashMap<String, Nakshtra>();
			this.mapNakshtra.put("Panguni Uthiram", Nakshtra.UttaraPhalguni);

			this.mapTithi = new HashMap<String, LunarTithi>();
			this.mapTithi.put("Vasanta Navratri Starts",
					LunarTithi.SuklaPaksha1);
			this.mapTithi.put("Vasanta Navratri Ends", LunarTithi.SuklaPaksha9);

			this.mapTithi.put("Sri Rama Navami", LunarTithi.SuklaPaksha9);

			// The restriction applies to every entry in both tables. getTithi receives it for
			// tithis, and getModifiedTimeFestival receives it for both kinds, so Panguni Uthiram
			// is also adjusted under Navratri.
			calculateFestival(appliedSolarMonth,
					FestivalParameterRestriction.Navratri);

			/*
			 * Calculate Holi
			 */

			this.mapTithi = new HashMap<String, LunarTithi>();
			// Clearing the nakshatra table stops Panguni Uthiram from being looked up again under
			// the Holi restriction and overwritten.
			this.mapNakshtra = new HashMap<String, Nakshtra>();
			mapTithi.put("Holi", LunarTithi.KrishnaPaksha1);

			calculateFestival(appliedSolarMonth, FestivalParameterRestriction.Holi);

		}
	}

	private void getFestivalApril(boolean isFirstPart,
			VedicMonthInfoBean appliedSolarMonth) {
		if (isFirstPart) {
			getFestivalMarch(false, appliedSolarMonth);
		} else {
			this.mapNakshtra = new HashMap<String, Nakshtra>();
			this.mapNakshtra.put("Natraja Abhishekam", Nakshtra.Sravana);

			this.mapTithi = new HashMap<String, LunarTithi>();
			this.mapTithi.put("Narsimha Jayanthi", LunarTithi.SuklaPaksha14);
			this.mapTithi.put("Chitra Purnima", LunarTithi.SuklaPakshaPurnima);

			calculateFestival(appliedSolarMonth, FestivalParameterRestriction.None);

			/*
			 * Calculate Akshya Tritiya
			 */

			this.mapNakshtra = new HashMap<String, Nakshtra>();
			// Both tables are replaced so that only Akshya Tritiya goes through the AkshyaTritiya
			// restriction; the earlier entries keep the dates they got with None.
			this.mapTithi = new HashMap<String, LunarTithi>();
			this.mapTithi.put("Akshya Tritiya", LunarTithi.SuklaPaksha3);

			calculateFestival(appliedSolarMonth,
					FestivalParameterRestriction.AkshyaTritiya);
		}

	}

	private void getFestivalMay(boolean isFirstPart,
			VedicMonthInfoBean appliedSolarMonth) {
		if (isFirstPart) {
			getFestivalApril(false, appliedSolarMonth);
		} else {
			this.mapNakshtra = new HashMap<String, Nakshtra>();
			this.mapNakshtra.put("Vaigasi Visakam", Nakshtra.Visakha);

			// The empty tithi table stops calculateFestival from rerunning the tithis left by the
			// previous call against this solar month.
			this.mapTithi = new HashMap<String, LunarTithi>();

			calculateFestival(appliedSolarMonth, FestivalParameterRestriction.None);
		}
	}

	private void getFestivalJune(boolean isFirstPart,
			VedicMonthInfoBean appliedSolarMonth) {
		if (isFirstPart) {
			getFestivalMay(false, appliedSolarMonth);
		} else {
			this.mapNakshtra = new HashMap<String, Nakshtra>();
			this.mapNakshtra.put("Natraja Abhishekam", Nakshtra.UttaraPhalguni);

			this.mapTithi = new HashMap<String, LunarTithi>();
			mapTithi.put("Guru Purnima", LunarTithi.SuklaPakshaPurnima);

			calculateFestival(appliedSolarMonth, FestivalParameterRestriction.None);
		}
	}

	private void getFestivalJuly(boolean isFirstPart,
			VedicMonthInfoBean appliedSolarMonth) {
		if (isFirstPart) {
			getFestivalJune(false, appliedSolarMonth);
		} else {
			this.mapNakshtra = new HashMap<String, Nakshtra>();
			// Only tithi festivals here; the empty nakshatra map makes that loop do nothing.
			this.mapTithi = new HashMap<String, LunarTithi>();
			mapTithi.put("Varalakshmi Vrata", LunarTithi.SuklaPakshaPurnima);
			mapTithi.put("Aadi Amavasya", LunarTithi.KrishnaPakshaAmavasya);
			mapTithi.put("Naga Chaturthi", LunarTithi.SuklaPaksha4);
			mapTithi.put("Naga Panchami", LunarTithi.SuklaPaksha5);

			calculateFestival(appliedSolarMonth, FestivalParameterRestriction.None);
		}
	}

	private void getFestivalAugust(boolean isFirstPart,
			VedicMonthInfoBean appliedSolarMonth) {

		if (isFirstPart) {
			getFestivalJuly(false, appliedSolarMonth);
		} else {
			this.mapNakshtra = new HashMap<String, Nakshtra>();
			this.mapTithi = new HashMap<String, LunarTithi>();
			mapTithi.put("Natraja Abhishekam", LunarTithi.SuklaPaksha14);
			// The date found here for Mahalaya Begins may later be replaced by getMapFestival with
			// the Mahalaya Ends date minus 14 days.
			mapTithi.put("Mahalaya Begins", LunarTithi.KrishnaPaksha1);
			mapTithi.put("Ganesha Chaturthi", LunarTithi.SuklaPaksha4);

			calculateFestival(appliedSolarMonth, FestivalParameterRestriction.None);

			/*
			 * Calculate Janmashthami
			 */

			this.mapTithi = new HashMap<String, LunarTithi>();
			// mapNakshtra is still the empty map from above, so only Janmashtami is computed under
			// the Janmastami restriction.
			mapTithi.put("Janmashtami", LunarTithi.KrishnaPaksha8);

			calculateFestival(appliedSolarMonth,
					FestivalParameterRestriction.Janmastami);

		}
	}

	private void getFestivalSeptember(boolean isFirstPart,
			VedicMonthInfoBean appliedSolarMonth) {
		if (isFirstPart) {
			getFestivalAugust(false, appliedSolarMonth);
		} else {

			this.mapNakshtra = new HashMap<String, Nakshtra>();
			this.mapTithi = new HashMap<String, LunarTithi>();

			mapTithi.put("Mahalaya Ends", LunarTithi.KrishnaPakshaAmavasya);
			mapTithi.put("Natraja Abhishekam", LunarTithi.SuklaPaksha14);

			calculateFestival(appliedSolarMonth, FestivalParameterRestriction.None);

			/*
			 * Calculate Navratri
			 */

			this.mapNakshtra = new HashMap<String, Nakshtra>();
			this.mapTithi = new HashMap<String, LunarTithi>();

			mapTithi.put("Navaratri Begins", LunarTithi.SuklaPaksha1);
			mapTithi.put("Saraswati Puja", LunarTithi.SuklaPaksha9);
			mapTithi.put("Navratri Ends", LunarTithi.SuklaPaksha10);
			// Navratri Ends and Vijayadasami map to the same tithi, so both names get the same
			// date.
			mapTithi.put("Vijayadasami", LunarTithi.SuklaPaksha10);

			calculateFestival(appliedSolarMonth,
					FestivalParameterRestriction.Navratri);
		}
	}

	private void getFestivalOctober(boolean isFirstPart,
			VedicMonthInfoBean appliedSolarMonth) {
		if (isFirstPart) {
			getFestivalSeptember(false, appliedSolarMonth);
		} else {
			this.mapNakshtra = new HashMap<String, Nakshtra>();
			this.mapTithi = new HashMap<String, LunarTithi>();

			this.mapTithi.put("Diwali", LunarTithi.KrishnaPakshaAmavasya);
			this.mapTithi.put("Skanda Shasti Begins", LunarTithi.SuklaPaksha1);
			this.mapTithi.put("Skanda Shasti Ends", LunarTithi.SuklaPaksha6);

			calculateFestival(appliedSolarMonth, FestivalParameterRestriction.None);

		}
	}

	private void getFestivalNovember(boolean isFirstPart,
			VedicMonthInfoBean appliedSolarMonth) {
		if (isFirstPart) {
			getFestivalOctober(false, appliedSolarMonth);
		} else {

			this.mapNakshtra = new HashMap<String, Nakshtra>();
			this.mapTithi = new HashMap<String, LunarTithi>();
			this.mapTithi.put("Kartik Deepam", LunarTithi.SuklaPakshaPurnima);
			// Kartik Deepam alone goes through the Pournima restriction, which applies to both the
			// tithi lookup and the time adjustment.
			calculateFestival(appliedSolarMonth,
					FestivalParameterRestriction.Pournima);

		}
	}

	private void getFestivalDecember(boolean isFirstPart,
			VedicMonthInfoBean appliedSolarMonth) {
		if (isFirstPart) {
			getFestivalNovember(false, appliedSolarMonth);
		} else {
			// December's second part reuses January's first-part table, the solar month that spans
			// the year end.
			getFestivalJanuary(true, appliedSolarMonth);
		}
	}

	/**
	 * Looks up each entry of the current tables within the given solar month and stores its first
	 * occurrence, after getModifiedTimeFestival adjusts it for the restriction and zone.
	 * Nakshatras are stored before tithis, so a name in both tables ends with the tithi date. An
	 * empty lookup stores nothing, and any date an earlier call left under that name remains.
	 */
	private void calculateFestival(VedicMonthInfoBean solarMonth,
			FestivalParameterRestriction festivalRestriction) {
		Iterator<Entry<String, Nakshtra>> itNakstra = this.mapNakshtra
				.entrySet().iterator();
		Entry<String, Nakshtra> e = null;
		List<PanchangaElementInformationBean> lstOfAstroValue;
		PanchangaElementInformationBean singleAstroInfo;
		while (itNakstra.hasNext()) {
			e = itNakstra.next();

			// The enum value is reduced by one before being passed to getNakstra; the restriction
			// is not passed here and is used only for the time adjustment.
			lstOfAstroValue = this.pl.getNakstra(solarMonth, zone,
					e.getValue().getNakshtraValue() - 1);
			// Only the first occurrence is kept, even when the solar month holds more than one.
			if (lstOfAstroValue.size() > 0) {
				singleAstroInfo = lstOfAstroValue.get(0);

				mapFestival.put(e.getKey(), AstroUtilities
						.getModifiedTimeFestival(singleAstroInfo,
								festivalRestriction, zone));
			}
		}

		Iterator<Entry<String, LunarTithi>> itTithi = this.mapTithi.entrySet()
				.iterator();
		Entry<String, LunarTithi> tithiEntry = null;
		while (itTithi.hasNext()) {
			tithiEntry = itTithi.next();
			// Unlike getNakstra, getTithi also receives the restriction, so it can affect which
			// occurrence is found.
			lstOfAstroValue = this.pl.getTithi(solarMonth, zone,
					tithiEntry.getValue().getTithiValue() - 1,
					festivalRestriction);
			if (lstOfAstroValue.size() > 0) {
				singleAstroInfo = lstOfAstroValue.get(0);

				mapFestival.put(tithiEntry.getKey(), AstroUtilities
						.getModifiedTimeFestival(singleAstroInfo,
								festivalRestriction, zone));
			}
		}

	}

	/**
	 * Adds Gregorian-calendar holidays for the given month in the given zone. Fixed dates are set
	 * at midnight. Mother's Day is the second Sunday of May and Father's Day the third Sunday of
	 * June, both found with nthWeekdayOfMonth. Easter-based dates are checked for every month.
	 */
	private void getEventsBasedOnJulianCal(int monthId, int year,
			DateTimeZone zone) {

		if (1 == monthId) {
			mapFestival.put("New Year Day", new DateTime(year, 1, 1, 0, 0, zone));
		}
		if (5 == monthId) {
			mapFestival.put("May Day", new DateTime(year, 5, 1, 0, 0, zone));
			// toDateMidnight().toDateTime() moves the found Sunday to the start of its day.
			mapFestival.put(
					"Mother's Day",
					AstroUtilities
					.nthWeekdayOfMonth(DateTimeConstants.SUNDAY, 5,
							year, 2,zone).toDateMidnight().toDateTime());
		}
		if (6 == monthId) {
			mapFestival.put(
					"Father's Day",
					AstroUtilities
							.nthWeekdayOfMonth(DateTimeConstants.SUNDAY, 6,
									year, 3,zone).toDateMidnight().toDateTime());
		}
		if (12 == monthId) {
			mapFestival.put("Christmas",
					new DateTime(year, 12, 25, 0, 0, zone));
		}


		// Easter is computed for every month but is stored only when the check below passes.
		DateTime dtEaster = FindHoliDay.EasterSunday(year, zone);

		// Good Friday is always two days before Easter Sunday.
		DateTime dtGoodFriday = dtEaster.minusDays(2);

		// Both dates are added when either falls in the requested month. Suppose Easter is 1
		// April and Good Friday is 30 March: a March request stores Easter too and an April
		// request Good Friday too, and getMapFestival drops the one whose month differs.
		if (dtGoodFriday.getMonthOfYear() == monthId || dtEaster.getMonthOfYear() == monthId) {
			mapFestival.put("Good Friday", dtGoodFriday);
			mapFestival.put("Easter", dtEaster);
		}
	}

	/**
	 * Calculate Sankranti and other monthly events
	 */
	private void calculateMonthlyAstrologicalEvents() {
		// Sankranti: the sun enters the current solar month

		mapFestival.put("Sun Enters " + solarMonthCurrent.getSolarMonthName(),
				solarMonthCurrent.getSolarMonthStartDate().withZone(zone));

		// For these four signs Vishnupati is stored at midnight of the ingress day, while the
		// other names below keep the exact ingress instant.
		if (solarMonthCurrent.getSolarMonthName() == SolarMonth.Taurus
				|| solarMonthCurrent.getSolarMonthName() == SolarMonth.Scorpio
				|| solarMonthCurrent.getSolarMonthName() == SolarMonth.Leo
				|| solarMonthCurrent.getSolarMonthName() == SolarMonth.Aquarius) {
			mapFestival.put("Vishnupati",solarMonthCurrent.getSolarMonthStartDate().withZone(zone).toDateMidnight().toDateTime());

		}

		else if (solarMonthCurrent.getSolarMonthName() == SolarMonth.Capricorn) {
			// A Capricorn ingress gives two names with the same instant.
			mapFestival.put("Makar Sakranti",solarMonthCurrent.getSolarMonthStartDate().withZone(zone));
			mapFestival.put("Thai Pongal",solarMonthCurrent.getSolarMonthStartDate().withZone(zone));
		}else if (solarMonthCurrent.getSolarMonthName() == SolarMonth.Aries) {
			mapFestival.put("Vedic New Year", solarMonthCurrent.getSolarMonthStartDate().withZone(zone));
		}

		/*
		 * Sivaratri falls on the chaturdasi dates of the requested month
		 */
		List<DateTime> chaturDasi = pl.getChaturdasiDate(requestedDate.withZone(zone)
				.minusDays(1).dayOfMonth().withMinimumValue(), requestedDate
				.withZone(zone).dayOfMonth().withMaximumValue());
		// The search runs from the first day of the month of requestedDate minus one day to the
		// last day of the requested month, both at requestedDate's time of day. A request for 15
		// March gives 1 March to 31 March, and one for 1 March gives 1 February to 31 March. Every
		// date is written under the same key, so only the last date in the list stays.
		for (DateTime dateTime : chaturDasi) {

			// Maha Sivaratri falls in the Aquarius solar month
			if (this.solarMonthCurrent.getSolarMonthName() == SolarMonth.Aquarius) {
				mapFestival.put("Maha Sivaratri", dateTime.withZone(zone));
			} else {
				mapFestival.put("Mini Sivaratri", dateTime.withZone(zone));
			}
		}

		pl.getTrayodasiDate(requestedDate
				.withZone(zone).minusDays(1).dayOfMonth().withMinimumValue(),
				requestedDate.dayOfMonth().withMaximumValue(), false);

		pl.getTrayodasiDate(requestedDate
				.withZone(zone).minusDays(1).dayOfMonth().withMinimumValue(),
				requestedDate.dayOfMonth().withMaximumValue(), true);

	}

	/**
	 * Filters the accumulated map in place, keeping only entries whose month of year equals the
	 * requested month. It returns that same map object, so changes made by the caller carry into
	 * later calls. Only the month number is compared, not the year.
	 */
	public Map<String, DateTime> getMapFestival() {
		/*
		 * Remove all festivals of previous and next month
		 */
		Iterator<Map.Entry<String, DateTime>> itr = mapFestival.entrySet()
				.iterator();
		while (itr.hasNext()) {
			Map.Entry<String, DateTime> et = itr.next();

			if (et.getValue().getMonthOfYear() != this.requestedDate
					.getMonthOfYear()) {
				// Removing through the iterator is what lets entries be deleted during iteration
				// of the TreeMap without a ConcurrentModificationException.
				itr.remove();
			}

			if (et.getValue().getMonthOfYear() != this.requestedDate
					.getMonthOfYear()
					&& et.getKey() != "Mahalaya Begins"
					&& et.getKey() != "Mahalaya Ends"
					&& et.getKey() == "Mahalaya Begins") {
				itr.remove();
			}

			// The Mahalaya Ends date is captured even when its entry was just removed for being in
			// another month, so it can still produce Mahalaya Begins.
			if (et.getKey() == "Mahalaya Ends") {
				mahalayaEndDate = et.getValue();
			}

		}

		/*
		 * Mahalaya Begins date is the Mahalaya Ends date minus 14 days, kept only within the
		 * requested month like every other entry
		 */
		if (mahalayaEndDate != null && mahalayaEndDate.minusDays(14).getMonthOfYear() == this.requestedDate
				.getMonthOfYear()) {
			// For example, Mahalaya Ends on 2 October with a September request: Ends is dropped,
			// and Begins becomes 18 September, replacing any date from the tithi lookup.
			mapFestival.put("Mahalaya Begins", mahalayaEndDate.minusDays(14));
		}
		return mapFestival;
	}

	/**
	 * Replaces the accumulated map; getMapFestival removes entries through the map's iterator, so
	 * the map passed in must support removal.
	 */
	public void setMapFestival(Map<String, DateTime> mapFestival) {
		this.mapFestival = mapFestival;
	}

}
