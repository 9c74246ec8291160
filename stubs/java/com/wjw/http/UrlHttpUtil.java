package com.wjw.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the com.wjw.http UrlHttpUtil: requests over HttpURLConnection (so the JVM's
 * http.proxyHost / http.proxyPort apply), run on a small thread pool, every callback posted to
 * the main thread. A non-2xx status gives onFailure(status, message), an IOException
 * onFailure(-1, message).
 */
public class UrlHttpUtil {

    private static final int TIMEOUT = 15 * 1000;

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "UrlHttpUtil");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Turns the response body into what the callback takes; runs on the pool thread.
     */
    private interface Reader<T> {
        T read(InputStream in, long total) throws IOException;
    }

    /**
     * GET, 返回字符串
     */
    public static void get(Context context, String url, CallBackString callBack) {
        request("GET", url, null, callBack, STRING);
    }

    /**
     * GET with params in the query string, 返回字符串
     */
    public static void get(Context context, String url, Map<String, String> params, CallBackString callBack) {
        StringBuilder builder = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            builder.append(url.contains("?") ? "&" : "?");
            boolean first = true;
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (!first) {
                        builder.append("&");
                    }
                    first = false;
                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            } catch (IOException e) {
                // UTF-8 is always there
            }
        }
        request("GET", builder.toString(), null, callBack, STRING);
    }

    /**
     * POST a JSON body, 返回字符串
     */
    public static void postJson(Context context, String url, String json, CallBackString callBack) {
        request("POST", url, json, callBack, STRING);
    }

    /**
     * GET an image
     */
    public static void getBitmap(Context context, String url, CallBackUtil.CallBackBitmap callBack) {
        request("GET", url, null, callBack, new Reader<Bitmap>() {
            @Override
            public Bitmap read(InputStream in, long total) {
                return BitmapFactory.decodeStream(in);
            }
        });
    }

    /**
     * 下载文件 to the callback's folder and name, reporting onProgress while reading
     */
    public static void downloadFile(Context context, String url, final CallBackUtil.CallBackFile callBack) {
        request("GET", url, null, callBack, new Reader<File>() {
            @Override
            public File read(InputStream in, final long total) throws IOException {
                File dir = new File(callBack.destFileDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, callBack.destFileName);
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long sum = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        sum += len;
                        if (total > 0) {
                            final float progress = sum * 100f / total;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onProgress(progress, total);
                                }
                            });
                        }
                    }
                } finally {
                    out.close();
                }
                return file;
            }
        });
    }

    private static final Reader<String> STRING = new Reader<String>() {
        @Override
        public String read(InputStream in, long total) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), "UTF-8");
        }
    };

    private static <T> void request(final String method, final String url, final String json,
                                    final CallBackUtil<T> callBack, final Reader<T> reader) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    if (json != null) {
                        byte[] body = json.getBytes("UTF-8");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = conn.getOutputStream();
                        try {
                            out.write(body);
                        } finally {
                            out.close();
                        }
                    }
                    final int code = conn.getResponseCode();
                    if (code < 200 || code >= 300) {
                        failure(callBack, code, conn.getResponseMessage());
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    final T result;
                    try {
                        result = reader.read(in, conn.getContentLengthLong());
                    } finally {
                        in.close();
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(result);
                        }
                    });
                } catch (IOException e) {
                    failure(callBack, -1, e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private static void failure(final CallBackUtil<?> callBack, final int code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(code, message);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
