/*
 * Prepares photos for upload. compressImage decodes a source image at reduced size, turns it
 * upright from its EXIF orientation and writes it as PNG into the fileupload directory under the
 * source's file name. clearUploadDir empties that directory. loadScaledBitmap chains
 * calculateSampleSize, readExifRotation and rotateBitmap, and saveBitmap does the writing.
 */
package com.belriria.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	/**
	 * Deletes only the entries directly inside the upload directory; File.delete fails on
	 * non-empty subdirectories, so those remain.
	 */
	public static void clearUploadDir() {
		File fileDir = new File(
				uploadDir);
		if (fileDir.exists()) {
			File[] files = fileDir.listFiles();
			if (files != null) {
				if (files.length != 0) {
					for (File file : files) {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * Returns the new path, or null when the path is empty or the image cannot be decoded. Sources
	 * sharing a last path segment map to the same upload file, and the later one overwrites it.
	 */
	public static String compressImage(String path) {
		String result = null;
		Bitmap bitmap = loadScaledBitmap(path);
		if (bitmap != null) {
			String filename = extractFileName(path);
			if (filename != null) {
				saveBitmap(uploadDir, filename,
						bitmap);
				result = uploadDir
						+ File.separator + filename;
			}

		}
		return result;
	}

	/**
	 * Takes the text after the last slash: a/b/c.jpg gives c.jpg, and a name without slashes is
	 * returned whole.
	 */
	private static String extractFileName(String path) {
		String filename = null;
		if (!TextUtils.isEmpty(path)) {
			String[] values = path.split("/");
			filename = values[values.length - 1];
		}
		return filename;
	}

	private final static String uploadDir = Environment
			.getExternalStorageDirectory().getPath() + "/belriria/fileupload";

	public static Bitmap loadScaledBitmap(String sourceFile) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode fills in only the dimensions, so the sample size can be chosen before
		// any pixels are loaded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sourceFile, options);
		options.inSampleSize = calculateSampleSize(options, 480, 800);
		options.inJustDecodeBounds = false;
		Bitmap sampled = BitmapFactory.decodeFile(sourceFile, options);
		if (sampled != null) {
			// Rotation is applied after sampling, so the 480 by 800 bound refers to the image as
			// stored, not as turned.
			int degree = readExifRotation(sourceFile);
			bitmap = rotateBitmap(sampled,
					degree);
			ByteArrayOutputStream byteArrayOutputStream = null;
			try {
				byteArrayOutputStream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG,
						20,
						byteArrayOutputStream);
			} finally {
				if (byteArrayOutputStream != null) {
					try {
						byteArrayOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * Divides each dimension by its bound and keeps the larger rounded ratio. Example: height 3264
	 * and width 2448 against 800 and 480 give round(4.08)=4 and round(5.1)=5, so the size is 5. An
	 * image within both bounds keeps 1.
	 */
	private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int size = 1;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			size = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return size;
	}

	private static int readExifRotation(String sourceFile) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(sourceFile);
			int val = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the four pure rotations map to angles. Mirrored or transposed orientations,
			// unknown values and unreadable files all give 0.
			switch (val) {
			case ExifInterface.ORIENTATION_NORMAL:
				degree = 0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;

			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	private static Bitmap rotateBitmap(Bitmap thumb, int degree) {
		Bitmap bitmap = null;
		if (thumb == null) {
			return bitmap;
		}
		int widthOrg = thumb.getWidth();
		int heightOrg = thumb.getHeight();
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// A rotation of 90 or 270 swaps width and height in the result.
		bitmap = Bitmap.createBitmap(thumb, 0, 0,
				widthOrg, heightOrg, matrix, true);
		return bitmap;
	}

	/**
	 * Creates the directory if needed. Returns false when opening or writing the file throws
	 * IOException.
	 */
	public static boolean saveBitmap(String baseDirPath, String filename, Bitmap bitmap) {
		FileOutputStream out = null;
		boolean success = true;
		try {
			File baseDir = new File(baseDirPath);
			if (!baseDir.exists()) {
				baseDir.mkdirs();
			}

			out = new FileOutputStream(baseDirPath + File.separator + filename);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}
}
