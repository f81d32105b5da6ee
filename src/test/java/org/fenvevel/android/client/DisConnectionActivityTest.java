/*
 * Builds DisConnectionActivity and checks that its back button finishes it.
 */
package org.fenvevel.android.client;

import static org.fenvevel.ConnectionActivityTest.tap;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisConnectionActivityTest {

    /** The disconnection screen goes back. */
    @Test
    public void disconnectionScreenGoesBack() {
        DisConnectionActivity screen = Robolectric.buildActivity(DisConnectionActivity.class).setup().get();
        tap(screen.binding.imvBack);
        assertTrue(screen.isFinishing());
    }
}
