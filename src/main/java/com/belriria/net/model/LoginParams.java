/*
 * Login query whose setters append uname and passwd as JSON strings, in the order they are called.
 */
package com.belriria.net.model;

public class LoginParams extends JsonBuilder {
	private String userName;
	private String password;
	
	public void setUserName(String userName) {
		this.userName = userName;
		putString("uname", userName);
	}
	
	public void setPassword(String password) {
		this.password = password;
		putString("passwd", password);
	}
}
