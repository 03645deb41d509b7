/*
 * Holds profile data that RequestFactory.toDetail reads field by field into a PageData. A result
 * without an instance makes toDetail return null.
 */
package com.belriria.net.model;

import java.util.List;

@SuppressWarnings("rawtypes")
public class DetailInfo {
	/**
	 * level has a getter but no setter, so it keeps its default 0.
	 */
	private int level;
	/**
	 * String fields stay null until set, and toDetail copies those nulls as they are.
	 */
	private String name;
	private String college;
	private String grade;
	private String major;
	private String summary;
	/**
	 * Raw list with no element type, handed on as PageData pages; the getter returns the stored
	 * list itself.
	 */
	private List courses;
	private String status;
	private String remark;
	private String nickname;
	private String avatar;
	private String website;
	
	public int getLevel() {
		return level;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getSummary() {
		return summary;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}

	public List getCourses() {
		return courses;
	}

	public void setCourses(List courses) {
		this.courses = courses;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}
	
	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getMajor() {
		return major;
	}
	
	public void setMajor(String major) {
		this.major = major;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}
