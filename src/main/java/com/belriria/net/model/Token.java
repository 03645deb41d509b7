package com.belriria.net.model;

/**
 * Plain pair of strings. Either may be null.
 */
public class Token {
	private String token;
	private String secret;
	
	public String getToken() {
		return token;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public String getSecret() {
		return secret;
	}
	
	public void setSecret(String secret) {
		this.secret = secret;
	}
}
