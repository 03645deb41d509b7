package com.belriria.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CrashLogger {
    private static final String logPath;
    
    static {
        logPath = Environment.getExternalStorageDirectory().getPath() + "/belriria/log/crash.log";
    }
                
    public String readCrashLog() {
        String fileContent = null;
        
        FileInputStream fis = null;
        try {
            File fileLog = new File(logPath);
            if (fileLog.exists() && fileLog.isFile()) {
                fis = new FileInputStream(fileLog);
                StringBuilder sb = new StringBuilder();
                byte[] buffer = null;
                int n = 0;
                do {
                    buffer = new byte[8192];
                    n = fis.read(buffer);
                    if (n > 0) {
                        byte[] b = new byte[n];
                        System.arraycopy(buffer, 0, b, 0, n);
                        sb.append(new String(b));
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
