package com.ly.adly.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ly.http.HttpCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps a downloaded picture in the cache dir, in a file named from its URL, and decodes it from
 * there, scaled down by powers of two until it fits maxWidth x maxHeight.
 */
public abstract class BitmapCacheCallbackImpl extends HttpCallback<Bitmap> {

    private final File file;
    private final int maxWidth;
    private final int maxHeight;

    public BitmapCacheCallbackImpl(Context context, String url, int maxWidth, int maxHeight) {
        this.file = new File(context.getCacheDir(), url.replaceAll("[^A-Za-z0-9._-]", "_"));
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    protected Bitmap convert(byte[] body) throws IOException {
        // The file is rewritten on every download, so the newest body replaces the old one.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only the size. If the file is not a picture, outWidth and outHeight are
        // -1 and the loop below does not run.
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        // A 1280x720 picture limited to 640x360 stops at inSampleSize 2. maxWidth and maxHeight
        // must not be negative.
        while (options.outWidth / options.inSampleSize > maxWidth
                || options.outHeight / options.inSampleSize > maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + file.getName());
        }
        return bitmap;
    }
}
