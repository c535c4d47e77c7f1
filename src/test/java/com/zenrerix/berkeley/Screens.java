package com.zenrerix.berkeley;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import BraroVik.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

/** Opens the app's screens as the app does, and reads what they show and start. */
final class Screens {

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent nextStarted(Class<? extends Activity> screen, Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        // This also takes the intent off the queue. When nothing was started, started is null and
        // this throws NullPointerException.
        if (!started.getComponent().getClassName().equals(screen.getName()))
            throw new AssertionError("started " + started.getComponent().getClassName() + ", not " + screen.getName());
        return started;
    }

    static <T extends Activity> T openStarted(Class<T> screen, Activity from) {
        return open(screen, nextStarted(screen, from));
    }

    /** Opens the record screen on the back camera, turned 90 degrees, with CAMERA granted, once its camera task is done. */
    static RecordActivity openRecord(ActivityController<RecordActivity> screen) throws Exception {
        Camera.CameraInfo backCamera = new Camera.CameraInfo();
        // Camera 0 is the back camera. Its 90 degrees becomes the preview's display orientation.
        backCamera.orientation = 90;
        ShadowCamera.addCameraInfo(0, backCamera);
        // CAMERA is granted before setup, so onCreate opens the camera instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecordActivity record = screen.setup().get();
        awaitCamera(record);
        return record;
    }

    /** Waits for the record screen's camera task and the preview that it adds. */
    static void awaitCamera(RecordActivity record) throws Exception {
        ((AsyncTask<?, ?, ?>) record.mCameraAsyncTask).get();
        // This lets the task's result and the posted work that adds the preview run. The preview
        // is missing until then.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static GeneralActivity openGeneral(String url) {
        return open(GeneralActivity.class, new Intent(RuntimeEnvironment.getApplication(), GeneralActivity.class)
                .putExtra(Constants.EXTRAS.URL, url));
    }

    static String loadedUrl(View webView) {
        return shadowOf((WebView) webView).getLastLoadedUrl();
    }

    static Object bridge(View webView, String name) {
        return shadowOf((WebView) webView).getJavascriptInterface(name);
    }

    /** The URL that the GeneralActivity started from this screen loads. */
    static String generalUrl(Activity from) {
        // This takes the started intent off the queue, so each call reads the next
        // GeneralActivity.
        return loadedUrl(openStarted(GeneralActivity.class, from).findViewById(R.id.mainWebView));
    }

    private Screens() {
    }
}
