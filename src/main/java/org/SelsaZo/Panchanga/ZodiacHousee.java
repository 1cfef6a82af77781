/*
 * Represents one zodiac sign by its Enumeration.ZodiacName and provides sign lookups: a
 * three-letter abbreviation to a house number, moving a sign forward by a distance, and each
 * sign's ruling planet. AllZodiacHouseRulers runs the static AllNames array through
 * ZodiacHouseOwner, so its list follows the enum's declaration order.
 */
package org.SelsaZo.Panchanga;

import java.util.ArrayList;

public class ZodiacHousee {
	public Enumeration.ZodiacName ZodiacValue;

	public Enumeration.ZodiacName getZodiacValue() {
		return ZodiacValue;
	}

	public void setZodiacValue(Enumeration.ZodiacName zodiacValue) {
		ZodiacValue = zodiacValue;
	}
	
	/**
	 * Filled once when the class loads and shared by all callers; its order sets the order of the
	 * list from AllZodiacHouseRulers.
	 */
	public static Enumeration.ZodiacName[] AllNames =  Enumeration.ZodiacName.values();
  public ZodiacHousee(Enumeration.ZodiacName Value)
  {
    ZodiacValue = Value;
  }

  /**
   * Matching ignores case, so "sco" gives 8; any other string, including a full name such as
   * "Aries", gives 0.
   */
  public static int ZodiacHouseNumber(String Zodiac)
  {
    if (Zodiac.equalsIgnoreCase("Ari"))
      return 1;
    else if (Zodiac.equalsIgnoreCase("Tau"))
      return 2;
    else if (Zodiac.equalsIgnoreCase("Gem"))
      return 3;
    else if (Zodiac.equalsIgnoreCase("Can"))
      return 4;
    else if (Zodiac.equalsIgnoreCase("Leo"))
      return 5;
    else if (Zodiac.equalsIgnoreCase("Vir"))
      return 6;
    else if (Zodiac.equalsIgnoreCase("Lib"))
      return 7;
    else if (Zodiac.equalsIgnoreCase("Sco"))
      return 8;
    else if (Zodiac.equalsIgnoreCase("Sag"))
      return 9;
    else if (Zodiac.equalsIgnoreCase("Cap"))
      return 10;
    else if (Zodiac.equalsIgnoreCase("Aqu"))
      return 11;
    else if (Zodiac.equalsIgnoreCase("Pis"))
      return 12;
    else
      return 0;
  }
  public ZodiacHousee Add(int Distance)
  {
  	// The number NormalizeInc returns is used as a position in the values() array, not matched
  	// against value.
  	int h = PlanetPosition.NormalizeInc(1, 12, (ZodiacValue.value+ Distance) - 1);
    return new ZodiacHousee(Enumeration.ZodiacName.values()[h]);
  }

  public static Enumeration.PlanetName ZodiacHouseOwner(Enumeration.ZodiacName zodiacName)
  {
    // Any value outside 1 to 12 falls to the default and yields Mars, the same as Aries.
    switch (zodiacName.value)
    {
      case 1: //"Ari": Aries
        return Enumeration.PlanetName.Mars;
      case 2: //"Tau":
        return Enumeration.PlanetName.Venus;
      case 3: //"Gem":
        return Enumeration.PlanetName.Mercury;
      case 4: //"Can":
        return Enumeration.PlanetName.Moon;
      case 5: //"Leo":
        return Enumeration.PlanetName.Sun;
      case 6: //"Vir":
        return Enumeration.PlanetName.Mercury;
      case 7: //"Lib":
        return Enumeration.PlanetName.Venus;
      case 8: //"Sco":
        return Enumeration.PlanetName.Mars;
      case 9: //"Sag"://Sagittarius
        return Enumeration.PlanetName.Jupiter;
      case 10: //"Cap":
        return Enumeration.PlanetName.Saturn;
      case 11: //"Aqu":
        return Enumeration.PlanetName.Saturn;
      case 12: //"Pis":
        return Enumeration.PlanetName.Jupiter;
      default:
        return Enumeration.PlanetName.Mars;
    }

  }



/**
 * Builds a new list on each call with one entry per sign, so a planet ruling two signs, such as
 * Mercury, appears twice.
 */
public static ArrayList<Enumeration.PlanetName> AllZodiacHouseRulers() {

	ArrayList<Enumeration.PlanetName> x = new ArrayList<Enumeration.PlanetName>();
	for (Enumeration.ZodiacName item:AllNames)
	    {
		x.add(ZodiacHouseOwner(item));
	    }
	return x;
  }
}
