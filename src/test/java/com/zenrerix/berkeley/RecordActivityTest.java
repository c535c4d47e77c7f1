/*
 * Exercises the record screen, opened on its nitric oxide tab with camera access granted and its
 * camera task finished. Camera tests feed handmade NV21 frames to the shadow camera and read the
 * label and the page a tap opens; others cover the tab pages and their `MobileInt` bridge, the
 * manual-read swap, the preview after a pause, the preview-size rules and the permission requests.
 */
package com.zenrerix.berkeley;

import static com.zenrerix.berkeley.Screens.awaitCamera;
import static com.zenrerix.berkeley.Screens.bridge;
import static com.zenrerix.berkeley.Screens.generalUrl;
import static com.zenrerix.berkeley.Screens.loadedUrl;
import static com.zenrerix.berkeley.Screens.openRecord;
import static com.zenrerix.berkeley.Screens.openStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import BraroVik.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.List;

/** The record screen: its tabs, the camera reader, the manual read and the `MobileInt` bridge. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    private Intent nitricOxide;
    private ActivityController<RecordActivity> screen;
    private RecordActivity record;
    private ViewPager pager;

    @Before
    public void openRecordScreen() throws Exception {
        nitricOxide = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class)
                .putExtra(Constants.EXTRAS.RECORD_VIEW, Constants.ViewPager.NITRIC_OXIDE);
        screen = Robolectric.buildActivity(RecordActivity.class, nitricOxide);
        record = openRecord(screen);
        pager = record.findViewById(R.id.activity_view_pager_main);
    }

    @Test
    public void tabsLoadTheirPagesWithTheBridge() {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) record.findViewById(R.id.activity_main_tabs)).getChildAt(0);
        String[] titles = {"Nitric Oxide", "Tablet count", "Blood pressure", "NO intake"};
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());

        // Pages 1 to 3 are selected one by one before their URLs are read; each loads its page
        // with a time zone parameter and carries the `MobileInt` bridge.
        String[] pages = {"TabletCount.aspx", "BloodPressure.aspx", "noIntake.aspx"};
        View[] webViews = {record.tabletCountView.findViewById(R.id.mainWebView),
                record.bloodPressure.findViewById(R.id.mainWebViewBloodPressure),
                record.food_NOIntake.findViewById(R.id.mainWebView)};
        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(i + 1);
            String url = loadedUrl(webViews[i]);
            assertTrue(url, url.startsWith(Constants.BASE_URL() + pages[i] + "?timeZone="));
            assertTrue(bridge(webViews[i], "MobileInt") instanceof RecordActivity.SwitchInterface);
        }
    }

    /** An NV21 frame, black but for a square at its centre of the given luminance and chroma. */
    private static byte[] frame(Camera.Size size, int y, int u, int v) {
        int width = size.width, height = size.height;
        // NV21 takes width times height luminance bytes plus half as many again for chroma.
        byte[] data = new byte[width * height * 3 / 2];
        // Chroma 128 decodes to zero, and the luminance left at 0 makes the rest of the frame
        // black.
        Arrays.fill(data, width * height, data.length, (byte) 128);
        // The 16 by 16 square covers the 11 by 11 block that the preview averages around the
        // centre, so every sampled pixel has the given colour.
        for (int row = height / 2 - 8; row < height / 2 + 8; row++) {
            for (int column = width / 2 - 8; column < width / 2 + 8; column++) {
                data[row * width + column] = (byte) y;
                // Same index as the preview's decoder: one V and U pair per two columns of every
                // two rows; both pixels of a pair write the same values.
                int chroma = width * height + (row / 2) * width + (column & ~1);
                data[chroma] = (byte) v;
                data[chroma + 1] = (byte) u;
            }
        }
        return data;
    }

    @Test
    public void cameraReadsTheStripColourAtTheCentre() {
        TextView label = record.nitricOxideView.findViewById(R.id.lbDynamicNitricOxideRead);
        Camera.Size size = record.mCamera.getParameters().getPreviewSize();
        ShadowCamera camera = shadowOf(record.mCamera);

        // Decodes to 235, 125, 172: reference strip colour R51, reading 305
        camera.invokePreviewCallback(frame(size, 163, 133, 179));
        assertEquals("Nitric Oxide value basing on color : 305", label.getText().toString());
        // The back camera reports 90 and the display is unrotated, so (90 − 0 + 360) % 360 gives
        // 90.
        assertEquals(90, camera.getDisplayOrientation());

        record.mCameraPreview.performClick();
        // A tap on the preview sends the reading shown, 305, with its type from the bounds in
        // Utils: 221 to 434 is THRESHOLD.
        assertEquals(Constants.BASE_URL() + "NoResult?reading=305&type=THRESHOLD", generalUrl(record));

        // Decodes to 0, 255, 1: green, far from every strip colour
        camera.invokePreviewCallback(frame(size, 150, 44, 21));
        // The far colour leaves the label on the last reading instead of replacing it.
        assertEquals("Nitric Oxide value basing on color : 305", label.getText().toString());
    }

    @Test
    public void resumedScreenShowsOnePreviewOnItsNewCamera() throws Exception {
        Camera first = record.mCamera;
        // Pausing and resuming starts a new camera task, so the test waits for it before reading
        // the preview.
        screen.pause().resume();
        awaitCamera(record);

        ViewGroup container = (ViewGroup) record.mCameraPreview.getParent();
        // One preview sits first among the container's children and holds a camera other than the
        // one from before the pause.
        assertEquals(6, container.getChildCount());
        assertSame(record.mCameraPreview, container.getChildAt(0));
        assertNotSame(first, record.mCameraPreview.mCamera);
    }

    @Test
    public void previewSizeFitsTheContainer() {
        Camera camera = Camera.open();
        List<Camera.Size> sizes = Arrays.asList(camera.new Size(320, 240), camera.new Size(640, 480), camera.new Size(1280, 720));

        // Portrait 720 by 1280 is compared as 1280 / 720 = 1.78, which only the 1280 by 720 size
        // matches.
        assertEquals(1280, Cameras.getBestPreviewSize(sizes, 720, 1280, true).width);
        // 1200 / 900 = 1.33 ties the two 4:3 sizes, and the larger area wins.
        assertEquals(640, Cameras.getBestPreviewSize(sizes, 1200, 900, false).width);
        assertEquals(320, Cameras.getBestPreviewSize(sizes, 0, 0, true).width);

        // Turned, 1280 by 720 is 720 by 1280; the scale is max(720/720, 1000/1280) = 1, so the
        // preview keeps its size and runs past the 1000 height.
        assertArrayEquals(new int[]{720, 1280}, Cameras.getProportionalDimension(sizes.get(2), 720, 1000, true));
        // Scale max(1000/640, 600/480) = 1.5625 gives 1000 by 750, filling the width and running
        // past the 600 height.
        assertArrayEquals(new int[]{1000, 750}, Cameras.getProportionalDimension(sizes.get(1), 1000, 600, false));
        assertArrayEquals(new int[]{ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT},
                Cameras.getProportionalDimension(sizes.get(1), 0, 0, true));
    }

    @Test
    public void switchToManualShowsTheManualRead() {
        record.nitricOxideView.findViewById(R.id.imvSwitchToManual).performClick();
        // The manual page takes the camera page's place in the pager rather than being added
        // beside it.
        assertSame(pager, record.manualRead.getParent());
        assertNull(record.nitricOxideView.getParent());
        String url = loadedUrl(record.manualRead.findViewById(R.id.mainWebView));
        assertTrue(url, url.startsWith(Constants.BASE_URL() + "NoRecord.aspx?timeZone="));
    }

    @Test
    public void savedRecordsOpenTheirPages() {
        pager.setCurrentItem(Constants.ViewPager.TABLET_COUNT);
        RecordActivity.SwitchInterface mobileInt = (RecordActivity.SwitchInterface)
                bridge(record.tabletCountView.findViewById(R.id.mainWebView), "MobileInt");

        mobileInt.BloodPressureSaved("7");
        assertEquals(Constants.BASE_URL() + "BloodPressureAccept.aspx?ID=7", generalUrl(record));
        mobileInt.NoSaved("7");
        assertEquals(Constants.BASE_URL() + "NoResultAccept.aspx?ID=7", generalUrl(record));
        mobileInt.TabletCountSaved("7", "3");
        // A saved tablet count opens the history page rather than a page with the record id.
        assertEquals(Constants.BASE_URL() + "History", generalUrl(record));
        mobileInt.IntakeSupplementSaved("7");
        assertEquals(Constants.BASE_URL() + "IntakeSupplement.aspx?ID=7", generalUrl(record));
        mobileInt.IntakeFoodSaved("7");
        assertEquals(Constants.BASE_URL() + "IntakeFood.aspx?ID=7", generalUrl(record));

        mobileInt.MainPage();
        openStarted(MainActivityHistoryActivity.class, record);
        record.onBackPressed();
        openStarted(MainActivityHistoryActivity.class, record);
        assertTrue(record.isFinishing());
    }

    /** Hands the answer to a permission request back to the screen as the system does. */
    private void answer(ShadowActivity.PermissionsRequest request, int result) {
        // Builds the result the framework delivers for a permission request, the names and one
        // result, and hands it through the activity's own permission-result dispatch so that the
        // screen's handler runs as on a device.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        shadowOf(record).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
    }

    @Test
    public void cameraWaitsForPermissionAskedUntilRefusedForGood() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        screen = Robolectric.buildActivity(RecordActivity.class, nitricOxide).setup();
        record = screen.get();
        // Without the permission no camera task is started; the screen asks for CAMERA instead.
        assertNull(record.mCameraAsyncTask);
        ShadowActivity.PermissionsRequest asked = shadowOf(record).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);

        ShadowPackageManager packageManager = shadowOf(record.getPackageManager());
        packageManager.setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // A refusal while a rationale would still be shown leads to a fresh request.
        answer(asked, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest again = shadowOf(record).getLastRequestedPermission();
        assertNotSame(asked, again);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, again.requestedPermissions);

        // "Don't ask again": the system refuses at once, so the screen stops asking
        packageManager.setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        answer(again, PackageManager.PERMISSION_DENIED);
        // The last request is still the earlier one, so no new request was made.
        assertSame(again, shadowOf(record).getLastRequestedPermission());

        // Granted later in the settings: the camera opens when the screen resumes
        screen.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.resume();
        // The resume finds the permission granted and starts the camera task, whose preview lands
        // in the nitric oxide page.
        awaitCamera(record);
        assertSame(record.nitricOxideView, record.mCameraPreview.getParent());
    }
}
