/*
 * Pins the colour rules that turn a scanned strip colour into a nitric oxide reading, and the
 * helpers the screens share. Readings come from the nearest reference colour by CIELAB distance,
 * by other measures or by HSV with a cutoff, and fixed bounds then map a reading to its type.
 */
package BraroVik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;

import com.zenrerix.berkeley.ClipDatas;
import com.zenrerix.berkeley.GeneralActivity;
import com.zenrerix.berkeley.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The colour rules and the helpers that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void rgbReadingIsTheNearestReferenceInCielab() {
        ResultLnkDistance exact = Utils.GetNitricOxideValueUsingRGB(235, 125, 172, false);
        assertEquals(305, exact.getResult());
        assertEquals(0.0, exact.getDistance(), 1e-9);

        // One red step off a reference still finds that reference, and the reported distance is
        // exactly the CIELAB distance from the scanned colour to it.
        ResultLnkDistance near = Utils.GetNitricOxideValueUsingRGB(Color.rgb(236, 125, 172), true);
        assertEquals(305, near.getResult());
        assertEquals(Utils.GetDistaneUsingCIELAB("", "", 236, 125, 172, 235, 125, 172), near.getDistance(), 1e-9);

        assertEquals(0, Utils.GetNitricOxideValueUsingRGB(255, 255, 255, false).getResult());
        assertEquals(870, Utils.GetNitricOxideValueUsingRGB(231, 78, 149, false).getResult());
    }

    @Test
    public void typeFollowsTheReadingBounds() {
        // Readings on each side of every bound: upper bounds are inclusive, so 100 is DEPLETED and
        // 101 LOW, 434 THRESHOLD and 435 TARGET; 870 and above is HIGH, and a negative reading
        // gives a text that carries the reading.
        int[] readings = {0, 100, 101, 220, 221, 434, 435, 869, 870, -1};
        String[] types = {"DEPLETED", "DEPLETED", "LOW", "LOW", "THRESHOLD", "THRESHOLD", "TARGET", "TARGET", "HIGH", "Umknown : -1"};
        for (int i = 0; i < readings.length; i++)
            assertEquals(types[i], Utils.GetNitricOxideType(readings[i]));
    }

    @Test
    public void otherAlgorithmsPickTheirNearestReference() {
        assertEquals(0, Utils.GetNitricOxydeValueUsingNewAlgo(Color.rgb(255, 0, 0)));
        assertEquals(200, Utils.GetNitricOxydeValueUsingNewAlgo(Color.rgb(240, 10, 10)));
        assertEquals(415, Utils.GetNitricOxydeValueUsingNewAlgo(Color.rgb(100, 10, 10)));

        assertEquals(305, Utils.GetNitricOxideValueUsingMeanDifference(Color.rgb(235, 125, 172)));
        assertEquals(0, Utils.GetNitricOxideValueUsingMeanDifference(Color.WHITE));
    }

    @Test
    public void hsvReadingIsTheNearestReferenceUnlessTooFar() {
        float[] strip = Utils.rgbToHsvUsingNativ(235, 125, 172);
        // The HSV rule takes hue in degrees, as the 340 below shows, and answers with the reading
        // followed by the matched reference's code.
        assertEquals("305 R51", Utils.GetNitricOxideValueUsingHSV(strip[0], strip[1], strip[2]));
        assertEquals("870 R115", Utils.GetNitricOxideValueUsingHSV(340, 0.9f, 0.9f));
        // A dark colour far from every reference gets a message instead of a reading.
        assertEquals("The nitric oxide can not be calculated using the scanned color",
                Utils.GetNitricOxideValueUsingHSV(160, 1f, 0.1f));
    }

    @Test
    public void distancesAndHsv() {
        assertEquals(0.0, Utils.GetDistance(10, 20, 30, 10, 20, 30), 0);
        // The expected value spells out the weighted sum for white against black, so a change to
        // any channel weight fails here.
        assertEquals(Math.sqrt((639L * 255 * 255 >> 8) + 4L * 255 * 255 + (640L * 255 * 255 >> 8)),
                Utils.GetDistance(255, 255, 255, 0, 0, 0), 1e-9);

        // Hue comes back as a fraction of a turn, red 0, green a third, blue two thirds;
        // saturation and value run from 0 to 1.
        assertArrayEquals(new double[]{0, 1, 1}, Utils.rgbToHsv(255, 0, 0), 1e-9);
        assertArrayEquals(new double[]{1 / 3.0, 1, 1}, Utils.rgbToHsv(0, 255, 0), 1e-9);
        assertArrayEquals(new double[]{2 / 3.0, 1, 1}, Utils.rgbToHsv(0, 0, 255), 1e-9);
        // Channels are on a 0 to 255 scale and may be fractional: grey at 127.5 has value 0.5 and
        // no hue or saturation.
        assertArrayEquals(new double[]{0, 0, 0.5}, Utils.rgbToHsv(127.5, 127.5, 127.5), 1e-9);
    }

    @Test
    public void helpers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals("none", Utils.GetPreferences(activity, "Key", "none"));
        Utils.SetPreferences(activity, "Key", 12);
        // An int that is stored reads back as its decimal text.
        assertEquals("12", Utils.GetPreferences(activity, "Key", "none"));

        assertEquals("1.1.9", Utils.GetVersion(activity));
        // A date, a plus sign, then hours and minutes with the colon percent-encoded as %3A.
        assertTrue(Utils.GetEncodedDateTimeString().matches("\\d{4}-\\d{2}-\\d{2}\\+\\d{2}%3A\\d{2}"));

        Utils.ShowToast(activity, "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        ClipDatas.clipPainText(activity, "reading", "305");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("305", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Utils.RedirectToGeneralIntent(activity, "?page=2");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Opening GeneralActivity from the captured intent shows that the redirect loads the
        // default URL with the suffix appended.
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class, started).setup().get();
        assertEquals(Constants.DEFAULT_URL() + "?page=2", shadowOf((WebView) general.findViewById(R.id.mainWebView)).getLastLoadedUrl());
    }
}
