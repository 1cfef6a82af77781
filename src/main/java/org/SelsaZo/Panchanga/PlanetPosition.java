/*
 * Computes sidereal positions for a horoscope with the Swiss Ephemeris: the seven classical
 * grahas, the lunar nodes, the ascendant and two outer planets. Each result is wrapped as a
 * PlanetPosition that holds longitude, daily speed, name and type. CalculatePlanetPositions calls
 * CalculateSinglePlanetPosition body by body, and each call also writes into the Horoscope's
 * shared lists: the retrograde list and four parallel lists of house name, longitude, nakshatra
 * and pada. Ketu is first computed with Rahu's node body and only gets its own longitude, Rahu
 * plus 180 degrees, afterwards, so it joins those lists last.
 */
package org.SelsaZo.Panchanga;

import java.util.ArrayList;
import java.util.List;

import swisseph.SweConst;
import swisseph.SwissEph;

public class PlanetPosition
    {
        public LongitudeCalculations LongitudeCalculations;

        public double SpeedLongitude;

        public Enumeration.PlanetName PlanetPlanetName;

        /**
         * Set only by the outer-planet constructor; for bodies built with the other constructor it
         * stays null, and PlanetPlanetName stays null for outer planets.
         */
        public Enumeration.PlanetNameOuter PlanetPlanetNameOuter;

        public Enumeration.PlanetType PlanetTypes;

        private Horoscope Horoscope;

        public String OtherString;

        public Enumeration.PlanetName getPlanetPlanetName() {
            return PlanetPlanetName;
        }

        public void setPlanetPlanetName(Enumeration.PlanetName planetPlanetName) {
            this.PlanetPlanetName = planetPlanetName;
        }

        public Enumeration.PlanetType getPlanetTypes() {
            return PlanetTypes;
        }

        public void setPlanetTypes(Enumeration.PlanetType planetTypes) {
            this.PlanetTypes = planetTypes;
        }

        public Horoscope getHoroscope() {
            return Horoscope;
        }

        public void setHoroscope(Horoscope horoscope) {
            this.Horoscope = horoscope;
        }


        public LongitudeCalculations getLongitudeCalculations() {
            return LongitudeCalculations;
        }

        public void setLongitudeCalculations(LongitudeCalculations longitudeCalculations) {
            this.LongitudeCalculations = longitudeCalculations;
        }


        public double getSpeedLongitude() {
            return SpeedLongitude;
        }

        public void setSpeedLongitude(double speedLongitude) {
            this.SpeedLongitude = speedLongitude;
        }

        public PlanetPosition(Horoscope horo, Enumeration.PlanetName planetName, Enumeration.PlanetType planetType, LongitudeCalculations longitudeCalc, double speedLongitude)
        {
            this.LongitudeCalculations = longitudeCalc;
            this.SpeedLongitude = speedLongitude;
            this.PlanetPlanetName = planetName;
            this.PlanetTypes = planetType;
            this.Horoscope = horo;
        }

        /**
         * Identical to the constructor above except that the name goes into PlanetPlanetNameOuter,
         * which is how outer planets are kept apart from the classical ones.
         */
        public PlanetPosition(Horoscope horo, Enumeration.PlanetNameOuter planetName, Enumeration.PlanetType planetType, LongitudeCalculations longitudeCalc, double speedLongitude)
        {
            this.LongitudeCalculations = longitudeCalc;
            this.SpeedLongitude = speedLongitude;
            this.PlanetPlanetNameOuter = planetName;
            this.PlanetTypes = planetType;
            this.Horoscope = horo;
        }

        /**
         * Wraps x into the inclusive integer range [b, a] by adding or subtracting the range width
         * a - b + 1. For example, b=1, a=12 sends 14 to 2 and 0 to 12. Needs a >= b, otherwise the
         * width is not positive and the loops do not end.
         */
        public static int NormalizeInc(int b, int a, int x)
        {
            final int width = a - b + 1;
            while (x > a)
            {
                x = x - width;
            }

            while (x < b)
            {
                x = x + width;
            }

            return x;
        }


        /**
         * Wraps x into the half-open range (b, a], so the lower bound maps to the upper one. For
         * example, b=0, a=360 sends 0 to 360 and 370 to 10. Needs a > b so the loops end.
         */
        public static double NormalizeExc(double b, double a, double x)
        {
            final double width = a - b;
            while (x > a)
            {
                x = x - width;
            }

            while (x <= b)
            {
                x = x + width;
            }

            return x;
        }

        /**
         * Wraps x into [b, a), the usual form for angles. For example, b=0, a=360 sends 360 to 0
         * and -30 to 330. Needs a > b so the loops end.
         */
        public static double NormalizeExcLower(double b, double a, double x)
        {
            final double width = a - b;
            while (x >= a)
            {
                x -= width;
            }

            while (x < b)
            {
                x += width;
            }

            return x;
        }


        /**
         * Maps the weekday's numeric value 0 to 6 onto the planet sequence Sun, Moon, Mars,
         * Mercury, Jupiter, Venus, Saturn; any other value falls back to Sun.
         */
        public static Enumeration.PlanetName WeekdayRuler(Enumeration.WeekDay day)
        {
            Enumeration.PlanetName planet;
            switch (day.value)
            {
                case 0:
                    planet = Enumeration.PlanetName.Sun;
                    break;
                case 1:
                    planet = Enumeration.PlanetName.Moon;
                    break;
                case 2:
                    planet = Enumeration.PlanetName.Mars;
                    break;
                case 3:
                    planet = Enumeration.PlanetName.Mercury;
                    break;
                case 4:
                planet = Enumeration.PlanetName.Jupiter;
                    break;
                case 5:
                planet = Enumeration.PlanetName.Venus;
                    break;
                case 6:
                planet = Enumeration.PlanetName.Saturn;
                    break;
                default:
                    planet = Enumeration.PlanetName.Sun;
                    break;
            }

            return planet;
        }

        /**
         * Computes one body with swe_calc_ut at the given UT Julian day and records it on horo. A
         * negative speed adds the body to the retrograde list. Bodies other than Ketu are also
         * appended to the four parallel house lists while fewer than ten entries exist.
         */
        public static PlanetPosition CalculateSinglePlanetPosition(double universalTime, int planetNum, Enumeration.PlanetName body, Enumeration.PlanetType planetType, Horoscope horo)
        {
            // Swiss ephemeris + speed + sidereal
            final int iflag = SweConst.SEFLG_SWIEPH | SweConst.SEFLG_SPEED | SweConst.SEFLG_SIDEREAL;
            StringBuffer serr = new StringBuffer(256);
            // A fresh SwissEph instance is made per call, so the sidereal mode has to be set on it
            // before the calculation.
            SwissEph localSwissEph = new SwissEph();
            double[] planeValues = new double[6];

            // 1 = Lahiri, 5 = Krishnamurti
            if (horo.Settings.AyanamsaTypes == Enumeration.AyanamsaType.LAHIRI) {
                localSwissEph.swe_set_sid_mode(SweConst.SE_SIDM_LAHIRI, 0, 0);
            } else {
                localSwissEph.swe_set_sid_mode(5, 0, 0);
            }

            // With these flags, planeValues[0] receives the sidereal longitude and planeValues[3]
            // the speed in longitude in degrees per day; only those two slots are read.
            localSwissEph.swe_calc_ut(universalTime, planetNum, iflag, planeValues, serr);
            PlanetPosition planetPosition = new PlanetPosition(horo, body, planetType, new LongitudeCalculations(planeValues[0]), planeValues[3]);
            LongitudeCalculations housePosition = planetPosition.LongitudeCalculations;
            Enumeration.PlanetName houseName = planetPosition.PlanetPlanetName;
            Enumeration.NakshatraNames nakshatraName = planetPosition.LongitudeCalculations.ToNakshatra();
            int nakshatraPada = planetPosition.LongitudeCalculations.ToNakshatraPada();


            // The nodes are kept out of the retrograde list, so only true planets are reported
            // there.
            if (planeValues[3] < 0) {
                if(houseName != Enumeration.PlanetName.Ketu && houseName != Enumeration.PlanetName.Rahu) {
                    horo.RetrogationPlanetList.add(houseName);
                }
            }

            // Ketu is skipped here because its longitude is still Rahu's at this point;
            // CalculatePlanetPositions adds it after correcting it. The limit of ten keeps a
            // repeated run on the same horoscope from growing the four lists past the single set
            // of eight bodies plus Ketu and Lagna.
            int count=horo.HouseNameList.size();
            if(houseName != Enumeration.PlanetName.Ketu && count<10){
                horo.HouseNameList.add(houseName);
                horo.HousePositionList.add(housePosition);
                horo.NakshatraList.add(nakshatraName);
                horo.NakshatraPadaList.add(nakshatraPada);
            }

            return planetPosition;
        }

        /**
         * Same calculation for outer planets, but it only updates the retrograde list and never
         * touches the house or nakshatra lists.
         */
        public static PlanetPosition CalculateSinglePlanetPositionOuter(double universalTime, int planetNum, Enumeration.PlanetNameOuter body, Enumeration.PlanetType planetType, Horoscope horo)
        {
            // Swiss ephemeris + speed + sidereal
            final int iflag = SweConst.SEFLG_SWIEPH | SweConst.SEFLG_SPEED | SweConst.SEFLG_SIDEREAL;
            StringBuffer serr = new StringBuffer(256);
            SwissEph localSwissEph = new SwissEph();
            double[] planeValues = new double[6];

            // 1 = Lahiri, 5 = Krishnamurti
            if (horo.Settings.AyanamsaTypes == Enumeration.AyanamsaType.LAHIRI) {
                localSwissEph.swe_set_sid_mode(SweConst.SE_SIDM_LAHIRI, 0, 0);
            } else {
                localSwissEph.swe_set_sid_mode(5, 0, 0);
            }

            localSwissEph.swe_calc_ut(universalTime, planetNum, iflag, planeValues, serr);
            PlanetPosition planetPosition = new PlanetPosition(horo, body, planetType, new LongitudeCalculations(planeValues[0]), planeValues[3]);
            LongitudeCalculations housePosition = planetPosition.LongitudeCalculations;
            Enumeration.PlanetNameOuter houseName = planetPosition.PlanetPlanetNameOuter;
            planetPosition.LongitudeCalculations.ToNakshatra();
            planetPosition.LongitudeCalculations.ToNakshatraPada();

            if (planeValues[3] < 0) {
                horo.RetrogationPlanetList.add(houseName);
            }

            return planetPosition;
        }

        /**
         * The call order sets both the order of the returned list and the order of the horoscope's
         * parallel lists: Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn and Rahu come from the
         * single-body calls, then Ketu and Lagna are appended below, ten entries in all.
         */
        public static List<PlanetPosition> CalculatePlanetPositions(Horoscope horo, double sunrise) {
            List<PlanetPosition> planetInformations = new ArrayList<PlanetPosition>(20);

            // Mean node
            int swephRahuBody = 10;

            if (horo.Settings.NodeType == Enumeration.NodesType.True)
            {
                // True node
                swephRahuBody = 11;
            }

            // Sun
            planetInformations.add(CalculateSinglePlanetPosition(horo.UniversalTOBUTJD, 0, Enumeration.PlanetName.Sun, Enumeration.PlanetType.Graha, horo));

            // Moon
            planetInformations.add(CalculateSinglePlanetPosition(horo.UniversalTOBUTJD, 1, Enumeration.PlanetName.Moon, Enumeration.PlanetType.Graha, horo));

            // Mars
            planetInformations.add(CalculateSinglePlanetPosition(horo.UniversalTOBUTJD, 4, Enumeration.PlanetName.Mars, Enumeration.PlanetType.Graha, horo));

            // Mercury
            planetInformations.add(CalculateSinglePlanetPosition(horo.UniversalTOBUTJD, 2, Enumeration.PlanetName.Mercury, Enumeration.PlanetType.Graha, horo));

            // Jupiter
            planetInformations.add(CalculateSinglePlanetPosition(horo.UniversalTOBUTJD, 5, Enumeration.PlanetName.Jupiter, Enumeration.PlanetType.Graha, horo));

            // Venus
            planetInformations.add(CalculateSinglePlanetPosition(horo.UniversalTOBUTJD, 3, Enumeration.PlanetName.Venus, Enumeration.PlanetType.Graha, horo));

            // Saturn
            planetInformations.add(CalculateSinglePlanetPosition(horo.UniversalTOBUTJD, 6, Enumeration.PlanetName.Saturn, Enumeration.PlanetType.Graha, horo));

            // Rahu
            PlanetPosition rahu = CalculateSinglePlanetPosition(horo.UniversalTOBUTJD, swephRahuBody, Enumeration.PlanetName.Rahu, Enumeration.PlanetType.Graha, horo);

            // Ketu
            PlanetPosition ketu = CalculateSinglePlanetPosition(horo.UniversalTOBUTJD, swephRahuBody, Enumeration.PlanetName.Ketu, Enumeration.PlanetType.Graha, horo);
            // Ketu shares Rahu's ephemeris body, so its longitude is replaced with Rahu's plus 180
            // degrees. Its speed still carries Rahu's value.
            ketu.LongitudeCalculations = rahu.LongitudeCalculations.Add(new LongitudeCalculations(180.0));

            planetInformations.add(rahu);
            planetInformations.add(ketu);

            // Lagna
            double ascendant = horo.lag(horo.UniversalTOBUTJD);
            // The ascendant is stored with speed 0.0 and type Lagna, so it never enters the
            // retrograde list.
            planetInformations.add(new PlanetPosition(horo, Enumeration.PlanetName.Lagna, Enumeration.PlanetType.Lagna, new LongitudeCalculations(ascendant), 0.0));

            LongitudeCalculations housePosition = ketu.LongitudeCalculations;
            Enumeration.NakshatraNames nakshatra = ketu.LongitudeCalculations.ToNakshatra();
            int nakshatraPada = ketu.LongitudeCalculations.ToNakshatraPada();

            // After the eight single-body calls on an empty horoscope the size is 8, so Ketu and
            // Lagna bring it to ten. On a later call the size is already 10 and nothing is added.
            if(horo.HouseNameList.size()<10) {
                horo.HouseNameList.add(Enumeration.PlanetName.Ketu);
                horo.HousePositionList.add(housePosition);
                horo.NakshatraList.add(nakshatra);
                horo.NakshatraPadaList.add(nakshatraPada);

                LongitudeCalculations housePositionLagna = new LongitudeCalculations(ascendant);
                nakshatra = new LongitudeCalculations(ascendant).ToNakshatra();
                nakshatraPada = new LongitudeCalculations(ascendant).ToNakshatraPada();

                horo.HouseNameList.add(Enumeration.PlanetName.Lagna);
                horo.HousePositionList.add(housePositionLagna);
                horo.NakshatraList.add(nakshatra);
                horo.NakshatraPadaList.add(nakshatraPada);
            }

            return planetInformations;
        }

        /**
         * Returns Uranus then Neptune; these affect only the retrograde list on horo, not the
         * house lists.
         */
        public static List<PlanetPosition> CalculateExtraPlanetPositions(Horoscope horo, double sunrise) {
            List<PlanetPosition> planetInformationsExtra = new ArrayList<PlanetPosition>(10);

            // Uranus
            planetInformationsExtra.add(CalculateSinglePlanetPositionOuter(horo.UniversalTOBUTJD, 7, Enumeration.PlanetNameOuter.Uranus, Enumeration.PlanetType.Graha, horo));

            // Neptune
            planetInformationsExtra.add(CalculateSinglePlanetPositionOuter(horo.UniversalTOBUTJD, 8, Enumeration.PlanetNameOuter.Neptune, Enumeration.PlanetType.Graha, horo));

            return planetInformationsExtra;
        }


}
