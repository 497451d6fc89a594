/*
 * Blocking client for Riak's HTTP key/value interface. Each get or put opens one HttpURLConnection
 * to <riak.url>/buckets/<bucket>/keys/<key>, with both parts URL-encoded, and disconnects when
 * done. The URL is rebuilt on every call, so setting riak.url before a call, as the test does,
 * redirects traffic. The shared pool behind getExecutionContext is where callers such as
 * EventQueueEntity run these blocking calls as futures.
 */
package riak;

import akka.dispatch.ExecutionContexts;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import scala.concurrent.ExecutionContext;

/**
 * Reads and stores values over Riak's HTTP interface at the address in the system property
 * riak.url (default http://localhost:8098), and runs the futures that do so.
 */
public class Riak {
    /**
     * A cached pool creates a thread for each concurrent blocking call, reuses idle ones, and has
     * no upper bound.
     */
    private static final ExecutionContext executionContext = ExecutionContexts.fromExecutorService(
            Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    // Daemon threads, so that they never keep a finished program alive.
                    Thread thread = new Thread(runnable, "riak");
                    thread.setDaemon(true);
                    return thread;
                }
            }));

    public static ExecutionContext getExecutionContext() {
        return executionContext;
    }

    /**
     * @return the value stored under the key, or null when nothing is stored there
     */
    public static String get(String bucket, String key) throws IOException {
        HttpURLConnection connection = open(bucket, key);
        try {
            // getResponseCode does not throw on a 404, but getInputStream would, so the not-found
            // case must be checked first; any other code of 400 or above makes getInputStream
            // throw IOException.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // Decoded as UTF-8, matching how put encodes the body.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    public static void put(String bucket, String key, String json) throws IOException {
        HttpURLConnection connection = open(bucket, key);
        try {
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the code sends the request and waits for the answer; Riak answers a plain
            // store with 204, and anything outside 200–299 becomes an IOException.
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("Riak refused to store " + bucket + "/" + key + ": HTTP " + code);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String bucket, String key) throws IOException {
        // URLEncoder uses form encoding, so the key "acc 1" becomes "acc+1" and a "/" becomes %2F,
        // which keeps each part to one path segment.
        String url = System.getProperty("riak.url", "http://localhost:8098") + "/buckets/"
                     + URLEncoder.encode(bucket, StandardCharsets.UTF_8) + "/keys/"
                     + URLEncoder.encode(key, StandardCharsets.UTF_8);
        return (HttpURLConnection) new URL(url).openConnection();
    }
}
