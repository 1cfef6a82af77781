/*
 * Groups the enumerations used by the transit and festival code. Each constant carries one value,
 * a boolean for TransitDirection and an int for the rest. That value is set through the
 * constructor and exposed by a getter and a public setter. Enum constants are single JVM-wide
 * objects, so a setter call changes the value every caller sees. SolarMonth, LunarTithi and
 * Nakshtra also look up a constant by a zero-based position, while their stored values start at 1.
 */
package com.selsazo.planettransit.Util;

public class AstronomicalEnumeration {

    public enum TransitDirection {
        /**
         * isValue returns true for Forward and false for Backward unless setValue has changed
         * them.
         */
        Forward(true), Backward(false);
        boolean value;

        TransitDirection(boolean value) {
            this.value = value;
        }

        public boolean isValue() {
            return value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }
    }

    // Swiss Ephemeris calculation flag sets
    public static enum SwissEphUtilities {
        /**
         * getValue returns the integer as written here; treat it as an opaque flag set.
         */
        FlasgsForYogaCalculation(2293762),
        FlasgsForTransitCalculation(196610);

        int value;

        SwissEphUtilities(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }


    public static enum SolarMonth {
        /**
         * monthValue runs from 1 to 12 in declaration order, one more than ordinal().
         */
        Aries(1),
        Taurus(2),
        Gemini(3),
        Cancer(4),
        Leo(5),
        Virgo(6),
        Libra(7),
        Scorpio(8),
        Sagittarius(9),
        Capricorn(10),
        Aquarius(11),
        Pisces(12);


        int monthValue;

        SolarMonth(int MonthValue) {
            this.monthValue = MonthValue;

        }

        public int getMonthValue() {
            return monthValue;
        }

        public void setMonthValue(int monthValue) {
            this.monthValue = monthValue;
        }

        /**
         * Indexes values() by position, not by monthValue: getMonthName(0) is Aries, whose
         * monthValue is 1, and getMonthName(12) or a negative index throws
         * ArrayIndexOutOfBoundsException.
         */
        public static SolarMonth getMonthName(int i) {
            return SolarMonth.values()[i];
        }
    }


    public static enum Festivals {
        /**
         * The 44 constants take festValue 1 to 44 in declaration order, so festValue equals
         * ordinal() + 1 while no setter has run.
         */
        HanumanJayanthi(1),
        VaikunthaEkadasi(2),
        MakarSakranti(3),
        ThaiPongal(4),
        ThaiPoosam(5),
        ThaiAmavasya(6),
        VasanthPanchami(7),
        RathaSaptami(8),
        MasiMagaam(9),
        MahaSivaratri(10),
        VasantNavratriStart(11),
        VasantNavratriEnd(12),
        Holi(13),
        RamNavami(14),
        PhanuniUttaram(15),
        VedicNewYear(16),
        ChitraPurnima(17),
        AkshyaTritiya(18),
        NarshimaJayatnthi(19),
        GoodFriday(20),
        Easter(21),
        MayDay(22),
        MothersDay(23),
        VaigasiVisakam(24),
        FathersDay(25),
        GuruPournima(26),
        AadiAmavasya(27),
        NagaChaturthi(28),
        NagaPanchami(29),
        VaraLakshmiVratam(30),
        AaavaniAvvittam(31),
        Janmastami(32),
        GaneshaChaturthi(33),
        MahalayaBegin(34),
        MahalayaEnd(35),
        NavratriBegins(36),
        NavratriEnd(37),
        VijayaDasami(38),
        SarswathiPooja(39),
        Deewali(40),
        SkanadaShasthiBegins(41),
        SkanadaShasthiEnds(42),
        KharthakaiDeepam(43),
        Christmus(44);

        int festValue;

        Festivals(int festValue) {
            this.festValue = festValue;
        }

        public int getFestValue() {
            return festValue;
        }

        public void setFestValue(int festValue) {
            this.festValue = festValue;
        }
    }

    public enum FestivalParameterRestriction {
        /**
         * Values 1 to 9 follow declaration order; None is 9 here but 3 in FestivalIdentity, so the
         * two enums do not match by number.
         */
        Pournima(1),
        Amavasya(2),
        BeforePournima(3),
        BeforeAmavasya(4),
        Navratri(5),
        Janmastami(6),
        Holi(7),
        AkshyaTritiya(8),
        None(9);

        int value;

        FestivalParameterRestriction(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public enum FestivalIdentity {
        /**
         * Values 1 to 3 follow declaration order.
         */
        KartikDeepam(1),
        Navaratri(2),
        None(3);

        int value;

        FestivalIdentity(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }


    public static enum LunarTithi {
        /**
         * Values 1 to 15 are the Sukla constants, ending with Purnima at 15, and values 16 to 30
         * are the Krishna ones, ending with Amavasya at 30. A Krishna value is its day number plus
         * 15; for example, KrishnaPaksha4 is 19.
         */
        SuklaPaksha1(1),
        SuklaPaksha2(2),
        SuklaPaksha3(3),
        SuklaPaksha4(4),
        SuklaPaksha5(5),
        SuklaPaksha6(6),
        SuklaPaksha7(7),
        SuklaPaksha8(8),
        SuklaPaksha9(9),
        SuklaPaksha10(10),
        SuklaPaksha11(11),
        SuklaPaksha12(12),
        SuklaPaksha13(13),
        SuklaPaksha14(14),
        SuklaPakshaPurnima(15),

        KrishnaPaksha1(16),
        KrishnaPaksha2(17),
        KrishnaPaksha3(18),
        KrishnaPaksha4(19),
        KrishnaPaksha5(20),
        KrishnaPaksha6(21),
        KrishnaPaksha7(22),
        KrishnaPaksha8(23),
        KrishnaPaksha9(24),
        KrishnaPaksha10(25),
        KrishnaPaksha11(26),
        KrishnaPaksha12(27),
        KrishnaPaksha13(28),
        KrishnaPaksha14(29),
        KrishnaPakshaAmavasya(30);
        int tithiValue;

        LunarTithi(int tithiValue) {
            this.tithiValue = tithiValue;
        }

        public int getTithiValue() {
            return tithiValue;
        }

        public void setTithiValue(int tithiValue) {
            this.tithiValue = tithiValue;
        }

        /**
         * Zero-based like getMonthName: getLunarTithiName(14) is SuklaPakshaPurnima with
         * tithiValue 15, and any index outside 0 to 29 throws ArrayIndexOutOfBoundsException.
         */
        public static LunarTithi getLunarTithiName(int i) {
            return LunarTithi.values()[i];
        }
    }

    public static enum Nakshtra {
        /**
         * Twenty-seven constants, valued 1 to 27 in declaration order.
         */
        Ashwini(1),
        Bharani(2),
        Krittika(3),
        Rohini(4),
        Mrigsira(5),
        Ardra(6),
        Punarvasu(7),
        Pusya(8),
        Ashlesha(9),
        Makha(10),
        PurvaPhalguni(11),
        UttaraPhalguni(12),
        Hasta(13),
        Chitra(14),
        Swati(15),
        Visakha(16),
        Anuradha(17),
        Jyestha(18),
        Mula(19),
        PurvaAshadha(20),
        UttaraAshadha(21),
        Sravana(22),
        Dhanistha(23),
        Shatabhisha(24),
        PurvaBhadrapada(25),
        UttaraBhadrapada(26),
        Revati(27);
        int nakshtraValue;

        Nakshtra(int nakshtraValue) {
            this.nakshtraValue = nakshtraValue;
        }

        public int getNakshtraValue() {
            return nakshtraValue;
        }

        public void setNakshtraValue(int nakshtraValue) {
            this.nakshtraValue = nakshtraValue;
        }

        /**
         * Zero-based: getNakstraName(0) is Ashwini with nakshtraValue 1, so 1 must be subtracted
         * from a 1-based value first; indexes outside 0 to 26 throw
         * ArrayIndexOutOfBoundsException.
         */
        public static Nakshtra getNakstraName(int i) {
            return Nakshtra.values()[i];
        }
    }

}
