/*
 * Creates a uniquely named JPEG file in the app-specific external pictures directory and starts
 * the camera with that file as its output. It returns the file's Uri so the caller can read the
 * photo once the result arrives. Missing external storage, a directory that cannot be created, or
 * no camera app each surface as an IOException instead of opening the camera.
 */
package com.example.administrator.tyjc.tool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * 拍照：建好照片文件，打开相机把照片写进去
 */
public class TakePhotoUtils {

    /**
     * 返回照片文件的 file:// Uri，调用处在 onActivityResult 里用 getPath() 读取该文件。
     */
    public static Uri takePhoto(Activity activity, int requestCode) throws IOException {
        // Null here means external storage is not currently available.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            throw new IOException("外部存储不可用，相机无法写入照片");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        // createTempFile adds a generated number after the prefix, so two calls in the same
        // millisecond still get different files.
        File file = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= 24) {
            //允许把 file:// Uri 交给相机
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        //自己给出ClipData，系统就不再把 file:// 改写成媒体库的 content:// Uri
        intent.setClipData(ClipData.newRawUri("", uri));
        // Grants the camera app write access to the output Uri, and read access with it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            throw new IOException("没有可用的相机", e);
        }
        return uri;
    }
}
