/*
 * Moves files between HTTP and folders under the belriria directory on external storage, with one
 * file per id inside each folder. downloadFile streams a GET response into a stream from
 * openOutputStream and reports byte counts to an optional ProgressListener. saveFile, readFile,
 * fileExists and deleteFile use the same folder and id layout. An id that resolves outside its
 * folder makes writes fail, reads return null and fileExists return false. The currentSize field
 * is state that each download resets and advances.
 */
package com.belriria.file;

import android.os.Environment;

import com.belriria.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads and writes files at external storage/belriria/folder/id. Every method that takes an id first
 * checks that the canonical path stays inside the folder.
 */
public class FileDownloader {

    /**
     * Root of every path here. Folder and id are appended as plain strings, so they may contain
     * separators that isWithin checks later.
     */
    private final static String baseDir = Environment.getExternalStorageDirectory().getPath() + "/belriria";

    private ProgressListener progressListener = null;

    /**
     * When the listener is null, the download runs without progress calls. Set it before
     * downloadFile, since the loop reads it after every chunk.
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Bytes written by the current or last download. It is reset to 0 when a 200 response arrives
     * and logged if the transfer throws, so it shows how far a failed download got.
     */
    private int currentSize = 0;

    /**
     * 下载文件
     * 
     * @param baseUrl
     *            访问的URL
     * @param folder
     *            保存文件的目录
     * @param id
     *            保存的文件名
     * @return 下载的大小与内容长度一致（无内容长度时读到结尾）时返回true
     */
    public boolean downloadFile(String baseUrl, String folder, String id) {
        // Stays false on any non-200 response, any exception and any short transfer; only the
        // check after the loop can set it true.
        boolean result = false;

        OutputStream os = null;
        InputStream is = null;

        try {
            Logger.info("FileDownloadProcess", "file url = " + baseUrl);
            HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10 * 1000);
            conn.setRequestProperty(
                    "Accept",
                    "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            // getResponseCode sends the request. Only 200 is accepted, so any other code, 206
            // included, returns false without opening a file.
            int responseCode = conn.getResponseCode();
            int total;
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // This is -1 when the server sends no Content-Length; both the loop and the
                // success check treat a negative total as unknown length.
                total = conn.getContentLength();
                Logger.info("FileDownloadProcess", "file size = " + total);
                is = conn.getInputStream();
                // This may return null when the directory cannot be made or the id leaves the
                // folder. A write then throws, and the Throwable catch below turns that into
                // false.
                os = openOutputStream(folder, id);

                currentSize = 0;
                while (true) {
                    int length = 0;
                    byte[] buffarray;
                    // The buffer is capped at the bytes still expected. With total 10000 and full
                    // reads, the reads are 4096, 4096, then 1808, and the loop ends with none left.
                    // Without Content-Length (total -1) it reads 4096 at a time up to the end.
                    if (total < 0 || total - currentSize > 4096) buffarray = new byte[4096];
                    else buffarray = new byte[total - currentSize];
                    // A zero-length buffer means the expected total has been reached, so the loop
                    // stops without calling read. With total 0 the file is empty and the download
                    // counts as a success.
                    if (buffarray.length == 0 || -1 == (length = is.read(buffarray))) break;
                    os.write(buffarray, 0, length);
                    os.flush();

                    currentSize += length;
                    // Listeners get the running byte count and the raw total, which is -1 without
                    // Content-Length.
                    if (progressListener != null) progressListener.onProgress(currentSize, total);
                }
                // Succeeds only when the byte count equals Content-Length exactly, or without
                // Content-Length when the stream ends. A short transfer returns false and leaves
                // the partial file on disk.
                result = (total < 0 || total == currentSize);
            } else {
                Logger.info("FileDownloadProcess", "downloadPhoto() responseCode = " + responseCode);
            }

        } catch (Throwable e) {
            // Logs how many bytes were written before the failure; the partial file stays on disk.
            Logger.info("FileDownloadProcess", "mCurrentSize = " + currentSize);
            Logger.error("FileDownloadProcess", "downloadPhoto()" + e.toString());

        } finally {
            try {
                if (os != null) os.close();
                if (is != null) is.close();
            } catch (IOException e) {
            }
        }

        return result;
    }

    /**
     * Returns null on any failure: the directory cannot be created, the id resolves outside the
     * folder, or the file cannot be opened.
     */
    private OutputStream openOutputStream(String folder, String id) {
        FileOutputStream fos = null;
        boolean result = true;

        File fileDir = new File(baseDir + File.separator + folder);
        // A plain file with the folder's name also triggers mkdirs, which then fails and leaves
        // result false, so no stream is opened.
        if (!fileDir.exists() || !fileDir.isDirectory()) result = fileDir.mkdirs();
        if (result) {
            try {
                File file = new File(baseDir + "/" + folder + "/" + id);
                // Example: folder download and id ../x.txt resolve to belriria/x.txt, which lacks
                // the belriria/download/ prefix, so the id is rejected.
                if (!isWithin(fileDir, file)) throw new IOException("invalid file name " + id);
                fos = new FileOutputStream(file);
            } catch (IOException e) {
                Logger.error("FileDownloadProcess", "saveFile " + e.toString());
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }

        return fos;

    }

    /**
     * Writes the whole array in one call; a null array does nothing. Every failure is only logged,
     * so callers cannot tell whether the file was written.
     */
    public void saveFile(byte[] photo, String folder, String id) {
        if (photo != null) {
            File fileDir = new File(baseDir + File.separator + folder + File.separator);
            boolean result = true;
            // Unlike openOutputStream, this skips mkdirs whenever an entry with that name exists,
            // so a plain file there makes the open below fail.
            if (!fileDir.exists())
                result = fileDir.mkdirs();
            if (result) {
                FileOutputStream fos = null;
                try {
                    File file = new File(baseDir + "/" + folder + "/" + id);
                    if (!isWithin(fileDir, file)) throw new IOException("invalid file name " + id);
                    fos = new FileOutputStream(file);
                    fos.write(photo);

                } catch (IOException e) {
                    Logger.error("FileDownloadProcess", "saveFile " + e.toString());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }

            }
        }
    }

    /**
     * Reads the whole file into memory in 1 KB chunks. Returns null when the id leaves the folder,
     * the file is missing or a read fails.
     */
    public byte[] readFile(String folder, String id) {
        byte[] result = null;
        File fileDir = new File(baseDir + File.separator + folder + File.separator + id);
        if (isWithin(new File(baseDir + File.separator + folder), fileDir) && fileDir.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(fileDir);
                byte[] buffer = new byte[1024];
                int length = 0;
                int size = 0;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                while (-1 != (length = fis.read(buffer))) {
                    size += length;
                    baos.write(buffer, 0, length);
                }
                result = baos.toByteArray();
            } catch (IOException e) {
                Logger.error("ZoomImageActivity", e.toString());
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns false for ids outside the folder even when such a file exists.
     */
    public boolean fileExists(String folder, String id) {
        File file = new File(baseDir + File.separator + folder + File.separator + id);
        return isWithin(new File(baseDir + File.separator + folder), file) && file.exists();
    }

    /**
     * Returns true in every case, whether or not the file was found, was inside the folder or was
     * actually deleted.
     */
    public boolean deleteFile(String folder, String id) {
        File fileDir = new File(baseDir + File.separator + folder + File.separator + id);
        if (isWithin(new File(baseDir + File.separator + folder), fileDir) && fileDir.exists()) {
            fileDir.delete();
        }
        return true;
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links, and returns false when
     * canonicalization throws.
     */
    private static boolean isWithin(File dir, File file) {
        try {
            // The trailing separator keeps sibling names from matching: belriria/download2/a
            // starts with belriria/download but not with belriria/download/, so it is rejected, as
            // is the folder itself.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }
}
