// Stand-in for Firebase, written for this project: reads the stand-in data file
// (system property "bvi.standInData", else the class-path resource /standin-data.json).
package com.google.firebase;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Loads the JSON data that the Firebase stand-ins serve. */
public final class StandInData {

    private StandInData() {
    }

    /** Reads and parses the stand-in data file. */
    public static JSONObject load() {
        String path = System.getProperty("bvi.standInData");
        try (InputStream in = open(path)) {
            return new JSONObject(readAll(in));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read stand-in data", e);
        }
    }

    private static InputStream open(String path) throws IOException {
        if (path != null) {
            return new FileInputStream(path);
        }
        InputStream in = StandInData.class.getResourceAsStream("/standin-data.json");
        if (in == null) {
            throw new IOException("Resource /standin-data.json not found");
        }
        return in;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
