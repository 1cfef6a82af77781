/*
 * Converts Enumeration.PlanetName values, either to their numeric code or to a short text label.
 */
package org.SelsaZo.Panchanga;

public class Planet {

	    /**
	     * Returns the same code that PlanetNameToShortName switches on.
	     */
	    public static int ToInt(Enumeration.PlanetName planet){
	    	
	    	 return planet.value;
			
	    } 
	    
	    /**
	     * Codes 0 to 9 map to the labels Su through Asc. Any other code matches no case and
	     * returns the empty string.
	     */
	    public static String PlanetNameToShortName(Enumeration.PlanetName planetName) {
	        String shortName="";
	        switch (planetName.value) {
	            case 0:
	                shortName = "Su";
	                break;
	 
	            case 1:
	                shortName = "Mo";
	                break;
	 
	            case 2:
	                shortName = "Ma";
	                break;

	            case 3:
	                shortName = "Me";
	                break;
	 
	            case 4:
	                shortName = "Ju";
	                break;
	            case 5:
	                shortName = "Ve";
	                break;
	 
	            case 6:
	                shortName = "Sa";
	                break;
	            case 7:
	                shortName = "Ra";
	                break;
	            case 8:
	                shortName = "Ke";
	                break;
	            case 9:
	                shortName = "Asc";
	                break;
	        }
	        return shortName;
	    }
}
