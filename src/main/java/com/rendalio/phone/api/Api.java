/*
 * Api holds a path and parameters given to config, and getRequest turns them into a full URL only
 * when the request starts. It then fetches that URL on a new thread. TtitCallback receives either
 * the body through onSuccess or the IOException through onFailure, and both calls run on that
 * worker thread, not on the caller's.
 */
package com.rendalio.phone.api;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A GET of BASE_URL + url with params added to the query, made on a background thread. The system
 * property api.base, read when the request is made, points it at another server.
 */
public class Api {
    private final String mUrl;
    private final HashMap<String, Object> mParams;

    private Api(String url, HashMap<String, Object> params) {
        mUrl = url;
        mParams = params;
    }

    public static Api config(String url, HashMap<String, Object> params) {
        return new Api(url, params);
    }

    public void getRequest(Context context, final TtitCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    // Building the URL inside the try means an encoding failure also goes to
                    // onFailure. onSuccess is reached only after a full, successful read.
                    body = get(requestUrl());
                } catch (IOException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(body);
            }
        }).start();
    }

    private String requestUrl() throws IOException {
        StringBuilder url = new StringBuilder(System.getProperty("api.base", ApiConfig.BASE_URL)).append(mUrl);
        // Starting with '&' when mUrl already has a query keeps it valid. For example,
        // "story/lists.html" with page=2 and type=host becomes
        // "story/lists.html?page=2&type=host", though HashMap gives no fixed parameter order.
        char separator = mUrl.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> param : mParams.entrySet()) {
            // Form encoding turns a space into '+', and a null value is sent as the text "null".
            url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            separator = '&';
        }
        return url.toString();
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            // Every status outside 200–299 becomes an IOException, so error bodies are never read.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    // readLine strips line endings, so each line gets '\n' back. CRLF therefore
                    // becomes LF, and a non-empty body always ends with a newline.
                    body.append(line).append('\n');
                }
            }
            return body.toString();
        } finally {
            // The finally block disconnects on errors too.
            connection.disconnect();
        }
    }
}
