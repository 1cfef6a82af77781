/*
 * Groups the named constants used by the calculations, most of them pairing each constant with an
 * int. In most of these enums the int follows the ordinal, or the ordinal plus one for the 1-based
 * names, and several end with a Total constant that holds the count. Other code reads the ints
 * through getValue, for example as loop bounds or array indices, so changing a number changes
 * those results. Each setValue changes the constant itself, and every user of that constant then
 * sees the new value.
 */
package org.SelsaZo.Panchanga;

public class Enumeration {
	
	/**
	 * Values match the positions in Hora.HoraOrder(), from Sun 0 to Mars 6. Hora walks this
	 * sequence cyclically to give successive horas their lords.
	 */
	public enum HoraOrder {
		Sun (0),
		Venus (1),
		Mercury (2),
		Moon (3),
		Saturn (4),
		Jupiter (5),
		Mars (6);
	
		int value;

		private HoraOrder(int val) {
			this.value = val;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}

	}
	
	/**
	 * These are counts used by Hora, not hora names: 12 is passed to GetSunrisetCusps, 24 is the
	 * number of horas built per day, and 7 matches the size of the lord cycle.
	 */
	public enum Hora {
		
		SunriseToSunset (12),		
		SunriseToSunrise (24),
		HoraLord(7);
	
		int value;

		private Hora(int val) {
			this.value = val;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
		
	};
	
	/**
	 * Carries no int, so only the ordinal is available, and it is 0-based: Jan is 0 and Dec is 11.
	 */
	public enum Month{
		Jan ,
		Feb ,
		Mar ,
		Apr ,
		May,
		Jun,
		Jul,
		Aug,
		Sep,
		Oct,
		Nov,
		Dec;
	
	};

	public enum AyanamsaType {
		FAGAN (0),
		LAHIRI (1),
		RAMAN (2),
		USHASHASHI (3),
		KRISHNAMURTI (4);
	
		int value;

		private AyanamsaType(int val) {
			this.value = val;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
		
	};	
		
	
	
	/**
	 * Values equal the ordinals 0 to 6. DangerTime and GoodTime use getValue as an index into
	 * seven-slot arrays, so a value outside 0..6 throws there.
	 */
	public enum WeekDay{
		Sunday (0),
		Monday (1),
		Tuesday (2),
		Wednesday (3),
		Thursday (4),
		Friday (5),
		Saturday (6);
	
		int value;

		private WeekDay(int val) {
			this.value = val;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}

	};
	
	public enum Planets{Sun,Moon,Mars,Mercury,Jupiter,Venus,Saturn,Rahu,Ketu,Lagna};
	
	public enum PlanetType{Lagna,Graha,SpecialLagna,Other};
	
	public enum NodesType{True,Mean};
	
	public enum SunRisePositionType{TrueDiscCenter,TrueDiscEdge,ApperentDiscCenter,ApperentDiscEdge};
	
	public enum HorasType{Sunriset, SunrisetEqual,Lmt};
	
	/**
	 * 1-based: ShuklaPratipada is 1, Paurnami 15 and Amavasya 30.
	 */
	public enum TithiName {
		ShuklaPratipada (1),
		ShuklaDvitiya (2),
		ShuklaTritiya (3),
		ShuklaChaturti (4),
		ShuklaPanchami (5),
		ShuklaShashti (6),
		ShuklaSaptami (7),
		ShuklaAshtami (8),
		ShuklaNavami (9),
		ShuklaDasami (10),
		ShuklaEkadasi (11),
		ShuklaDvadasi (12),
		ShuklaTrayodasi (13),
		ShuklaChaturdasi (14),
		Paurnami (15),	
		KrishnaPratipada (16),
		KrishnaDvitiya (17),
		KrishnaTritiya (18),
		KrishnaChaturti (19),
		KrishnaPanchami (20),
		KrishnaShashti (21),
		KrishnaSaptami (22),
		KrishnaAshtami (23),
		KrishnaNavami (24),
		KrishnaDasami (25),
		KrishnaEkadasi (26),
		KrishnaDvadasi (27),
		KrishnaTrayodasi (28),
		KrishnaChaturdasi (29),
		Amavasya (30),
		/**
		 * TotalTithi holds the count and so shares 30 with Amavasya; a lookup by value alone
		 * cannot tell the two apart.
		 */
		TotalTithi(30);

		int value;

		private TithiName(int val) {
			this.value = val;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
	};

	/**
	 * Numbered 1 to 27, and TotalYoga repeats 27. Here value is public, so it can also be assigned
	 * directly, not only through setValue.
	 */
	public enum YogaName {
		
		Vishkambha (1),
		Preeti (2),
		Aayushmaan (3),
		Saubhaagya (4),
		Sobhana (5),
		Atiganda (6),
		Sukarman (7),
		Dhriti (8),
		Shoola (9),
		Ganda (10),
		Vriddhi (11),
		Dhruva (12),
		Vyaaghaata (13),
		Harshana (14),
		Vajra (15),
		Siddhi (16),
		Vyatipaata (17),
		Variyan (18),
		Parigha (19),
		Shiva (20),
		Siddha (21),
		Saadhya (22),
		Subha (23),
		Sukla (24),
		Brahma (25),
		Indra (26),
		Vaidhriti (27),
		TotalYoga(27);

		public int value;

		private YogaName(int val) {
			this.value = val;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
	};
	
	/**
	 * Numbered 1 to 27, with TotalNakshatra repeating 27, as in YogaName.
	 */
	public enum NakshatraNames{
		Ashwini (1),
		Bharani (2),
		Krittika (3),
		Rohini (4),
		Mrigasira (5),
		Ardra (6),
		Punarvasu (7),
		Pushya (8),
		Ashlesha (9),
		Magha (10),
		PurvaPhalguni (11),
		UttaraPhalguni (12),
		Hasta (13),
		Chitra (14),
		Swati (15),
		Vishakha (16),
		Anuradha (17),
		Jyeshta (18),
		Mula (19),
		PurvaAshadha (20),
		UttaraAshadha (21),
		Shravana (22),
		Dhanishta (23),
		Shatabhishak (24),
		PurvaBhadrapada (25),
		UttaraBhadrapada (26),
		Revati (27),
		TotalNakshatra(27);

		int value;

		private NakshatraNames(int val) {
			this.value = val;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}		
		
	};	
	
	/**
	 * Two sizes rather than houses: 12 signs of 30 degrees each, giving 12 × 30 = 360, the value
	 * of UniversalTime.TotalDegreeOfCircle.
	 */
	public enum ZodiacHouse{
		TotalZodaicHouse (12),
		TotalZodiacDegree (30);

		int value;

		private ZodiacHouse(int val) {
			this.value = val;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}		
		
	};
	
	/**
	 * 1-based, so each value is the ordinal plus one: Ari is 1 and Pis is 12.
	 */
	public enum ZodiacName{
		Ari (1),
		Tau (2),
		Gem (3),
		Can (4),
		Leo (5),
		Vir (6),
		Lib (7),
		Sco (8),
		Sag (9),
		Cap (10),
		Aqu (11),
		Pis (12);

		int value;

		private ZodiacName(int val) {
			this.value = val;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}		
		
	};
	
	/**
	 * Has no ints; the ordinal, from 0 for Bava to 6 for Vishti, gives the order of the seven
	 * repeating names.
	 */
	public enum KaranaNames {
		Bava,
		Balava,
		Kaulava,
		Taitula,
		Garija,
		Vanija,
		Vishti;			
	};	
	
	/**
	 * Values 1 to 60 run Kimstughna first, then the seven repeating names eight times (Bava1 is 2,
	 * Vishti8 is 57), then Sakuna, Chatushpada and Naga as 58 to 60.
	 */
	public enum KaranaName{
		Kimstughna (1),
		Bava1 (2),
		Balava1 (3),
		Kaulava1 (4),
		Taitula1 (5),
		Garija1 (6),
		Vanija1 (7),
		Vishti1 (8),
		Bava2 (9),
		Balava2 (10),
		Kaulava2 (11),
		Taitula2 (12),
		Garija2 (13),
		Vanija2 (14),
		Vishti2 (15),
		Bava3 (16),
		Balava3 (17),
		Kaulava3 (18),
		Taitula3 (19),
		Garija3 (20),
		Vanija3 (21),
		Vishti3 (22),
		Bava4 (23),
		Balava4 (24),
		Kaulava4 (25),
		Taitula4 (26),
		Garija4 (27),
		Vanija4 (28),
		Vishti4 (29),
		Bava5 (30),
		Balava5 (31),
		Kaulava5 (32),
		Taitula5 (33),
		Garija5 (34),
		Vanija5 (35),
		Vishti5 (36),
		Bava6 (37),
		Balava6 (38),
		Kaulava6 (39),
		Taitula6 (40),
		Garija6 (41),
		Vanija6 (42),
		Vishti6 (43),
		Bava7 (44),
		Balava7 (45),
		Kaulava7 (46),
		Taitula7 (47),
		Garija7 (48),
		Vanija7 (49),
		Vishti7 (50),
		Bava8 (51),
		Balava8 (52),
		Kaulava8 (53),
		Taitula8 (54),
		Garija8 (55),
		Vanija8 (56),
		Vishti8 (57),		
		Sakuna (58),
		Chatushpada (59),
		Naga (60),
		/**
		 * All seven unsuffixed names carry 0, and TotalKarana repeats Naga's 60, so none of these
		 * can be found by value.
		 */
		Bava (0),					
		Balava (0),
		Kaulava (0),
		Taitula (0),
		Garija (0),
		Vanija (0),
		Vishti (0),
		TotalKarana(60);
		
		int value;

		private KaranaName(int val) {
			this.value = val;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}		
		
	};
	
	/**
	 * Values equal the ordinals 0 to 11. The first ten match PlanetCode and Planets in order, and
	 * Gulika and Maandi are extra.
	 */
	public enum PlanetName{
		Sun (0),
		Moon (1),
		Mars (2),
		Mercury (3),
		Jupiter (4),
		Venus (5),
		Saturn (6),
		Rahu (7),
		Ketu (8),
		Lagna (9),
		Gulika (10),
		Maandi (11);
	
		int value;

		private PlanetName(int val) {
			this.value = val;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
		
	};
	
	/**
	 * Adding 9 gives the matching value in PlanetNameOuterPlanet: Uranus 0 becomes 9 and Pluto 3
	 * becomes 12.
	 */
	public enum PlanetNameOuter{
		Uranus (0),
		Neptune (1),
		Fortuna(2),
		Pluto(3);
	
		int value;

		private PlanetNameOuter(int val) {
			this.value = val;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
		
	};
	
	/**
	 * The nine grahas keep their PlanetName values 0 to 8, and the outer bodies follow at 9 to 12;
	 * Lagna is absent.
	 */
	public enum PlanetNameOuterPlanet{
		Sun (0),
		Moon (1),
		Mars (2),
		Mercury (3),
		Jupiter (4),
		Venus (5),
		Saturn (6),
		Rahu (7),
		Ketu (8),
		Uranus (9),
		Neptune (10),
		Fortuna (11),
		Pluto (12);
	
		int value;

		private PlanetNameOuterPlanet(int val) {
			this.value = val;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
		
	};
	
	public enum PlanetCode{
		Sun (0),
		Moon (1),
		Mars (2),
		Mercury (3),
		Jupiter (4),
		Venus (5),
		Saturn (6),
		Rahu (7),
		Ketu (8),
		Lagna (9);
	
		int value;

		private PlanetCode(int val) {
			this.value = val;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
		
	};
	
	public enum StartBodyType
	{
		Lagna,
		Moon,
		Jupiter,
		Utpanna,
		Kshema,
		Aadhaana,
		Maandi,
		Gulika
		
	}
	
	/**
	 * Store numerical values for Universal Time (or Greenwich Mean Time) related values.
	 */
	public enum UniversalTime{

		CurrentUniversalTime (0),
		NextUniversalTime (1),
		TotalHour (12),
		TotalDegreeOfCircle (360),
		DayHour (24),
		/**
		 * NumberofSecond is the divisor used by SelsaZoTime.TimeToDouble.
		 */
		NumberofSecond (60);
	
		int value;

		private UniversalTime(int val) {
			this.value = val;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
	}

}
