/*
 * Wraps a raw list; RequestFactory.toRecordList reads it and casts each element to RecordEntry.
 */
package com.belriria.net.model;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({ "serial", "rawtypes" })
public class ListWrapper implements Serializable {
	private List items;

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}
}
