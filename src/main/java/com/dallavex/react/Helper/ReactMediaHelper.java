package com.dallavex.react.Helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dallavex.tbj.MainApplication;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;

/**
 * Takes a photo with the camera app, or lets the user pick an image, from the current activity,
 * and answers the callback with what came back. A cancelled request answers nothing.
 */
public class ReactMediaHelper implements ActivityEventListener {
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_GALLERY = 2;

    private final ReactApplicationContext context;
    private Callback callback;
    private File photo;

    public ReactMediaHelper(ReactApplicationContext context) {
        this.context = context;
        context.addActivityEventListener(this);
    }

    /**
     * The camera app writes the photo into a new file of the app's, whose path the callback gets.
     */
    public void openCamera(Callback callback) {
        this.callback = callback;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // From Android 7 on, a file goes to another app as a content:// URI, never as file://.
        Uri uri = FileProvider.getUriForFile(context, MainApplication.FILE_PROVIDER, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.getCurrentActivity().startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * The callback gets the URI of the picked image.
     */
    public void openPhotoGallery(Callback callback) {
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.getCurrentActivity().startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            callback.invoke(photo.getAbsolutePath());
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            callback.invoke(data.getData().toString());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
