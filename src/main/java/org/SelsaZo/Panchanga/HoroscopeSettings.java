/*
 * Holds the calculation options a Horoscope is built with, each with a default: true disc-centre
 * sunrise, sunrise-and-sunset hora and kala, mean nodes, and a zero ayanamsa offset. Fields can be
 * set through the setters or directly, and neither path checks the value.
 */
package org.SelsaZo.Panchanga;

import org.SelsaZo.Panchanga.Enumeration.AyanamsaType;
import org.SelsaZo.Panchanga.Enumeration.HorasType;
import org.SelsaZo.Panchanga.Enumeration.NodesType;
import org.SelsaZo.Panchanga.Enumeration.SunRisePositionType;

public class HoroscopeSettings {

public	SunRisePositionType  SunrisePosition    = SunRisePositionType.TrueDiscCenter;

public	HorasType	HoraType		= HorasType.Sunriset;
public	HorasType	KalaType		= HorasType.Sunriset;

public	NodesType  NodeType            = NodesType.Mean;
/**
 * Has no initializer; both constructors assign it.
 */
public	AyanamsaType AyanamsaTypes ;
/**
 * Reached only through its getter and setter, and starts as 0:0:0 from either constructor.
 */
private	SelsaZoTime AyanamsaOffset;

/// <summary>
/// Sunrise position  
/// </summary>
public	SunRisePositionType getSunrisePosition() {
	return SunrisePosition;
}

public	void setSunrisePosition(SunRisePositionType sunrisePosition) {
	SunrisePosition = sunrisePosition;
}

/// <summary>
/// Hora Caluclations method
/// </summary>
public	HorasType  getHoraType() {
	return HoraType;
}

public	void setHoraType(HorasType horaType) {
	HoraType = horaType;
}

/// <summary>
/// Kala Calculation method
/// </summary>
public	HorasType getKalaType() {
	return KalaType;
}

public	void setKalaType(HorasType kalaType) {
	KalaType = kalaType;
}

/// <summary>
/// Rahu Ketu Calculations
/// </summary>
public	NodesType getNodeType() {
	return NodeType;
}

public	void setNodeType(NodesType nodeType) {
	NodeType = nodeType;
}
public	AyanamsaType getAyanamsaTypes() {
	return AyanamsaTypes;
}

public	void setAyanamsaTypes(AyanamsaType ayanamsaTypes) {
	AyanamsaTypes = ayanamsaTypes;
}
public	SelsaZoTime getAyanamsaOffset() {
	return AyanamsaOffset;
}

public	void setAyanamsaOffset(SelsaZoTime ayanamsaOffset) {
	AyanamsaOffset = ayanamsaOffset;
}

/**
 * Picks Lahiri; the other constructor takes the ayanamsa type as given.
 */
public	HoroscopeSettings(){
	  AyanamsaTypes = AyanamsaType.LAHIRI;
	  AyanamsaOffset = new SelsaZoTime(0, 0, 0);
	}

public	HoroscopeSettings(AyanamsaType aynamshaType){
	AyanamsaTypes = aynamshaType;
	AyanamsaOffset = new SelsaZoTime(0, 0, 0);
}

}
