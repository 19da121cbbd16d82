/*
 * Sends a POST with a JSON body and reads the whole reply as UTF-8 text. post keeps only a 2xx
 * body, while postForResponse returns the status and body for any reply. One shared instance
 * serves every caller and keeps no state between requests, because each call opens and closes its
 * own connection. Failures are logged and returned as null rather than thrown.
 */
package com.cyvalio.sdk.core.net;

import android.content.Context;

import com.cyvalio.sdk.basecommon.common.utils.Logger;
import com.cyvalio.sdk.core.bean.ResponseWrapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON bodies to the SDK server over HttpURLConnection, in UTF-8.
 */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();

    /**
     * The context is ignored, and every call returns the same instance.
     */
    public static HttpClient getInstance(Context context) {
        return instance;
    }

    /**
     * The answer's body for a 2xx status, else null; null on any failure too.
     */
    public String post(String url, String json) {
        ResponseWrapper response = postForResponse(url, json);
        // Integer division picks the status class: 204/100 is 2 and 404/100 is 4.
        if (response == null || response.getStatusCode() / 100 != 2) {
            return null;
        }
        return response.getBody();
    }

    /**
     * The status and body of the answer (the error body for a failed status), or null when no
     * answer came.
     */
    public ResponseWrapper postForResponse(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // The limits are 10 s to connect and 15 s per read; a timeout throws and ends as null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Writing the body sends the request. A null json throws here and also ends as null.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            // For a non-2xx status getInputStream throws, so the error stream is read instead.
            // That stream can be null, which leaves the body empty.
            InputStream in = status / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buf = new byte[4096];
                    // Copies in chunks of 4096 bytes until read returns -1.
                    for (int n; (n = stream.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                }
            }
            // The bytes are decoded only after all have been read, so a multi-byte UTF-8 character
            // split across chunks stays whole.
            return new ResponseWrapper(status, body.toString("UTF-8"));
        } catch (Exception e) {
            Logger.e("post " + url + " failed: " + e);
            return null;
        } finally {
            // Disconnect runs on both success and failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
