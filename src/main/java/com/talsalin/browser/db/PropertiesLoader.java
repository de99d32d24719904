/*
 * Loads a properties file from the application's assets for the config readers that extend this
 * class.
 */
package com.talsalin.browser.db;

import com.talsalin.browser.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertiesLoader {
    private static final String charset = "UTF-8";

    protected Properties loadProperties(String configFile) throws IOException {
        Properties properties = new Properties();
        InputStream in = null;
        InputStreamReader isr = null;

        try {
            in = MyApplication.h().getAssets().open(configFile);
            isr = new InputStreamReader(in, charset);
            properties.load(isr);
        } catch (Exception e) {
            // Any failure, including a missing asset, is only printed, so the caller gets an empty
            // or partly filled Properties instead of an exception.
            e.printStackTrace();
        } finally {
            // The stream and the reader are each closed in their own try, so a failure closing one
            // still lets the other close.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return properties;
    }
}
