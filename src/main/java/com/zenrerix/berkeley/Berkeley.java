/*
 * Base activity that hosts a server page in a WebView and lets the page's JavaScript call native
 * code through a bridge object named Mobile. A subclass calls onCreate, sets its own layout, then
 * calls GetWebView, which stores the context, prepares the shared progress dialog, attaches the
 * bridge and loads the address. Bridge methods open record screens, the history screen, sharing,
 * third-party login and server pages in GeneralActivity. Google sign-in goes through
 * startActivityForResult, after which onActivityResult hands the result to handleSignInResult,
 * which builds a server address from the account and opens it. OneSignal is started in onCreate,
 * and the id it reports is saved in preferences and appended as the device id to later built
 * addresses.
 */
package com.zenrerix.berkeley;

import BraroVik.Constants;
import BraroVik.Utils;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

public class Berkeley extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Created in onCreate, shared with each WebAppInterface that GetWebView builds, and set to
     * null by DismissProgressDialog.
     */
    ProgressDialog progressDialog = null;

    public class WebAppInterface {

        Context mContex = null;
        ProgressDialog mProgressDialog = null;
        WebView webView = null;

        public WebAppInterface(Context context, ProgressDialog progressDialog, WebView wv){
            mContex = context;
            mProgressDialog = progressDialog;
            webView = wv;
        }

        /**
         * Called by the page once it has finished loading, to hide the dialog that GetWebView may
         * have shown. A null dialog is skipped, and any exception is logged rather than thrown
         * back to the page.
         */
        @JavascriptInterface
        public void pageFullyLoaded()
        {
            try{
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
            }catch (Exception ex)
            {
                Utils.PrintError("pageFullyLoaded" + ex.getMessage(), ex);
            }
        }

        /**
         * Opens RecordActivity by sending ViewPager.NITRIC_OXIDE (0) under EXTRAS.RECORD_VIEW.
         * TabletCount, FoodReading and PulseReading follow the same pattern with indices 1, 3 and
         * 2.
         */
        @JavascriptInterface
        public void Nitric() {
            try{
                Utils.PrintInfo("android nitric");
                Intent i = new Intent(mContex, RecordActivity.class);
                i.putExtra(Constants.EXTRAS.RECORD_VIEW, Constants.ViewPager.NITRIC_OXIDE);

                // Uses the enclosing activity's startActivity, not the stored mContex.
                startActivity(i);
            }catch (Exception ex)
            {
                Utils.PrintError("Nitric " + ex.getMessage(), ex);
            }

        }

        @JavascriptInterface
        public void TabletCount(){
            try{
                Intent i = new Intent(mContex, RecordActivity.class);
                i.putExtra(Constants.EXTRAS.RECORD_VIEW, Constants.ViewPager.TABLET_COUNT);
                startActivity(i);
            }catch (Exception ex)
            {
                Utils.PrintError("TabletCount()" + ex.getMessage(), ex);
            }
        }

        @JavascriptInterface
        public void FoodReading(){
            try{
                Intent i = new Intent(mContex, RecordActivity.class);
                i.putExtra(Constants.EXTRAS.RECORD_VIEW, Constants.ViewPager.FOOD_INTAKE);
                startActivity(i);
            }catch (Exception ex)
            {
                Utils.PrintError("FoodReading()" + ex.getMessage(), ex);
            }
        }

        @JavascriptInterface
        public void PulseReading(){
            try{
                Intent i = new Intent(mContex, RecordActivity.class);
                i.putExtra(Constants.EXTRAS.RECORD_VIEW, Constants.ViewPager.BLOOD_PRESSURE);
                startActivity(i);
            }catch (Exception ex)
            {
                Utils.PrintError("PulseReading()" + ex.getMessage(), ex);
            }
        }

        /**
         * Has no try/catch, so an exception from startActivity here is not logged the way the
         * record methods log theirs.
         */
        @JavascriptInterface
        public  void History(){
            Intent i = new Intent(mContex, MainActivityHistoryActivity.class);

            startActivity(i);
        }

        @JavascriptInterface
        public  void ShowMobileAlertMessage(String winTitle,String message) {
            Utils.PrintLog("!Show Mobile Message.");

            Utils.ShowAlert(mContex,"Berkeley",message);
        }

        /**
         * Hands SHARE_TEXT to the system chooser as text/plain, so the user picks which app
         * receives it.
         */
        @JavascriptInterface
        public void NativeShare() {
            Utils.PrintLog("Nativ share!");
            String shareText = Constants.SHARE_TEXT;

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Berkeley"));
        }

        @JavascriptInterface
        public void blabla() {
            Utils.PrintLog("blabla");
        }

        @JavascriptInterface
        public void MainPage(){
            Utils.PrintLog("main page");
        }

        /**
         * Builds the intent from the activity's mContext, which GetWebView set, and starts
         * WebViewShell through the bridge's stored context.
         */
        @JavascriptInterface
        public void RedirectToCart() {
            Utils.PrintLog("JS RedirectToCart()");
            Intent i = new Intent(mContext, WebViewShell.class);
            mContex.startActivity(i);
        }

        /**
         * The page-supplied address is only written to the log; the sign-in itself runs through
         * signIn.
         */
        @JavascriptInterface
        public void AndroidGoogleLogin(String googleurl){
            Utils.PrintLog("Google Login" + googleurl);

            Utils.PrintLog("Google login");

            signIn();
        }

        /**
         * Asks for email and profile. The client is built only while mGoogleApiClient is null, so
         * repeated calls reuse the one client auto-managed by this activity. The sign-in screen's
         * result comes back to onActivityResult under RC_SIGN_IN.
         */
        private void signIn(){
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .build();

            if (mGoogleApiClient == null)
                mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                    .enableAutoManage(Berkeley.this, Berkeley.this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }

        /**
         * Opens ThrirdPartLogin and passes the page-supplied address under the extra key "url".
         */
        @JavascriptInterface
        public void AndroidFacebookLogin(String facebookLogin){
            Utils.PrintLog("Facebook Login");

            Intent i = new Intent(mContext, ThrirdPartLogin.class);
            i.putExtra("url", facebookLogin);

            startActivity(i);

        }

        /**
         * Reads the device id from the OneSignal id saved in preferences and adds an encoded time,
         * then opens the history page in GeneralActivity. For userId 42 the query reads
         * ID=42&deviceId=<saved id>&timeZone=<encoded time>.
         */
        @JavascriptInterface
        public void SaveCurrentUserId(String userId, String deviceId)
        {
            String oneSignalId = Utils.GetPreferences(Berkeley.this, "OneSignalId", "");
            String timeZone = Utils.GetEncodedDateTimeString();

            Intent i = new Intent(mContext, GeneralActivity.class);
            String url = Constants.BASE_URL() + "/history.aspx?ID=" + userId+ "&deviceId=" + oneSignalId + "&timeZone=" + timeZone;
            i.putExtra(Constants.EXTRAS.URL, url);

            startActivity(i);
        }

        /**
         * Same steps as SaveCurrentUserId, but the address targets the TrialPackInfo page and
         * carries the id under userId.
         */
        @JavascriptInterface
        public void TrialPack(String userId){
            Intent i = new Intent(mContext, GeneralActivity.class);
            String oneSignalId = Utils.GetPreferences(Berkeley.this, "OneSignalId", "");
            String timeZone = Utils.GetEncodedDateTimeString();
            String url = Constants.BASE_URL() + "/TrialPackInfo.aspx?userId=" + userId + "&deviceId=" + oneSignalId + "&timeZone=" + timeZone;
            i.putExtra(Constants.EXTRAS.URL, url);

            startActivity(i);
        }
    }

    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result.
     */
    public final int RC_SIGN_IN = Constants.REQUEST_CODES.GOOGLE_SIGN_IN;

    /**
     * Subclasses call this first and then replace the layout with their own. The dialog is created
     * last, so if an earlier step throws, progressDialog stays null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{

            OneSignal.startInit(this)
                    .init();
            // This callback may run after onCreate returns. It stores the OneSignal user id under
            // OneSignalId, where every address builder reads it, so an address built before it
            // fires carries whatever value was saved earlier.
            OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                @Override
                public void idsAvailable(String userId, String registrationId) {
                    Utils.PrintLog("OneSignal UserId= "+ userId+"");
                    Utils.SetPreferences(Berkeley.this, "OneSignalId", userId);

                    if (registrationId != null)
                        Utils.PrintLog("regist Id");

                }
            });
            // Notifications that arrive while the app is in front are shown as an in-app alert.
            OneSignal.setInFocusDisplaying(OneSignal.OSInFocusDisplayOption.InAppAlert);

            setContentView(R.layout.activity_berkeley);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Processing...");

        }catch (Exception ex){
            Utils.PrintError("OneSignal Init " + ex.getMessage(), ex);
        }
    }

    public final int REQUEST_ID_PERMISSIONS  = 10;

    /**
     * Returns true only when the camera permission is already granted. Otherwise it requests the
     * permission with REQUEST_ID_PERMISSIONS and returns false, and the user's answer arrives
     * later through the activity's permission-result callback.
     */
    private boolean checkAndRequestPermissions() {
        boolean isPermisionAllowed = false;

        Utils.PrintLog("checkAndRequestPermissions");
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_PERMISSIONS);
        } else {
            isPermisionAllowed = true;
        }

        return isPermisionAllowed;
    }

    @Override
    protected void onResume() {
        Utils.PrintInfo("Main onResume");
        super.onResume();
    }

    /**
     * Stores ctx in mContext for the bridge's later intents, applies the optional message and
     * makes the dialog non-cancelable, and optionally shows it. It then enables JavaScript,
     * attaches a new WebAppInterface as Mobile and loads url. The bridge is added before loadUrl
     * so the page's scripts can reach Mobile from the first load. A null message keeps the current
     * text, which onCreate set.
     */
    protected void GetWebView(WebView wv, String url, String progressDialogMessage, Context ctx, boolean showProgress){
        Utils.PrintInfo("GetWebView url" + url);

        try {
            mContext = ctx;

            if (progressDialogMessage != null) {
                progressDialog.setMessage(progressDialogMessage);
                progressDialog.setCancelable(false);
            }
            // GeneralActivity passes true and Login passes false. A shown dialog closes when the
            // page calls pageFullyLoaded, or through DismissProgressDialog.
            if (showProgress)
                progressDialog.show();

            WebSettings wbSeting = wv.getSettings();
            wbSeting.setJavaScriptEnabled(true); //Enable javascript in webview

            wbSeting.setRenderPriority(WebSettings.RenderPriority.HIGH);

            wv.addJavascriptInterface(new WebAppInterface(ctx, progressDialog, wv), "Mobile");//Add javascript windows object

            // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser. onPageStarted only defers to the default behaviour.
            wv.setWebViewClient(new WebViewClient(){

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

            });

            wv.loadUrl(url);

        }catch (Exception ex)
        {
            Utils.PrintError(ex.getMessage(), ex);
        }
    }

    /**
     * Set by GetWebView. RedirectToCart, signIn and the login bridge methods build their intents
     * and the GoogleApiClient from it.
     */
    Context mContext = null;
    /**
     * Created lazily by signIn and then kept for the activity's lifetime.
     */
    GoogleApiClient mGoogleApiClient = null;

    /**
     * Dismisses the shared dialog and drops it. The null check makes a repeated call harmless,
     * such as Login.onDestroy calling this and then Berkeley.onDestroy calling it again.
     */
    public void DismissProgressDialog(){
        try{
            if (progressDialog != null){
                progressDialog.dismiss();
                progressDialog = null;
            }
        }catch (Exception ex){
            Utils.PrintError("DismissProgressDialog " + ex.getMessage(), ex);
        }
    }

    @Override
    protected void onDestroy() {
        Utils.PrintLog("Berkeley super class onDestroy");
        DismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Sign-in results arrive with RC_SIGN_IN, and a null result is skipped. Results with other
     * request codes only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null)
                handleSignInResult(result);
        }
    }

    /**
     * On success, reads the account's names and id and builds the test.aspx address, encoding both
     * names with Uri.encode. It then appends DeviceId and timeZone and opens the address in
     * GeneralActivity. A given name containing a space is sent with %20 in its place. On failure,
     * only the status message is logged.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Utils.PrintLog("handleSignInResult:" + result.isSuccess());

        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            // Get account's email address and name
            String email = acct.getEmail();
            String firstName = acct.getGivenName();
            String lastName = acct.getFamilyName();
            String accessToken = "test";
            String gooleId = acct.getId();

            Utils.PrintLog("Sign id success : email = " + email +" firstName = "
                    + firstName
                    + " lastName = " + lastName
                    + " accessToken = " + accessToken
                    + "googleId = " + gooleId);

            String url = Constants.BASE_URL() + "test.aspx?access_token=" + accessToken +"&firstName=" + Uri.encode(firstName) + "&lastname=" + Uri.encode(lastName) + "&googleId=" + gooleId;
            String timeZone = Utils.GetEncodedDateTimeString();
            String uuid = Utils.GetPreferences(this, "OneSignalId", "");
            String requestStr = "&DeviceId=" + uuid + "&timeZone=" + timeZone;
            url += requestStr;

            Intent i = new Intent(this, GeneralActivity.class);
            i.putExtra(Constants.EXTRAS.URL, url);

            startActivity(i);
        } else {
            String err = "Sign success = false Result StatusMessage = " + result.getStatus().getStatusMessage();
            Utils.PrintLog(err);
        }
    }

    /**
     * Callbacks from the auto-managed GoogleApiClient; only a successful connection is logged.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Utils.PrintLog("Connected");
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
