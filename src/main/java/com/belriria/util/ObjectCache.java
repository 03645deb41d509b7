package com.belriria.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectCache {
    private static final String cacheDir;
    
    static {
        cacheDir = Environment.getExternalStorageDirectory().getPath() + "/belriria/catch";
    }
    
    public static void saveObject(Object objSave, String name) {
        try {
            File folder = new File(cacheDir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            
            FileOutputStream os = new FileOutputStream(cacheDir + File.separator + name);
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(objSave);
            oos.flush();
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static Object loadObject(String name) {
        Object obj = null;
        try {
            File file = new File(cacheDir + File.separator + name);
            if (file.exists()) {
                FileInputStream is = new FileInputStream(cacheDir + File.separator + name);
                ObjectInputStream ois = new ObjectInputStream(is);
                obj = ois.readObject();
            }
        } catch (Exception e) {
        }
        
        return obj;
    }
}
