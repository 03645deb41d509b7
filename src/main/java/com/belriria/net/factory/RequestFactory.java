/*
 * Converts parsed server results into UI models and builds outgoing request objects. Each build
 * method creates a RequestHeader, sets its kind to a per-operation number and its flags to 2, and
 * attaches it to a RequestBase or a subclass; the header's version stays 3 from its constructor.
 * Where a body is sent, it comes one of two ways. Typed parameter objects append JSON as their
 * setters run and are passed with setQuery. Alternatively, a ParamsBuilder's toJson string is
 * passed with setContent. The class has no fields, so its methods share no state and can be called
 * in any order.
 */
package com.belriria.net.factory;

import com.belriria.UI.model.PageData;
import com.belriria.UI.model.RecordInfo;
import com.belriria.api.model.BareRequest;
import com.belriria.api.model.DetailRequest;
import com.belriria.api.model.ListRequest;
import com.belriria.api.model.SessionRequest;
import com.belriria.api.model.SimpleRequest;
import com.belriria.api.model.UpdateRequest;
import com.belriria.api.model.ProfileResult;
import com.belriria.api.model.NearbyResult;
import com.belriria.api.model.ItemResult;
import com.belriria.api.model.SearchRequest;
import com.belriria.api.model.RequestBase;
import com.belriria.api.model.EmptyRequest;
import com.belriria.net.model.DeviceParams;
import com.belriria.net.model.FileCodeParams;
import com.belriria.net.model.FileParams;
import com.belriria.net.model.ListWrapper;
import com.belriria.net.model.DetailInfo;
import com.belriria.net.model.LoginParams;
import com.belriria.net.model.ParamsBuilder;
import com.belriria.net.model.PasswordParams;
import com.belriria.net.model.LocationParams;
import com.belriria.net.model.RecordEntry;
import com.belriria.net.model.RequestHeader;

import java.util.ArrayList;
import java.util.List;

public class RequestFactory {
	
	/**
	 * Returns the result's groups list unchanged, or null when result is null, so callers must
	 * check for null rather than for an empty list.
	 */
	@SuppressWarnings("rawtypes")
	public List getList(NearbyResult result, String type) {
		return (result == null) ? null : result.getGroups();
	}
	
	/**
	 * Copies each RecordEntry of the result's item list into a new RecordInfo. Returns null if the
	 * result, its item or the item's list is null; an empty source list yields an empty, non-null
	 * list.
	 */
	public List<RecordInfo> toRecordList(ItemResult result) {
		List<RecordInfo> list = null;
		
		if (result != null) {
			ListWrapper item = result.getItem();
			if (item != null && item.getItems() != null) {
				list = new ArrayList<RecordInfo>();
				
				RecordEntry mapInfo;
				RecordInfo uiInfo;
				
				@SuppressWarnings({ "rawtypes", "unchecked" })
				List<RecordEntry> maps = item.getItems();
				for (int i = 0; i < maps.size(); i++) {
					// Elements come from a raw list and are cast, so an element that is not a
					// RecordEntry throws ClassCastException here.
					mapInfo = (RecordEntry)maps.get(i);
					
					// Null entries are skipped, so the output can be shorter than the input: three
					// entries with one null give two records.
					if (mapInfo != null) {
						uiInfo = new RecordInfo();
						// Fields are renamed on the way: type becomes index, author description,
						// date note, source extra and remark path; title, count and content keep
						// their names.
						uiInfo.setIndex(mapInfo.getType());
						uiInfo.setTitle(mapInfo.getTitle());
						uiInfo.setCount(mapInfo.getCount());
						uiInfo.setContent(mapInfo.getContent());
						uiInfo.setDescription(mapInfo.getAuthor());
						uiInfo.setNote(mapInfo.getDate());
						uiInfo.setExtra(mapInfo.getSource());
						uiInfo.setPath(mapInfo.getRemark());
						list.add(uiInfo);
					}
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Builds a PageData from the result's profile, or returns null when the result or its profile
	 * is null.
	 */
	public PageData toDetail(ProfileResult result) {
		PageData data = null;
		
		if (result != null) {
			DetailInfo info = result.getProfile();
			
			if (info != null) {
				data = new PageData();
				// Each profile field lands in a differently named PageData field, for example name
				// to title, college to summary, courses to pages and level to pageCount.
				data.setPageCount(info.getLevel());
				data.setTitle(info.getName());
				data.setSummary(info.getCollege());
				data.setCoverPath(info.getGrade());
				data.setSubtitle(info.getMajor());
				data.setAuthor(info.getSummary());
				data.setPages(info.getCourses());
				data.setPublishDate(info.getStatus());
				data.setLanguage(info.getRemark());
				data.setPublisher(info.getNickname());
				data.setIsbn(info.getAvatar());
				data.setEdition(info.getWebsite());
			}
		}
		
		return data;
	}
	
	/**
	 * Builds a kind 0 SimpleRequest whose query carries the device values.
	 */
	public RequestBase buildDeviceRequest(String imei, String schoolCode, String versionCode) {
		SimpleRequest login = new SimpleRequest();
		
		RequestHeader header = new RequestHeader();
		header.setKind(0);
		header.setFlags(2);
		
		DeviceParams query = new DeviceParams();
		// DeviceParams appends each key as its setter runs, so this call order fixes the JSON
		// order: imei, schoolcode, then versioncode, as in
		// {"imei":"a","schoolcode":"b","versioncode":"c"}.
		query.setImei(imei);
		query.setSchoolCode(schoolCode);
		query.setVersionCode(versionCode);
		
		login.setHeader(header);
		login.setQuery(query);
		
		return login;
	}
	
	/**
	 * Builds a kind 9 UpdateRequest carrying one location string.
	 */
	public RequestBase buildLocationRequest(double latitude, double longitude) {
		UpdateRequest request = new UpdateRequest();
		
		RequestHeader header = new RequestHeader();
		header.setKind(9);
		header.setFlags(2);
		
		request.setHeader(header);
		
		LocationParams query = new LocationParams();
		// Java's double-to-string joins the pair, so 31.2 and 121.5 become 31.2,121.5 under key
		// loc; values below 0.001, such as 0.00001, appear as 1.0E-5.
		query.setLocation(latitude + "," + longitude);
		
		request.setQuery(query);
		
		return request;
	}
	
	/**
	 * Builds a kind 2 DetailRequest whose query is {"filecode":n}, with n as a JSON number.
	 */
	public RequestBase buildFileCodeRequest(int fileCode) {
		DetailRequest request = new DetailRequest();
		
		RequestHeader header = new RequestHeader();
		header.setKind(2);
		header.setFlags(2);
		
		request.setHeader(header);
		
		FileCodeParams query = new FileCodeParams();
		query.setFileCode(fileCode);
		
		request.setQuery(query);
		
		return request;
	}
	
	/**
	 * Builds a kind 5 request whose body comes from a ParamsBuilder instead of a typed query
	 * object.
	 */
	public RequestBase buildFileListRequest(String uid, String filename, int kind, int batchId, int order) {
		RequestBase request = new RequestBase();
		
		RequestHeader header = new RequestHeader();
		header.setKind(5);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addString("uid", uid);
		builder.addString("filename", filename);
		// The kind argument is sent under the key schoolcode.
		builder.addInt("schoolcode", kind);
		builder.addInt("batch_id", batchId);
		builder.addInt("sort_type", order);
		
		// toJson closes the object, so every add must come before it; ("u1","a.pdf",3,7,1) gives
		// {"uid":"u1","filename":"a.pdf","schoolcode":3,"batch_id":7,"sort_type":1}.
		request.setContent(builder.toJson());
		
		return request;
	}
	
	/**
	 * The flag picks both header kind and query key: true gives kind 6 with the parameter sent as
	 * uid, false gives kind 3 with it sent as email.
	 */
	public RequestBase buildFileRequest(boolean hasUid, int fileCode, String parameter) {
		SearchRequest request = new SearchRequest();
		
		RequestHeader header = new RequestHeader();
		if (hasUid) {
			header.setKind(6);
		} else {
			header.setKind(3);
		}
		
		header.setFlags(2);
		
		request.setHeader(header);
		
		FileParams query = new FileParams();
		// filecode is set first, so it leads the JSON, for example {"filecode":5,"email":"x"}.
		query.setFileCode(fileCode);
		if (hasUid) {
			query.setUid(parameter);
		} else {
			query.setEmail(parameter);
		}
		
		request.setQuery(query);
		
		return request;
	}
	
	/**
	 * Builds a kind 8 SessionRequest whose query lists uname then passwd as JSON strings.
	 */
	public RequestBase buildLoginRequest(String userName, String password) {
		SessionRequest request = new SessionRequest();
		
		RequestHeader header = new RequestHeader();
		header.setKind(8);
		header.setFlags(2);
		
		request.setHeader(header);
		
		LoginParams query = new LoginParams();
		query.setUserName(userName);
		query.setPassword(password);
		
		request.setQuery(query);
		
		return request;
	}
	
	/**
	 * Builds a kind 13 request with a header only; no query or content is set.
	 */
	public RequestBase buildPackageListRequest() {
		EmptyRequest request = new EmptyRequest();
		
		RequestHeader header = new RequestHeader();
		header.setKind(13);
		header.setFlags(2);
		
		request.setHeader(header);

		return request;
	}
	
	/**
	 * Builds a kind 14 body with the single key errorlog. Quotes, backslashes and line breaks are
	 * escaped, so a multi-line log stays one JSON string; a null log is written as the quoted text
	 * null.
	 */
	public RequestBase buildErrorLogRequest(String errorlog) {
		RequestBase request = new RequestBase();
		
		RequestHeader header = new RequestHeader();
		header.setKind(14);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addString("errorlog", errorlog);
		
		request.setContent(builder.toJson());
		
		return request;
	}
	
	/**
	 * Builds a kind 21 body with imei, nettype, schoolcode and msg, all as strings, in that order.
	 */
	public RequestBase buildMessageRequest(String imei, String netType,
			String schoolCode, String msg) {
		RequestBase request = new RequestBase();
		
		RequestHeader header = new RequestHeader();
		header.setKind(21);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addString("imei", imei);
		builder.addString("nettype", netType);
		builder.addString("schoolcode", schoolCode);
		builder.addString("msg", msg);
		
		request.setContent(builder.toJson());
		
		return request;
	}

	/**
	 * Builds a kind 20 body with the same four keys in the same order as buildMessageRequest, plus
	 * key appended last.
	 */
	public RequestBase buildMessageKeyRequest(String imei, String key,
			String netType, String schoolCode, String msg) {
		RequestBase request = new RequestBase();
		
		RequestHeader header = new RequestHeader();
		header.setKind(20);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addString("imei", imei);
		builder.addString("nettype", netType);
		builder.addString("schoolcode", schoolCode);
		builder.addString("msg", msg);
		builder.addString("key", key);
		
		request.setContent(builder.toJson());
		
		return request;
	}
	
	/**
	 * Builds a kind 24 upload body; filecount is a JSON number while the other values are strings.
	 */
	public RequestBase buildUploadRequest(String schoolCode, String uid, String filedesc, 
			int filecount, String fileTag, boolean isLastFile) {
		RequestBase request = new RequestBase();
		
		RequestHeader header = new RequestHeader();
		header.setKind(24);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addString("schoolcode", schoolCode);
		builder.addString("uid", uid);
		builder.addString("filedesc", filedesc);
		builder.addInt("filecount", filecount);
		builder.addString("file_tag", fileTag);
		
		// The flag is sent as the string 1 or 0, not as a JSON boolean or number.
		if (isLastFile) {
			builder.addString("islastfile", "1");
		} else {
			builder.addString("islastfile", "0");
		}
		
		request.setContent(builder.toJson());
		
		return request;
	}
	
	/**
	 * Builds a kind 12 request whose EmptyRequest does carry content, schoolcode as a string and
	 * packageType as a number, unlike buildPackageListRequest.
	 */
	public RequestBase buildPackageRequest(String schoolCode, int packageType) {
		EmptyRequest request = new EmptyRequest();
		
		RequestHeader header = new RequestHeader();
		header.setKind(12);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addString("schoolcode", schoolCode);
		builder.addInt("packageType", packageType);
		
		request.setContent(builder.toJson());
		
		return request;
	}
	
	/**
	 * Builds a kind 31 BareRequest for a paged search; univer_id goes out as a number.
	 */
	public RequestBase buildSearchRequest(int univerId, String collegeId,
			String categoryName, String keyWord, int page, int num) {
		BareRequest request = new BareRequest();
		
		RequestHeader header = new RequestHeader();
		header.setKind(31);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addInt("univer_id", univerId);
		builder.addString("college_id", collegeId);
		builder.addString("category_name", categoryName);
		builder.addString("key_word", keyWord);
		// num is added before page, so page 1 of 20 ends the JSON with "num":20,"page":1.
		builder.addInt("num", num);		
		builder.addInt("page", page);
		
		request.setContent(builder.toJson());
		
		return request;
	}
	
	/**
	 * Same body as buildCollectRequest. Only kind 15 versus 17 tells them apart.
	 */
	public RequestBase buildVoteRequest(int uid, int fid, int type) {
		RequestBase request = new RequestBase();
		
		RequestHeader header = new RequestHeader();
		header.setKind(15);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addInt("uid", uid);
		builder.addInt("fid", fid);
		builder.addInt("type", type);
		
		request.setContent(builder.toJson());
		
		return request;
	}
	
	/**
	 * Builds a kind 17 request whose uid, fid and type are all sent as JSON numbers.
	 */
	public RequestBase buildCollectRequest(int uid, int fid, int type) {
		RequestBase request = new RequestBase();
		
		RequestHeader header = new RequestHeader();
		header.setKind(17);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addInt("uid", uid);
		builder.addInt("fid", fid);
		builder.addInt("type", type);
		
		request.setContent(builder.toJson());
		
		return request;
	}
	
	/**
	 * Builds a kind 16 body holding only uid as a number.
	 */
	public RequestBase buildFavoriteListRequest(int uid) {
		RequestBase request = new RequestBase();
		
		RequestHeader header = new RequestHeader();
		header.setKind(16);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addInt("uid", uid);
		
		request.setContent(builder.toJson());
		
		return request;
	}
	
	/**
	 * Builds a kind 18 body. Parameters come fid first but the body lists uid first: ("9","4")
	 * gives {"uid":"4","fid":"9"}, both as strings.
	 */
	public RequestBase buildFavoriteCheckRequest(String fid, String uid) {
		RequestBase request = new RequestBase();
		
		RequestHeader header = new RequestHeader();
		header.setKind(18);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addString("uid", uid);
		builder.addString("fid", fid);
		
		request.setContent(builder.toJson());
		
		return request;
	}

	/**
	 * Builds a kind 19 body with nettype then schoolcode.
	 */
	public RequestBase buildNetTypeRequest(String netType, String schoolCode) {
		RequestBase request = new RequestBase();
		
		RequestHeader header = new RequestHeader();
		header.setKind(19);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addString("nettype", netType);
		builder.addString("schoolcode", schoolCode);
		
		request.setContent(builder.toJson());
		
		return request;
	}
	
	/**
	 * Builds a kind 11 ListRequest whose PasswordParams query holds username, old_pwd and new_pwd.
	 */
	public RequestBase buildPasswordRequest(String userName, String oldPassword, String newPassword) {
		ListRequest request = new ListRequest();
		
		RequestHeader header = new RequestHeader();
		header.setKind(11);
		header.setFlags(2);
		
		request.setHeader(header);
		
		PasswordParams query = new PasswordParams();
		query.setUserName(userName);
		query.setOldPassword(oldPassword);
		query.setNewPassword(newPassword);
		
		request.setQuery(query);
		
		return request;
	}
	
	/**
	 * Builds a kind 32 body with univer_id as a string, whereas buildSearchRequest sends it as a
	 * number.
	 */
	public RequestBase buildUniversityRequest(String univerId) {
		RequestBase request = new RequestBase();
		
		RequestHeader header = new RequestHeader();
		header.setKind(32);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addString("univer_id", univerId);
		
		request.setContent(builder.toJson());
		
		return request;
	}
	
	/**
	 * Builds a kind 33 body holding uid as a string.
	 */
	public RequestBase buildUserRequest(String uid) {
		RequestBase request = new RequestBase();
		
		RequestHeader header = new RequestHeader();
		header.setKind(33);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addString("uid", uid);
		
		request.setContent(builder.toJson());
		
		return request;
	}
	
	/**
	 * Builds a kind 25 request with the same uid body as buildUserRequest, but on a BareRequest.
	 */
	public RequestBase buildUserInfoRequest(String uid) {
		BareRequest request = new BareRequest();
		
		RequestHeader header = new RequestHeader();
		header.setKind(25);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addString("uid", uid);
		
		request.setContent(builder.toJson());
		
		return request;
	}
	
	/**
	 * Builds a kind 34 body with uid and the category under catg_id, both strings.
	 */
	public RequestBase buildCategoryRequest(String uid, String category) {
		RequestBase request = new RequestBase();
		
		RequestHeader header = new RequestHeader();
		header.setKind(34);
		header.setFlags(2);
		
		request.setHeader(header);
		
		ParamsBuilder builder = new ParamsBuilder();
		builder.addString("uid", uid);
		builder.addString("catg_id", category);
		
		request.setContent(builder.toJson());
		
		return request;
	}
}
