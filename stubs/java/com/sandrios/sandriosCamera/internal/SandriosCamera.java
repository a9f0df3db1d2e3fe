// Stand-in for the SandriosCamera camera device library (not served by any registry): starts the
// system image capture for result; the intent carries, under MEDIA_PATH, a file path for the photo.
package com.sandrios.sandriosCamera.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class SandriosCamera {

    /** The result extra holding the photo's file path. */
    public static final String MEDIA_PATH = "com.sandrios.sandriosCamera.camera_video_file_path";

    private final Activity activity;
    private final int requestCode;
    private boolean showPicker;
    private int mediaAction;
    private boolean imageCropping;

    public SandriosCamera(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public SandriosCamera setShowPicker(boolean showPicker) {
        this.showPicker = showPicker;
        return this;
    }

    public SandriosCamera setMediaAction(int mediaAction) {
        this.mediaAction = mediaAction;
        return this;
    }

    public SandriosCamera enableImageCropping(boolean imageCropping) {
        this.imageCropping = imageCropping;
        return this;
    }

    public void launchCamera() {
        File target = new File(activity.getCacheDir(), "sandrios_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MEDIA_PATH, target.getAbsolutePath());
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w("SandriosCamera", "No camera app: " + e.getMessage());
        }
    }
}
