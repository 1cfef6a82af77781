/*
 * Mutable holder that groups two VedicMonthInfoBean values, two lists of
 * PanchangaElementInformationBean and a list of Festivals values. It has no constructor logic, so
 * every getter returns null until its setter has run. Each list is stored and returned as the very
 * reference the caller passed.
 */
package com.selsazo.planettransit.bean;

import com.selsazo.planettransit.Util.AstronomicalEnumeration.Festivals;

import java.util.List;

public class AstroInformationFestBean {
	/**
	 * The current and previous entries share a type, and nothing here ties one to the other or
	 * checks their order.
	 */
	private VedicMonthInfoBean solarMonthCurrent;
	private VedicMonthInfoBean solarMonthPrevious;
	private List<PanchangaElementInformationBean> lstTithi;
	private List<PanchangaElementInformationBean> lstNakstra;
	private List<Festivals> lstFestival;

	public List<PanchangaElementInformationBean> getLstTithi() {
		return lstTithi;
	}

	public void setLstTithi(List<PanchangaElementInformationBean> lstTithi) {
		this.lstTithi = lstTithi;
	}

	public List<PanchangaElementInformationBean> getLstNakstra() {
		return lstNakstra;
	}

	public void setLstNakstra(List<PanchangaElementInformationBean> lstNakstra) {
		this.lstNakstra = lstNakstra;
	}

	public VedicMonthInfoBean getSolarMonthCurrent() {
		return solarMonthCurrent;
	}

	public void setSolarMonthCurrent(VedicMonthInfoBean solarMonthCurrent) {
		this.solarMonthCurrent = solarMonthCurrent;
	}

	public VedicMonthInfoBean getSolarMonthPrevious() {
		return solarMonthPrevious;
	}

	public void setSolarMonthPrevious(VedicMonthInfoBean solarMonthPrevious) {
		this.solarMonthPrevious = solarMonthPrevious;
	}

	public List<Festivals> getLstFestival() {
		return lstFestival;
	}

	public void setLstFestival(List<Festivals> lstFestival) {
		this.lstFestival = lstFestival;
	}

}
