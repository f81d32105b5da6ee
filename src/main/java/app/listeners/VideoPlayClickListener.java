/*
 * Opens the video player for a preview fragment that holds a video, passing the file path under
 * the extra key pathname; taps on items that are not videos do nothing.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.rentatro.nighrcamhdphotovidnew.activities.Videoplay;

public final class VideoPlayClickListener implements View.OnClickListener {
    public final @SuppressWarnings("InstanceVariableOfConcreteClass") MediaPreviewFragment fragment;

    @Override
    public void onClick(View view) {
        if (fragment.isVideo) {
            final Intent intent = new Intent(fragment.getActivity(), Videoplay.class);
            // The key pathname must match the key that Videoplay reads the path from.
            intent.putExtra("pathname", fragment.path);
            Log.e("TAG", "onViewCreated: " + fragment.path);
            // Started through the fragment, so the fragment must be attached to an activity at the
            // time of the tap.
            fragment.startActivity(intent);
        }
    }

    public VideoPlayClickListener(MediaPreviewFragment fragment) {
        this.fragment = fragment;
    }
}
