/*
 * Runs after GPUImageView has saved a filtered picture: it shows the saved image as the gallery
 * button thumbnail, records its URI as the latest image, and then refreshes the activity's media
 * store and adds the new file to it.
 */
package app.listeners;

import android.net.Uri;

import com.bumptech.glide.Glide;

import com.rentatro.nighrcamhdphotovidnew.activities.MainActivity;

import app.gallery.ImageStore;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class PhotoPickedListener implements GPUImageView.OnPictureSavedListener {

    public final MainActivity activity;
    public final String fileName;

    public PhotoPickedListener(MainActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onPictureSaved(Uri uri) {
        Glide.with(activity)
                .asDrawable()
                .load(uri)
                .into(activity.galleryButton);

        // lastImageUri is static, so the value outlives this activity instance.
        MainActivity.lastImageUri = uri;
        activity.mediaStore.reload(activity);
        // The file is rebuilt from the folder path and the name given at construction, not derived
        // from the URI.
        activity.mediaStore.addPicture(new File(ImageStore.getFolderPath(activity), fileName), activity);
    }
}
