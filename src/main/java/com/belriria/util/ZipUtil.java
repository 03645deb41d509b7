/*
 * Compresses and decompresses whole byte arrays in memory with java.util.zip's Deflater and
 * Inflater in their default zlib format, so compress output is what decompress expects.
 */
package com.belriria.util;

import com.belriria.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZipUtil {
	/**
	 * 压缩Byte[]
	 */
	public static byte[] compress(byte[] bytes) {

		Deflater compresser = new Deflater();
		// Chooses best compression over speed; the output buffer starts at the input length and
		// grows as needed.
		compresser.setLevel(Deflater.BEST_COMPRESSION);
		compresser.setInput(bytes);
		compresser.finish();

		ByteArrayOutputStream bos = new ByteArrayOutputStream(bytes.length);

		try {
			byte[] buf = new byte[1024];
			// deflate fills at most 1024 bytes per call, so the loop runs until the whole finished
			// stream has been drained.
			while (!compresser.finished()) {
				int i = compresser.deflate(buf);
				bos.write(buf, 0, i);
			}
			bos.close();
		} catch (Exception ex) {
			Logger.error("ZipUtil", "zip Byte[] " + ex.getMessage());
		}
		compresser.end();

		return bos.toByteArray();

	}

	/**
	 * 解压缩Byte[]；数据不完整或无效时返回null
	 */
	public static byte[] decompress(byte[] bytes) {

		Inflater decompresser = new Inflater();
		decompresser.setInput(bytes);

		ByteArrayOutputStream bos = new ByteArrayOutputStream(bytes.length);

		byte[] buf = new byte[1024];

		try {
			// The loop stops at the end of the compressed stream, so any bytes after it are
			// ignored. An IOException is only logged and the bytes inflated so far are returned,
			// while a format error returns null.
			while (!decompresser.finished()) {
				int n = decompresser.inflate(buf);
				// Nothing inflated before the end: the input ran out or needs a preset dictionary.
				if (n == 0 && !decompresser.finished()) throw new DataFormatException("incomplete data");
				bos.write(buf, 0, n);
			}
			bos.close();
		} catch (IOException ex) {
			Logger.error("ZipUtil", "unZip Byte[] " + ex.getMessage());
		} catch (DataFormatException ex) {
			Logger.error("ZipUtil", "unZip Byte[] " + ex.getMessage());
			return null;
		} finally {
			// end() releases the inflater's native memory on every path, including the null
			// return.
			decompresser.end();
		}

		return bos.toByteArray();

	}
}
