/*
 * getInstance builds one instance and loads config.properties from the app files directory if the
 * file exists. getProperty reads the in-memory Properties, while setProperty updates memory and
 * then rewrites the whole file. I/O errors are printed and otherwise ignored, so memory can hold
 * values that the file lacks.
 */
package com.raltedex.live.common.utils;

import com.raltedex.live.app.AppCompatApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 键值配置，保存在应用私有目录的 config.properties 文件里；每次 setProperty 都写回文件。
 */
public class PropertiesConfig {

    private static final String FILE_NAME = "config.properties";
    private static PropertiesConfig instance;

    private final File file;
    private final Properties properties = new Properties();

    private PropertiesConfig() {
        file = new File(AppCompatApplication.getContext().getFilesDir(), FILE_NAME);
        // A missing file means an empty start, and the first setProperty creates it.
        if (file.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close(in);
            }
        }
    }

    public static synchronized PropertiesConfig getInstance() {
        if (instance == null) {
            instance = new PropertiesConfig();
        }
        return instance;
    }

    public String getProperty(String key) {
        // Returns null for a key that was never set. Properties extends Hashtable, whose methods
        // are synchronized, so this read needs no lock of its own.
        return properties.getProperty(key);
    }

    /**
     * synchronized so that two writers do not interleave their rewrites of the same file.
     */
    public synchronized void setProperty(String key, String value) {
        properties.setProperty(key, value);
        OutputStream out = null;
        try {
            // Opening the stream truncates the file, and store then writes every key again, not
            // only the changed one.
            out = new FileOutputStream(file);
            properties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Closes quietly and accepts null for a stream that was never opened.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
