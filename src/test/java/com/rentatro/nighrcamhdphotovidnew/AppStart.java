package com.rentatro.nighrcamhdphotovidnew;

import static org.junit.Assert.assertNotNull;

import com.rentatro.nighrcamhdphotovidnew.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start command (`mvn -q test -Dtest=AppStart`): the app from its launcher in
 * Robolectric, with the config and server documents of LaunchTest served on this machine, printing
 * each screen that opens with its visible texts, until the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.ShadowStartIfNeeded.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver(System.getProperty("country", "us"), LaunchTest.CONFIG, LaunchTest.KEYS).serve();
        driver.print = true;
        try {
            assertNotNull(driver.launchUntil(StartActivity.class, 60000));
        } finally {
            driver.stop();
        }
    }
}
