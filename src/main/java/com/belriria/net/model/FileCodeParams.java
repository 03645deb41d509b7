/*
 * Query holding one file code, appended as numeric filecode when set.
 */
package com.belriria.net.model;

public class FileCodeParams extends JsonBuilder {
	private int fileCode;
	
	public void setFileCode(int fileCode) {
		this.fileCode = fileCode;
		putInt("filecode", fileCode);
	}
}
