/*
 * Fragment that shows one media item. Its arguments supply a path and a video flag, and Glide
 * loads the path into the image view. The play icon stays only for videos. Taps on the icon and on
 * the image go to VideoPlayClickListener and ShowControlsListener, each built with this fragment
 * so they can read its public fields.
 */
package app.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.util.scale.ScreenScaler;

import com.bumptech.glide.Glide;
import com.rentatro.nighrcamhdphotovidnew.R;

public class MediaPreviewFragment extends Fragment {

    public String path;
    public ImageView imageView;
    public ImageView playView;
    public boolean isVideo;
    public Callback callback;

    public interface Callback {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, path stays null and isVideo stays false, so the play icon is hidden.
        if (getArguments() != null) {
            path = getArguments().getString("path");
            // The video flag is stored under the key "type", and a missing key reads as false.
            isVideo = getArguments().getBoolean("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        imageView = view.findViewById(R.id.frag_img);
        playView = view.findViewById(R.id.frag_play);
        ScreenScaler.initMetrics(this.getContext());
        ScreenScaler.applySize(playView, 84, 100, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // GONE takes the icon out of the layout. Its click listener is still attached below, but a
        // gone view receives no taps.
        if (!isVideo) {
            playView.setVisibility(View.GONE);
        }

        // The image request is bound to this fragment's lifecycle.
        Glide.with(this).load(path).into(imageView);

        // Both listeners are created on every view creation, so a recreated view gets fresh ones
        // bound to the same fragment.
        playView.setOnClickListener(new VideoPlayClickListener(this));
        imageView.setOnClickListener(new ShowControlsListener(this));
    }
}
