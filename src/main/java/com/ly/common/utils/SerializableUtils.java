/*
 * Java-serialises one object to a file and back, printing the stack trace of a failure instead of
 * throwing it.
 */
package com.ly.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializableUtils {

    /**
     * The object kept in the file, or null when there is none or it can't be read.
     */
    public static Object file2Obj(File file) {
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * FileOutputStream truncates the file first, so a failed write, such as a
     * NotSerializableException, leaves a partial file that file2Obj then reads as null.
     */
    public static void obj2File(File file, Object obj) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
