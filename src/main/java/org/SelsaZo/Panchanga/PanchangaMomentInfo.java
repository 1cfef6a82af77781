/*
 * Pairs a universal-time double with an integer tag; both fields are public and are also reachable
 * through getters and setters.
 */
package org.SelsaZo.Panchanga;

public class PanchangaMomentInfo {
	
	
	
	public double UniversalTime;
	public int Info;
	
	public PanchangaMomentInfo(double uni, int info){
		this.UniversalTime=uni;
		this.Info=info;
		
	}

	public int getInfo() {
		return Info;
	}

	public void setInfo(int info) {
		Info = info;
	}

	public double getUniversalTime() {
		return UniversalTime;
	}

	public void setUniversalTime(double universalTime) {
		UniversalTime = universalTime;
	}

}
