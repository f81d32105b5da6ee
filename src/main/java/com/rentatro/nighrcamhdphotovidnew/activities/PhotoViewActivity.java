package com.rentatro.nighrcamhdphotovidnew.activities;

import app.gallery.ImageStore;
import app.listeners.MediaPreviewFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rentatro.nighrcamhdphotovidnew.R;

/**
 * Full-screen viewer that pages through ImageStore's paths, starting at the "pos" extra, with one
 * MediaPreviewFragment per item. A tap on a page shows or hides topBar and bottomBar
 * (ShowControlsListener); the play icon of a video page opens Videoplay (VideoPlayClickListener).
 */
public class PhotoViewActivity extends AppCompatActivity implements MediaPreviewFragment.Callback {
    public RelativeLayout topBar;
    public RelativeLayout bottomBar;
    public ViewPager viewPager;
    public ImageStore photoStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        photoStore = ImageStore.getInstance();
        topBar = findViewById(R.id.photo_top_bar);
        bottomBar = findViewById(R.id.photo_bottom_bar);
        viewPager = findViewById(R.id.photo_pager);

        findViewById(R.id.photo_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return photoStore.paths.size();
            }

            /**
             * A page for the path at position; a path ending in ".mp4" is a video.
             */
            @Override
            public Fragment getItem(int position) {
                String path = photoStore.paths.get(position);
                Bundle arguments = new Bundle();
                arguments.putString("path", path);
                arguments.putBoolean("type", path.endsWith(".mp4"));
                MediaPreviewFragment fragment = new MediaPreviewFragment();
                fragment.setArguments(arguments);
                fragment.callback = PhotoViewActivity.this;
                return fragment;
            }
        });

        // ViewPager keeps the position within 0..count-1.
        viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0), false);
    }
}
