/*
 * Starts the app as a device would and checks the hand-off from the launcher's splash screen to
 * Login. The main looper only moves when the test idles it, so nothing the splash schedules
 * happens until then.
 */
package com.zenrerix.berkeley;

import static com.zenrerix.berkeley.Screens.loadedUrl;
import static com.zenrerix.berkeley.Screens.open;
import static com.zenrerix.berkeley.Screens.openStarted;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import BraroVik.Constants;
import BraroVik.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app as it starts: the manifest's launcher activity, then Login after the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenLogin() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenrerix.berkeley");
        Activity splash = open(LoadingPage.class, launch);
        // Login is not started at once; it waits for the looper to move on.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Login login = openStarted(Login.class, splash);
        String url = loadedUrl(login.findViewById(R.id.mainWebView));
        System.out.println("Showing: " + login.getClass().getSimpleName() + "\nURL: " + url);

        // A device id is stored by the time Login loads its URL, which carries it along with a
        // time zone.
        String deviceId = Utils.GetPreferences(login, "OneSignalId", "");
        assertFalse(deviceId.isEmpty());
        assertTrue(url, url.startsWith(Constants.DEFAULT_URL() + "?DeviceId=" + deviceId + "&timeZone="));
        // The splash finishes as it hands over, so back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashPausedAndResumedOpensLoginOnce() {
        ActivityController<LoadingPage> splash = Robolectric.buildActivity(LoadingPage.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A pause and resume partway through the wait must not lead to a second Login.
        splash.pause().resume();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        openStarted(Login.class, splash.get());
        // Exactly one Login start is queued after the wait.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
