package app.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.rentatro.nighrcamhdphotovidnew.R;

import java.util.Objects;

/**
 * Shows one image from path. The play icon is kept only when the item is a video.
 */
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
        // Reads the "path" and "type" arguments, where type true means video. Without arguments,
        // path stays null and isVideo stays false.
        if (getArguments() != null) {
            path = getArguments().getString("path");
            isVideo = getArguments().getBoolean("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity();
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        imageView = view.findViewById(R.id.frag_img);
        playView = view.findViewById(R.id.frag_play);
        c.z.a_2.F(this.getContext());
        c.z.a_2.q0(playView, 84, 100, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!isVideo) {
            playView.setVisibility(View.GONE);
        }

        // Obtain the image request manager bound to this fragment
        a.e.a.o.p retriever = a.e.a.b_2.c(getContext());
        // Fails with this message when getContext() is null, which happens before the fragment is
        // attached or after it is destroyed.
        Objects.requireNonNull(
                getContext(),
                "You cannot start a load on a fragment before it is attached or after it is destroyed"
        );

        a.e.a.j_2 manager;

        // When this check holds, the manager is taken from the application context instead of this
        // fragment and its child fragment manager.
        if (a.e.a.t.l.h()) {
            manager = retriever.b(getContext().getApplicationContext());
        } else {
            if (this.getActivity() != null) {
                retriever.g.a(this.getActivity());
            }
            c.o.a.z fm = this.getChildFragmentManager();
            manager = retriever.g(getContext(), fm, this, this.isVisible());
        }

        manager.m(path).w(imageView);

        // Both listeners receive the fragment itself, and they are set after the image load has
        // started.
        playView.setOnClickListener(new VideoPlayClickListener(this));
        imageView.setOnClickListener(new ShowControlsListener(this));
    }
}
