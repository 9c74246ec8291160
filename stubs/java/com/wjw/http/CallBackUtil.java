package com.wjw.http;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Stand-in for the com.wjw.http callback base: the answer of one UrlHttpUtil request.
 * Every method is called on the main thread.
 */
public abstract class CallBackUtil<T> {

    /**
     * 请求失败: code is the HTTP status, or -1 when the connection failed
     */
    public abstract void onFailure(int code, String errorMessage);

    /**
     * 请求成功
     */
    public abstract void onResponse(T response);

    /**
     * 下载进度: progress 0..100, total in bytes
     */
    public void onProgress(float progress, long total) {
    }

    /**
     * 返回图片 (decoded with BitmapFactory)
     */
    public static abstract class CallBackBitmap extends CallBackUtil<Bitmap> {
    }

    /**
     * 下载文件 to destFileDir/destFileName
     */
    public static abstract class CallBackFile extends CallBackUtil<File> {

        final String destFileDir;
        final String destFileName;

        public CallBackFile(String destFileDir, String destFileName) {
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
        }
    }
}
