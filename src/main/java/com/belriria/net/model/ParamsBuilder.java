/*
 * Makes JsonBuilder's protected appenders public so other packages can build ad hoc JSON bodies.
 */
package com.belriria.net.model;

public class ParamsBuilder extends JsonBuilder {
	public void addInt(String key, int value) {
		putInt(key, value);
	}
	
	public void addString(String key, String value) {
		putString(key, value);
	}
}
