/*
 * Keeps an AstroInformationFestBean and, from the constructor onward, the festival list that bean
 * returned.
 */
package com.selsazo.planettransit.Util;

import com.selsazo.planettransit.bean.AstroInformationFestBean;

import java.util.List;

import org.joda.time.DateTime;

public class FestivalCoreCalculation {
    private List<AstronomicalEnumeration.Festivals> lstFestivals = null;
    private AstroInformationFestBean coreInformation;

    public FestivalCoreCalculation(AstroInformationFestBean coreInformation) {
        this.coreInformation = coreInformation;
        // The list is fetched only here, so if the bean later replaces its festival list,
        // lstFestivals keeps the old one; a null coreInformation makes this call throw
        // NullPointerException.
        lstFestivals = this.coreInformation.getLstFestival();
    }

    private void CalculateFestivalDate() {

        for (AstronomicalEnumeration.Festivals FestivalObj : this.lstFestivals) {

            switch (FestivalObj.getFestValue()) {
                default:
                    continue;
            }
        }

    }

    private DateTime getVasantNavratriDate() {
        this.coreInformation.getLstTithi();
        this.coreInformation.getSolarMonthCurrent();
        this.coreInformation.getSolarMonthCurrent();

        return DateTime.now();
    }

}
