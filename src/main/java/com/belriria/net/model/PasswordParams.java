/*
 * Password-change query. Each setter appends a JSON string field as it runs, so RequestFactory's
 * call order yields {"username":"u","old_pwd":"a","new_pwd":"b"}.
 */
package com.belriria.net.model;

public class PasswordParams extends JsonBuilder {
	private String userName;
	private String oldPassword;
	private String newPassword;
	
	public void setUserName(String userName) {
		this.userName = userName;
		putString("username", userName);
	}
	
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
		putString("old_pwd", oldPassword);
	}
	
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
		putString("new_pwd", newPassword);
	}
}
