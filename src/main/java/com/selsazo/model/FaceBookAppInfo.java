/*
 * Serializable holder for one app's id, name, URL and description. The constructor sets all four,
 * and each setter can replace one of them later.
 */
package com.selsazo.model;

import java.io.Serializable;

public class FaceBookAppInfo implements Serializable {
	

	private static final long serialVersionUID = 1L;
	private String app_Id;
	private String app_Url;
	private String app_Description;
	private String app_name;
	/**
	 * Arguments come in the order id, name, URL, description, which differs from the field order.
	 * All four are Strings, so a swapped pair still compiles and is stored silently.
	 */
	public FaceBookAppInfo(String app_Id,String app_name,String app_Url,String app_Description){
		this.app_Id=app_Id;
		this.app_Url=app_Url;
	
		this.app_name=app_name;
		this.app_Description=app_Description;
		
	}
	public String getApp_Id() {
		return app_Id;
	}
	public void setApp_Id(String app_Id) {
		this.app_Id = app_Id;
	}
	public String getApp_Url() {
		return app_Url;
	}
	public void setApp_Url(String app_Url) {
		this.app_Url = app_Url;
	}
	
	public String getApp_Description() {
		return app_Description;
	}
	public void setApp_Description(String app_Description) {
		this.app_Description = app_Description;
	}
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
