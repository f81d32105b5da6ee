/*
 * Keeps one shared list of image file paths from the app-named folder under the public Pictures
 * directory. reload rebuilds the list from disk, skipping names that start with "Edit" and sorting
 * paths in reverse string order. addPicture either puts a new path at the front or falls back to
 * reload, getPath reads by index, and count gives the size. getFolderPath returns the same folder
 * reload scans, as a string.
 */
package app.gallery;

import android.content.Context;
import android.os.Environment;

import com.rentatro.nighrcamhdphotovidnew.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ImageStore {
    /**
     * Created lazily by getInstance on its first call; there is no locking around the null check.
     */
    public static ImageStore instance;
    public ArrayList<String> paths = new ArrayList<>();

    public static String getFolderPath(Context context) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + context.getString(R.string.app_name);
    }

    public static ImageStore getInstance() {
        if (instance == null) {
            instance = new ImageStore();
        }
        return instance;
    }

    public void addPicture(File file, Context context) {
        try {
            // A path is put at the front when the list is empty or its first entry's name starts
            // with "Edit"; otherwise the folder is rescanned.
            if (this.paths.isEmpty() || new File(this.paths.get(0)).getName().startsWith("Edit")) {
                this.paths.add(0, file.toString());
            } else {
                // A rescan lists the folder, so the new file appears only if it is already on disk
                // and its name does not start with "Edit".
                reload(context);
            }
        } catch (Exception ignored) {
            // a failed rescan is dropped
        }
    }

    public int count() {
        return this.paths.size();
    }

    public boolean reload(Context context) {
        // Cleared first, so both false returns leave the list empty.
        this.paths.clear();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
        boolean exists = file.exists();
        if (!exists) {
            // A missing folder is created and reported as false with nothing listed.
            file.mkdirs();
            return false;
        }
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return false;
        }
        for (File file2 : listFiles) {
            if (!file2.getName().startsWith("Edit")) {
                this.paths.add(file2.getAbsolutePath());
            }
        }
        // Reverse order of the absolute path strings, so "IMG_2.jpg" comes before "IMG_1.jpg" in
        // the same folder.
        Collections.sort(this.paths, Collections.reverseOrder());
        return true;
    }

    public String getPath(int position) {
        // Out-of-range positions give "" rather than throwing. The position must not be negative,
        // since a negative index still reaches get.
        return (this.paths.isEmpty() || this.paths.size() <= position) ? "" : this.paths.get(position);
    }
}
