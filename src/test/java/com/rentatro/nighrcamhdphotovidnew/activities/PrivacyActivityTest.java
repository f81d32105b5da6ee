/*
 * Checks that PrivacyActivity's WebView loads the URL held in the privacy_link string resource,
 * read from the shadow WebView's last loaded URL.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.rentatro.nighrcamhdphotovidnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsThePrivacyPage() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals(activity.getString(R.string.privacy_link), shadowOf(activity.webView).getLastLoadedUrl());
    }
}
