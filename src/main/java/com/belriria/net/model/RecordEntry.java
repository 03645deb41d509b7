/*
 * Holds one entry of an item list. RequestFactory.toRecordList reads it and copies every field
 * into a RecordInfo under new names, for example author to description.
 */
package com.belriria.net.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RecordEntry implements Serializable {
	/**
	 * The numeric type becomes the record's index; like count it defaults to 0 when never set.
	 */
	private int type;
	private String title;
	private String content;
	/**
	 * count keeps 0 when the source gives none, and toRecordList copies that 0 as is.
	 */
	private int count;
	private String author;
	private String date;
	private String source;
	private String remark;
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	public String getAuthor() {
		return author;
	}
	
	public void setAuthor(String author) {
		this.author = author;
	}
	
	public String getDate() {
		return date;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getSource() {
		return source;
	}
	
	public void setSource(String source) {
		this.source = source;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
