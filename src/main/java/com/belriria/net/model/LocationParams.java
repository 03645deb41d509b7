/*
 * Query with one string, appended under the key loc when set.
 */
package com.belriria.net.model;

public class LocationParams extends JsonBuilder {
	private String location;
	
	public void setLocation(String location) {
		this.location = location;
		putString("loc", location);
	}
}
