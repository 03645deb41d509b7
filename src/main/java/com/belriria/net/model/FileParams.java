/*
 * Query for a file code plus an email or a uid. Each setter appends its key as it runs, so
 * RequestFactory sets filecode first and then one of the other two.
 */
package com.belriria.net.model;

public class FileParams extends JsonBuilder {
	private int fileCode;
	private String email;
	private String uid;
	
	public void setFileCode(int fileCode) {
		this.fileCode = fileCode;
		putInt("filecode", fileCode);
	}
	
	public void setEmail(String email) {
		this.email = email;
		putString("email", email);
	}
	
	public void setUid(String uid) {
		this.uid = uid;
		putString("uid", uid);
	}
}
