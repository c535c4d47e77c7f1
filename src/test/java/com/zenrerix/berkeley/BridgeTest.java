/*
 * Drives the `Mobile` JavaScript bridge of a GeneralActivity page and checks what each call starts
 * or shows. Each test gets a fresh page from openPage and reads the bridge from its web view;
 * calls that leave the screen are followed by opening the started activity from its captured
 * intent, so the check is on what that screen really loads. The device id in the expected URLs
 * comes from the same preference the screens use.
 */
package com.zenrerix.berkeley;

import static com.zenrerix.berkeley.Screens.bridge;
import static com.zenrerix.berkeley.Screens.generalUrl;
import static com.zenrerix.berkeley.Screens.loadedUrl;
import static com.zenrerix.berkeley.Screens.nextStarted;
import static com.zenrerix.berkeley.Screens.open;
import static com.zenrerix.berkeley.Screens.openGeneral;
import static com.zenrerix.berkeley.Screens.openRecord;
import static com.zenrerix.berkeley.Screens.openStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import BraroVik.Constants;
import BraroVik.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The `Mobile` bridge that every page loaded by GetWebView gets, and the screens that it opens. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Any page address serves: the screen only has to load it unchanged.
     */
    private static final String PAGE = "https://app.heartwell.example/page.aspx";

    private GeneralActivity screen;
    private Berkeley.WebAppInterface mobile;

    @Before
    public void openPage() {
        screen = openGeneral(PAGE);
        mobile = (Berkeley.WebAppInterface) bridge(screen.findViewById(R.id.mainWebView), "Mobile");
    }

    /**
     * Read at check time, since the expected URLs embed whatever id the screens stored, or nothing
     * if none was stored.
     */
    private String deviceId() {
        return Utils.GetPreferences(screen, "OneSignalId", "");
    }

    @Test
    public void generalActivityLoadsItsUrlWithTheBridge() {
        assertEquals(PAGE, loadedUrl(screen.findViewById(R.id.mainWebView)));
        assertNotNull(mobile);
    }

    @Test
    public void recordPagesOpenOnTheirTab() throws Exception {
        // The order matters: the four calls must open RecordActivity on tabs 0 to 3 in this order,
        // so each index is checked against the pager's current item.
        Runnable[] calls = {mobile::Nitric, mobile::TabletCount, mobile::PulseReading, mobile::FoodReading};
        for (int page = 0; page < calls.length; page++) {
            calls[page].run();
            RecordActivity record = openRecord(Robolectric.buildActivity(RecordActivity.class, nextStarted(RecordActivity.class, screen)));
            assertEquals(page, ((ViewPager) record.findViewById(R.id.activity_view_pager_main)).getCurrentItem());
        }
    }

    @Test
    public void historyShowsTheHistoryPage() {
        mobile.History();
        Activity history = openStarted(MainActivityHistoryActivity.class, screen);
        String url = loadedUrl(history.findViewById(R.id.mainWebView));
        assertTrue(url, url.startsWith(Constants.DEFAULT_URL() + "?DeviceId=" + deviceId() + "&timeZone="));

        // Back on this screen opens the history screen again and finishes this one.
        screen.onBackPressed();
        openStarted(MainActivityHistoryActivity.class, screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alertShowsTheMessageWithOk() {
        mobile.ShowMobileAlertMessage("Title", "Saved");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title is the app name; the title passed in is not shown.
        assertEquals("Berkeley", shadowOf(dialog).getTitle().toString());
        assertEquals("Saved", shadowOf(dialog).getMessage().toString());
        assertEquals("Ok", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void shareOffersTheShareText() {
        mobile.NativeShare();
        // The share goes through a chooser titled with the app name that wraps a plain send of the
        // share text.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Berkeley", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Constants.SHARE_TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cartShowsTheCartUrl() {
        mobile.RedirectToCart();
        Activity cart = openStarted(WebViewShell.class, screen);
        assertEquals(Constants.CART_URL, loadedUrl(cart.findViewById(R.id.mainWebView)));
    }

    @Test
    public void googleSignInOpensTheAccountsPage() {
        mobile.AndroidGoogleLogin("https://accounts.example/google");
        // The sign-in is started for a result with RC_SIGN_IN; the started intent is then taken so
        // that the result can be answered against it.
        assertEquals(screen.RC_SIGN_IN, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        Intent signIn = shadowOf(screen).getNextStartedActivity();

        shadowOf(screen).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        // A cancelled sign-in starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        Intent answer = new Intent().putExtra("id", "g-17").putExtra("email", "ann@example.com")
                .putExtra("givenName", "Ann").putExtra("familyName", "Lee");
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, answer);
        // A successful one opens a page whose query carries the names and id from the answer plus
        // the device id; the email extra is not part of the checked prefix.
        String url = generalUrl(screen);
        assertTrue(url, url.startsWith(Constants.BASE_URL() + "test.aspx?access_token=test&firstName=Ann&lastname=Lee"
                + "&googleId=g-17&DeviceId=" + deviceId() + "&timeZone="));
    }

    @Test
    public void facebookLoginShowsItsUrl() {
        mobile.AndroidFacebookLogin("https://facebook.example/login");
        Activity login = openStarted(ThrirdPartLogin.class, screen);
        assertEquals("https://facebook.example/login", loadedUrl(login.findViewById(R.id.mainWebView)));
    }

    @Test
    public void savedUserOpensItsHistory() {
        // The second argument does not appear in the URL; only the id does.
        mobile.SaveCurrentUserId("42", "ignored");
        String url = generalUrl(screen);
        assertTrue(url, url.startsWith(Constants.BASE_URL() + "/history.aspx?ID=42&deviceId=" + deviceId() + "&timeZone="));
    }

    @Test
    public void trialPackOpensItsPage() {
        mobile.TrialPack("42");
        String url = generalUrl(screen);
        assertTrue(url, url.startsWith(Constants.BASE_URL() + "/TrialPackInfo.aspx?userId=42&deviceId=" + deviceId() + "&timeZone="));
    }

    @Test
    public void pageLoadedDismissesTheProgressDialog() {
        // The progress dialog shows from page creation until the page reports that it is fully
        // loaded.
        assertTrue(screen.progressDialog.isShowing());
        mobile.pageFullyLoaded();
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void googleLoginShowsItsLayout() {
        Activity login = open(GoogleLogin.class, new Intent(RuntimeEnvironment.getApplication(), GoogleLogin.class));
        // One child under the content view shows that the screen set its layout.
        assertEquals(1, ((ViewGroup) login.findViewById(android.R.id.content)).getChildCount());
    }
}
