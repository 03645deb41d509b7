// Stand-in for the outside library com.ittuzi.photo.upload (no registry serves it): one cell of the photo grid.
package com.ittuzi.photo.upload;

public class PhotoItem {
	/** true for the "+" cell that adds a photo */
	public boolean isPlus;
	public String path;
	public String fileName;
}
