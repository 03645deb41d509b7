/*
 * Serializable pair of public string fields, key and value, with no logic.
 */
package com.belriria.net.model;

import java.io.Serializable;

public class NamedValue implements Serializable {
	public String key;
	public String value;
}
