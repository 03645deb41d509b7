/*
 * Each setter both keeps its value in a field and appends it to the inherited JSON text, so setter
 * call order decides key order and calling one twice writes its key twice.
 */
package com.belriria.net.model;

public class DeviceParams extends JsonBuilder {
	private String imei;
	private String versionCode;
	private String schoolCode;
	
	public void setImei(String imei) {
		this.imei = imei;
		putString("imei", imei);
	}
	
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
		putString("versioncode", versionCode);
	}

	public void setSchoolCode(String schoolCode) {
		this.schoolCode = schoolCode;
		putString("schoolcode", schoolCode);
	}
}
