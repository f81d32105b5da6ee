/*
 * Checks PhotoViewActivity over the paths held by the ImageStore singleton. The ViewPager starts
 * at the "pos" extra and has one page per path. Each page is a MediaPreviewFragment: a video
 * path's play view opens Videoplay with the path in "pathname", and clicks on the image flip the
 * activity's top and bottom bars. The store is filled before the activity is built, and the pager
 * is expected to show exactly these paths.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.gallery.ImageStore;
import app.listeners.MediaPreviewFragment;

import com.rentatro.nighrcamhdphotovidnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {

    /** The viewer opens the store at pos; a video page plays in Videoplay; a tap toggles both bars. */
    @Test
    public void pagesFromPosPlaysVideosAndTapsToggleTheBars() {
        // Three paths with the .mp4 at index 1, so pos 1 lands on the video page.
        ImageStore.getInstance().paths = new ArrayList<>(Arrays.asList("/p/c.jpg", "/p/b.mp4", "/p/a.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class).putExtra("pos", 1);
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        // Idling lets the pager attach its fragments before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.photo_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        // Asks the adapter for the fragment at index 1, so its path and views can be checked.
        MediaPreviewFragment page = (MediaPreviewFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals("/p/b.mp4", page.path);

        page.playView.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Videoplay.class.getName(), player.getComponent().getClassName());
        assertEquals("/p/b.mp4", player.getStringExtra("pathname"));

        // The first tap hides both bars and the second shows them again: each tap flips the state.
        page.imageView.performClick();
        assertEquals(View.GONE, activity.topBar.getVisibility());
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        page.imageView.performClick();
        assertEquals(View.VISIBLE, activity.topBar.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());

        // a photo page has no play icon
        MediaPreviewFragment photo = (MediaPreviewFragment) pager.getAdapter().instantiateItem(pager, 0);
        // Index 0 holds "/p/c.jpg"; its play view is GONE, so it takes no space.
        assertEquals(View.GONE, photo.playView.getVisibility());
    }
}
