/*
 * One shared instance hands out Request builders; enqueue registers a request in running, fetches
 * the body on a pooled worker, converts it through the callback there, and posts onLoading, then
 * onSuccess or onFail, to a main-thread handler. A request leaves running when its final answer is
 * delivered. cancelTag sets canceled, which is checked on the main thread at delivery time, so the
 * worker still runs to the end but its answers are dropped.
 */
package com.ly.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GET requests run on worker threads with HttpURLConnection and answer on the main thread. A
 * failed request or a status outside 2xx reaches onFail. cancelTag drops the answers of every
 * request still running under that tag.
 */
public class HttpUtils {

    private static final HttpUtils instance = new HttpUtils();

    /**
     * Unbounded cached pool: each request starts at once on an idle or a new thread.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Copy-on-write, so cancelTag can remove entries while iterating its snapshot, and main-thread
     * removals and enqueue additions never throw ConcurrentModificationException.
     */
    private final List<Request> running = new CopyOnWriteArrayList<Request>();

    public static HttpUtils getInstance() {
        return instance;
    }

    public Request get(String url) {
        return new Request(url);
    }

    public void cancelTag(Object tag) {
        for (Request request : running) {
            // A request without a tag is never cancelled; a request built but not yet enqueued is
            // not in running and is unaffected.
            if (request.tag != null && request.tag.equals(tag)) {
                request.canceled = true;
                running.remove(request);
            }
        }
    }

    public class Request {

        private final StringBuilder url;
        private Object tag;
        /**
         * Volatile because cancelTag may run on a different thread from the main-thread check in
         * post.
         */
        private volatile boolean canceled;
        private final Handler main = new Handler(Looper.getMainLooper());

        private Request(String url) {
            this.url = new StringBuilder(url);
        }

        public Request params(String key, String value) {
            try {
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(key, "UTF-8"))
                        .append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public Request tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public <T> void enqueue(final HttpCallback<T> callback) {
            // Registered before the task is submitted, so a cancelTag right after enqueue already
            // finds it.
            running.add(this);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final T result = callback.convert(fetch(callback));
                        post(true, new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result);
                            }
                        });
                    } catch (final Exception e) {
                        // Any Exception from fetch or convert arrives as its toString, e.g.
                        // "java.io.IOException: HTTP 404 <url>".
                        post(true, new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(String.valueOf(e));
                            }
                        });
                    }
                }
            });
        }

        private byte[] fetch(final HttpCallback<?> callback) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try {
                int code = conn.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code + " " + url);
                }
                // This is -1 when the server sends no length, so onLoading can report a total of
                // -1.
                final long total = conn.getContentLengthLong();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                        final long progress = body.size();
                        // Posted to the same handler before the final answer, so every onLoading
                        // runs before onSuccess or onFail; e.g. a 20000-byte body read in full
                        // 8192-byte chunks reports 8192, 16384, 20000.
                        post(false, new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoading(total, progress);
                            }
                        });
                    }
                }
                return body.toByteArray();
            } finally {
                conn.disconnect();
            }
        }

        /** Runs the answer on the main thread unless the tag was cancelled; the last one ends the request. */
        private void post(final boolean last, final Runnable answer) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!canceled) {
                        answer.run();
                    }
                    // Removal happens even when canceled; cancelTag has then already removed the
                    // request, and this does nothing.
                    if (last) {
                        running.remove(Request.this);
                    }
                }
            });
        }
    }
}
