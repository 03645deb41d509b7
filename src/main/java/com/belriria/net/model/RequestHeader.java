/*
 * Header attached to every request RequestFactory builds, holding an operation kind, flags and a
 * version.
 */
package com.belriria.net.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RequestHeader implements Serializable {
	private int kind;
	private int flags;
	private int version;
	
	public RequestHeader() {
		// Version is fixed at 3 here and has no setter; kind and flags stay 0 until set.
		version = 3;
	}
	
	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getVersion() {
		return version;
	}
}
