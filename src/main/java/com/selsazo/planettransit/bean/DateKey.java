/*
 * Pairs a DateTime key with a list of PanchangaElementInformationBean values; both start null and
 * are stored and returned as given.
 */
package com.selsazo.planettransit.bean;

import java.util.List;

import org.joda.time.DateTime;

public class DateKey {
	private DateTime key;
	private List<PanchangaElementInformationBean> lstPanchanga;

	public DateTime getKey() {
		return key;
	}

	public void setKey(DateTime key) {
		this.key = key;
	}

	public List<PanchangaElementInformationBean> getLstPanchanga() {
		return lstPanchanga;
	}

	public void setLstPanchanga(List<PanchangaElementInformationBean> lstPanchanga) {
		this.lstPanchanga = lstPanchanga;
	}

}
