/*
 * Keeps a single crash report on external storage: saveCrashLog writes a throwable's stack trace,
 * readCrashLog returns the whole file as text, and deleteCrashLog removes it. All three use one
 * fixed path built once in the static block, so every instance shares the same file. Errors are
 * swallowed, so callers see only a null read or a missing file.
 */
package com.belriria.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashLogger {
    private static final String logPath;
    
    static {
        logPath = Environment.getExternalStorageDirectory().getPath() + "/belriria/log/crash.log";
    }
                
    /**
     * Returns null when the file is absent, is not a regular file, or cannot be read; otherwise it
     * returns the full contents decoded with the platform default charset.
     */
    public String readCrashLog() {
        String fileContent = null;
        
        FileInputStream fis = null;
        try {
            File fileLog = new File(logPath);
            if (fileLog.exists() && fileLog.isFile()) {
                fis = new FileInputStream(fileLog);
                // Decoded once at the end, so a character split between two reads stays whole.
                ByteArrayOutputStream sb = new ByteArrayOutputStream();
                byte[] buffer = null;
                int n = 0;
                do {
                    buffer = new byte[8192];
                    n = fis.read(buffer);
                    if (n > 0) {
                        byte[] b = new byte[n];
                        System.arraycopy(buffer, 0, b, 0, n);
                        sb.write(b);
                    }
                } while (-1 != n);
                
                fileContent = sb.toString();
            }
        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return fileContent;
    }
    
    public void saveCrashLog(Throwable ex) {
        FileOutputStream fos = null;
        try {
            File fileLog = new File(logPath);
            // Creates the log directory first, since FileOutputStream does not create missing
            // parent folders.
            fileLog.getParentFile().mkdirs();
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            // Opens without append, so each save replaces the previous report and only the latest
            // crash is kept.
            fos = new FileOutputStream(fileLog);
            fos.write(sw.toString().getBytes());
        } catch (Exception e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void deleteCrashLog() {
        try {
            File fileLog = new File(logPath);
            if (fileLog.exists() && fileLog.isFile()) {
                fileLog.delete();
            }
        } catch (Exception e) {
        }
    }
}
