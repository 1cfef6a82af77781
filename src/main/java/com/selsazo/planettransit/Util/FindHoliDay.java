/*
 * Computes Easter and Good Friday as Joda DateTime values at midnight. GetEasterSunday uses the
 * default zone and rejects years up to 1582. EasterSunday takes a zone and uses a second formula.
 * GoodFridayObserved gets Easter from EasterSunday and steps two days back.
 */
package com.selsazo.planettransit.Util;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class FindHoliDay {
    public static DateTime GetEasterSunday(int year) {
        if (year <= 1582) {
            throw new IllegalArgumentException("Algorithm invalid before April 1583");
        }
        int golden = (year % 19) + 1; /* E2 */
        int century = (year / 100) + 1; /* E3 */
        int x = (3 * century / 4) - 12; /* E4 */
        int z = ((8 * century + 5) / 25) - 5; /* E5 */
        int d = (5 * year / 4) - x - 10; /* F1 */

        int epact = (11 * golden + 20 + z - x) % 30; /* F2 */
        if ((epact == 25 && golden > 11) || epact == 24) {
            epact++;
        }

        // With epact in 0 to 29, n is the March day of the full moon used; below 21 it moves 30
        // days on, so n lies in 21 to 50.
        int n = 44 - epact;
        n += 30 * (n < 21 ? 1 : 0); /* F3 */
        // 7 - ((d + n) % 7) is 1 to 7, never 0, so Easter is the Sunday strictly after that day.
        // For 2024, epact is 19, n is 25 and d is 2517; (2517 + 25) % 7 = 1, so n = 31, giving 31
        // March.
        n += 7 - ((d + n) % 7); /* F4 */
        DateTime time;
        // n is then at most 57, so April days come out as 1 to 26.
        if (n > 31) /* F5 */ {
            n -= 31;
            time = new DateTime(year, 4, n, 0, 0);
        } else {
            time = new DateTime(year, 3, n, 0, 0);
        }
        return time;
    }


    public static DateTime GoodFridayObserved(int nYear, DateTimeZone Zone) {
        DateTime dEasterSunday = EasterSunday(nYear, Zone);

        int nEasterMonth = dEasterSunday.monthOfYear().get();
        int nEasterDay = dEasterSunday.dayOfMonth().get();
        int nGoodFridayMonth, nGoodFridayDay;

// adjust back 2 days for Good Friday; an Easter on 1 or 2 April puts it on 30 or 31 March
        if ((nEasterDay <= 3) && (nEasterMonth == 4)) {
            switch (nEasterDay) {
                case 1:
                    nGoodFridayMonth = nEasterMonth - 1;
                    nGoodFridayDay = 30;
                    break;

                case 2:
                    nGoodFridayMonth = nEasterMonth - 1;
                    nGoodFridayDay = 31;
                    break;

                case 3:
                    nGoodFridayMonth = nEasterMonth;
                    nGoodFridayDay = nEasterDay - 2;
                    break;

                default:
                    nGoodFridayMonth = nEasterMonth;
                    nGoodFridayDay = nEasterDay - 2;
                    break;
            }
        } else {
            // EasterSunday never gives a day below 22 March, since i is not negative and the
            // weekday term is at most 6, so nEasterDay - 2 stays in March.
            nGoodFridayMonth = nEasterMonth;
            nGoodFridayDay = nEasterDay - 2;
        }
        DateTime dtObj;
        dtObj = new DateTime(nYear, nGoodFridayMonth, nGoodFridayDay, 0, 0, Zone);
        return dtObj;
    }

    /**
     * A second Easter computation that uses the given zone instead of the default. Unlike
     * GetEasterSunday it has no year-range check.
     */
    public static DateTime EasterSunday(int year, DateTimeZone Zone) {
        int g = year % 19;
        int c = year / 100;
        int h = (c - (c / 4) - (((8 * c) + 13) / 25) + 19 * g + 15) % 30;
        int i = h - (h / 28) * (1 - (h / 28) * (29 / (h + 1)) * ((21 - g) / 11));
        // For 2024: g is 10, c is 20, h is 4, i is 4 and the weekday term is 1, so day is 31,
        // giving 31 March, which agrees with GetEasterSunday.
        int day = i - ((year + (year / 4) + i + 2 - c + (c / 4)) % 7) + 28;
        int month = 3;

        if (day > 31) {
            month++;
            day -= 31;
        }
        return new DateTime(year, month, day, 0, 0, Zone);
    }
}
