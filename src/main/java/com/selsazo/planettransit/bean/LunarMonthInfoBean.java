/*
 * Adds nothing; it only inherits VedicMonthInfoBean's three fields and their accessors.
 */
package com.selsazo.planettransit.bean;

public class LunarMonthInfoBean extends VedicMonthInfoBean {

}
