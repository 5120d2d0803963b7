/*
 * Copies the asset folder web, byte for byte, into a web folder under the app's private files
 * directory. copy recurses: a path whose listing has children is walked as a folder, and any other
 * path is opened as a file.
 */
package com.valnetro.pata;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// The web files ship plain in assets/web and are copied to files/web as they are.
public class FileDecryptor {

    public static void decryptAllFiles(Context context) {
        copy(context.getAssets(), "web", new File(context.getFilesDir(), "web"));
    }

    private static void copy(AssetManager assets, String path, File target) {
        try {
            String[] children = assets.list(path);
            if (children != null && children.length > 0) {
                for (String child : children) {
                    copy(assets, path + "/" + child, new File(target, child));
                }
                return;
            }
            // FileOutputStream makes no folders; if a plain file blocks the path, opening fails
            // into the catch below.
            target.getParentFile().mkdirs();
            try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            // Each call has its own try, so a failure skips only this path and its siblings still
            // copy.
            Log.e("FileDecryptor", "复制文件失败: " + path, e);
        }
    }
}
