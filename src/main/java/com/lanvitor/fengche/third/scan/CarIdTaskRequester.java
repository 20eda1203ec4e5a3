/*
 * Performs a blocking HTTP GET that sends one token under two request headers and returns the
 * whole response body as text. It returns an empty string for any status other than 200 or 201 and
 * for any exception, so it never returns null, and callers treat "" as failure. It must run off
 * the main thread, which is why the tasks in this package call it from doInBackground.
 */
package com.lanvitor.fengche.third.scan;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用于请求CarIdTask
 */

public class CarIdTaskRequester {
    public static String getJSON(String urlValue, String token) {
        HttpURLConnection httpConnection = null;
        try {
            URL getUrl = new URL(urlValue);
            httpConnection = (HttpURLConnection) getUrl.openConnection();
            httpConnection.setRequestProperty("_security_token", token);
            httpConnection.setRequestProperty("TT", token);
            httpConnection.setRequestProperty("Lanvitor-Std-Response", "1");
            httpConnection.setRequestMethod("GET");
            httpConnection.setUseCaches(false);
            httpConnection.setAllowUserInteraction(false);
            httpConnection.connect();
            // Only 200 and 201 read the body; redirects and error statuses fall to the default
            // branch and yield "".
            switch (httpConnection.getResponseCode()) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = null;

                    while ((line = reader.readLine()) != null) {
                        // Each line gets a trailing newline, so a one-line JSON body comes back
                        // ending in "\n", which the JSON parser ignores.
                        sb.append(line + "\n");
                    }
                    reader.close();
                    return sb.toString();
                default:
                    return "";
            }


        } catch (Exception e) {
            e.printStackTrace();
            return "";

        } finally {
            // This runs on every exit, including the returns inside the switch, so the connection
            // is always disconnected.
            try {
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
