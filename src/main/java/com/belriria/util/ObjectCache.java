/*
 * Saves objects by Java serialization as files named by the caller under a fixed folder on
 * external storage, and reads them back. saveObject creates the folder when needed and overwrites
 * any existing file of that name. loadObject returns null when the file is missing, cannot be
 * read, or holds a class outside the accepted set. Both methods build paths from cacheDir, so a
 * name saved is the name to load.
 */
package com.belriria.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class ObjectCache {
    private static final String cacheDir;
    
    static {
        cacheDir = Environment.getExternalStorageDirectory().getPath() + "/belriria/catch";
    }
    
    /**
     * Errors are printed and swallowed, giving the caller no signal; the object and everything it
     * references must be Serializable.
     */
    public static void saveObject(Object objSave, String name) {
        try {
            File folder = new File(cacheDir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            
            FileOutputStream os = new FileOutputStream(cacheDir + File.separator + name);
            try {
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(objSave);
                oos.flush();
                oos.close();
            } finally {
                os.close();
            }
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
                try {
                    // The file lies on shared storage, so only the types the app caches are read:
                    // its own classes, java.lang and java.util, and arrays of them.
                    ObjectInputStream ois = new ObjectInputStream(is) {
                        @Override
                        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                            // The regex strips array brackets, the L marker and the trailing
                            // semicolon. So "[Ljava.lang.String;" becomes "java.lang.String", and
                            // "[I" becomes "I", which the single-capital alternative accepts as a
                            // primitive array.
                            String type = desc.getName().replaceAll("^\\[+L?|;$", "");
                            // [^.]+ forbids further dots, so java.util.HashMap passes but a class
                            // in a subpackage such as java.util.concurrent is refused; that ends
                            // the whole read and loadObject returns null.
                            if (!type.startsWith("com.belriria.") && !type.matches("java\\.(lang|util)\\.[^.]+|[A-Z]"))
                                throw new InvalidClassException(desc.getName(), "not a cached type");
                            return super.resolveClass(desc);
                        }
                    };
                    obj = ois.readObject();
                } finally {
                    is.close();
                }
            }
        } catch (Exception e) {
        }
        
        return obj;
    }
}
