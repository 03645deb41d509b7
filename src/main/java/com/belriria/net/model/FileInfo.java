/*
 * Serializable holder of four public string fields, with no logic.
 */
package com.belriria.net.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class FileInfo implements Serializable {
	public String name;
	public String code;
	public String phone;
	public String address;
}
