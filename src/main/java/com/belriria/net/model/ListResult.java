/*
 * Serializable holder of a title, a url and an untyped list.
 */
package com.belriria.net.model;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("rawtypes")
public class ListResult implements Serializable {
	public String title;
	public String url;
	public List items;
}
