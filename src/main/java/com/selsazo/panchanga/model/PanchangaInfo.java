/*
 * Holds one panchanga reading as nine strings: the present tithi with its phase, the present star,
 * yoga and karana, and a next...EndsTime string for each of tithi, star, yoga and karana. Each
 * field has a plain getter and setter with no checks, and each starts null until it is set.
 * Implementing Serializable lets an instance travel in an Intent extra or a Bundle.
 */
package com.selsazo.panchanga.model;

import java.io.Serializable;

public class PanchangaInfo implements Serializable{

	/**
	 * A fixed value keeps stored or passed instances readable across builds, as long as the fields
	 * change only in compatible ways.
	 */
	private static final long serialVersionUID = 1L;

	private String presentTithi;
	private String presentTithiPhase;
	private String nextTithiEndsTime;
	private String presentStar;
	private String nextStarEndsTime;
	private String presentYoga;
	private String nextYogaEndsTime;
	private String presentKarana;
	private String nextKaranaEndsTime;
	
	public String getPresentTithi() {
		return presentTithi;
	}
	public void setPresentTithi(String presentTithi) {
		this.presentTithi = presentTithi;
	}
	
	public String getPresentTithiPhase() {
		return presentTithiPhase;
	}
	public void setPresentTithiPhase(String presentTithiPhase) {
		this.presentTithiPhase = presentTithiPhase;
	}
	
	public String getPresentStar() {
		return presentStar;
	}
	public void setPresentStar(String presentStar) {
		this.presentStar = presentStar;
	}
	
	public String getPresentYoga() {
		return presentYoga;
	}
	public void setPresentYoga(String presentYoga) {
		this.presentYoga = presentYoga;
	}
	
	public String getPresentKarana() {
		return presentKarana;
	}
	public void setPresentKarana(String presentKarana) {
		this.presentKarana = presentKarana;
	}
	/**
	 * The end-time values are plain strings; no format is checked or enforced here.
	 */
	public String getNextTithiEndsTime() {
		return nextTithiEndsTime;
	}
	public void setNextTithiEndsTime(String nextTithiEndsTime) {
		this.nextTithiEndsTime = nextTithiEndsTime;
	}
	public String getNextStarEndsTime() {
		return nextStarEndsTime;
	}
	public void setNextStarEndsTime(String nextStarEndsTime) {
		this.nextStarEndsTime = nextStarEndsTime;
	}
	public String getNextYogaEndsTime() {
		return nextYogaEndsTime;
	}
	public void setNextYogaEndsTime(String nextYogaEndsTime) {
		this.nextYogaEndsTime = nextYogaEndsTime;
	}
	public String getNextKaranaEndsTime() {
		return nextKaranaEndsTime;
	}
	public void setNextKaranaEndsTime(String nextKaranaEndsTime) {
		this.nextKaranaEndsTime = nextKaranaEndsTime;
	}
}
