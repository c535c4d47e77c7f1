/*
 * Runs a four-tab recording screen: a camera colour picker for nitric oxide readings, plus web
 * pages for tablet count, blood pressure and food intake. onCreate inflates every panel, requests
 * camera permission and installs MyPagerAdapter. onResume starts CameraAsyncTask, which opens the
 * camera off the main thread and then adds a CameraColorPickerPreview to the nitric oxide panel on
 * the main thread; onPause cancels the task and releases the camera. The preview sends colours to
 * onColorSelected for a live label and sends taps to onClick, which opens the result page.
 * Selecting a tab reloads its WebView, whose scripts call back through SwitchInterface, and the
 * static NO_READ_TYPE decides whether page 0 shows the camera panel or the manual-read page.
 */
package com.zenrerix.berkeley;

import BraroVik.Constants;
import BraroVik.ResultLnkDistance;
import BraroVik.Utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for tab changes, preview colours, preview clicks and web page results,
 * so the shared fields below are written by lifecycle methods and read by the camera task and the
 * pager adapter.
 */
public class RecordActivity extends Berkeley
        implements ViewPager.OnPageChangeListener, CameraColorPickerPreview.OnColorSelectedListener, View.OnClickListener,DownloadWebPageDelegate {

    static Camera camera;
    Button btHelp;
    protected Camera mCamera;
    protected CameraAsyncTask mCameraAsyncTask;
    /**
     * Set by onColorSelected and read by onClick; a tap before any colour arrives uses the int
     * default of 0.
     */
    protected int mSelectedColor;
    protected Interpolator mConfirmSaveMessageInterpolator;
    protected FrameLayout mPreviewContainer;
    protected CameraColorPickerPreview mCameraPreview;
    /**
     * Updated by both onPageScrolled and onPageSelected, and starts at the nitric oxide page.
     */
    private int mCurrentPageId;
    /**
     * Read from the is_portrait resource in initViews and passed to the Cameras sizing helpers
     * together with the container's width and height.
     */
    protected boolean mIsPortrait;
    protected View mPointerRing;
    private PagerSlidingTabStrip mTabs;
    private ViewPager mViewPager;
    private TextView lbDynamicNitricOxideRead = null;
    /**
     * Fixed pager positions; the fourth page is matched against Constants.ViewPager.FOOD_INTAKE
     * instead of a constant in this class.
     */
    private static final int PAGE_ID_CAPTURE_NITRIC_OXIDE = 0;
    private static final int PAGE_ID_TABLET_COUNT = 1;
    private static final int PAGE_ID_BLOOD_PRESSURE = 2;

    ImageView imvBack = null;
    protected String action = null;
    //Panels
    View nitricOxideView = null;
    View tabletCountView = null;
    View bloodPressure = null;
    View food_NOIntake = null;
    View noEditManualInput = null;
    View manualRead = null;

    ImageView imvNitricOxideSwitchToManual =null;

    // A safe way to get an instance of the Camera object.
    private Camera getCameraInstance() {

        // A camera held from an earlier open is stopped, unhooked from its preview callback and
        // released first, because Camera.open throws while the device is still held.
        if(mCamera!=null) {
            Utils.PrintLog("Releasing Camera");
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera=null;
        }

        try {
            Utils.PrintLog("Camera initialized !");
            // Opens camera id 0. If this fails, the exception is logged and mCamera is left null,
            // so every caller must treat a null return as no camera.
            mCamera = Camera.open(0);

        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
            Utils.PrintError("Error getCameraInstance() " + e.getMessage(), e);
        }
        return mCamera;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            Intent intent = getIntent();
            // Vindex picks the tab shown first and defaults to the nitric oxide page; it is
            // applied only at the end, once the adapter is installed.
            int Vindex = intent.getIntExtra(Constants.EXTRAS.RECORD_VIEW, Constants.ViewPager.NITRIC_OXIDE);

            mCurrentPageId = PAGE_ID_CAPTURE_NITRIC_OXIDE;

            Utils.PrintInfo("onCreate");

            setContentView(R.layout.activity_recorder);
            imvBack = findViewById(R.id.imvBack);
            imvBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Each panel is inflated here and handed back by MyPagerAdapter, so recreating the
            // adapter reuses these same View objects.
            nitricOxideView = View.inflate(this, R.layout.view_nitric_oxide_read, null);
            tabletCountView = View.inflate(this, R.layout.view_tablet_count, null);
            bloodPressure = View.inflate(this, R.layout.view_blood_pressure, null);
            food_NOIntake = View.inflate(this, R.layout.view_food_intake, null);
            noEditManualInput = View.inflate(this, R.layout.view_no_edit, null);
            manualRead = View.inflate(this,R.layout.view_manual_read,null);



            // Every new screen starts in automatic camera mode, which overrides a manual choice
            // left in the static field by an earlier instance.
            NO_READ_TYPE = NO_READ_AUTO;

            // The result is ignored. If permission is missing, the system dialog is shown, and
            // onResume starts the camera only when CAMERA is granted.
            checkAndRequestPermissions();
            MyPagerAdapter adapter = new MyPagerAdapter();

            mTabs = findViewById(R.id.activity_main_tabs);
            mViewPager = findViewById(R.id.activity_view_pager_main);
            mViewPager.setAdapter(adapter);
            mTabs.setViewPager(mViewPager);
            mTabs.setOnPageChangeListener(this);
            // A limit of 5 is higher than the four pages, so all of them stay instantiated instead
            // of being destroyed as the user swipes.
            mViewPager.setOffscreenPageLimit(5);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // initViews inflates a second nitric oxide panel and points the preview container and
            // pointer ring at it, which is why the label below is looked up afterwards.
            initViews();

            lbDynamicNitricOxideRead = nitricOxideView.findViewById(R.id.lbDynamicNitricOxideRead);// re initializing since nitric oxide view was re initialized
            Utils.PrintLog("View extra ViewPager to select == " + String.valueOf(Vindex));
            mViewPager.setCurrentItem(Vindex);


        } catch (Exception ex) {
            // Any setup failure is only logged, and the activity stays open with whatever was
            // built before the failure.
            Utils.PrintError(ex.getMessage(), ex);
        }

    }


    /**
     * Method to switch to manual read
     */
    private void SwitchToManualRead(){
        try{
            Utils.PrintLog("Switching to manual read");
            // The static mode is set before the adapter is replaced, so instantiateItem returns
            // the manual-read panel for page 0.
            NO_READ_TYPE=NO_READ_MANUAL;
            mViewPager.setCurrentItem(PAGE_ID_CAPTURE_NITRIC_OXIDE);



            WebView mainWebViewIpnutTypes  = noEditManualInput.findViewById(R.id.mainWebView);
            mainWebViewIpnutTypes.getSettings().setJavaScriptEnabled(true);

            // Lets scripts in the loaded page call the SwitchInterface methods through a global
            // object named MobileInt.
            mainWebViewIpnutTypes.addJavascriptInterface(new SwitchInterface(this), "MobileInt");

            super.GetWebView(mainWebViewIpnutTypes, Constants.BASE_URL()+"NoRecord", null, this,true);

            // A fresh adapter makes the pager rebuild its pages, which is how the mode change
            // takes effect.
            MyPagerAdapter adapter = new MyPagerAdapter();
            mViewPager.setAdapter(adapter);

        }catch(Exception ex){
            Utils.PrintError(ex.getMessage(),ex);
        }

    }

    private void SwitchToAutomaticRead(){
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.PrintInfo("RecordActiviti onResume");
        Utils.PrintLog("onResume curentPage  = " + String.valueOf(mCurrentPageId));
        Utils.PrintLog("Executing Camera AsyncTask");
        // Without the CAMERA permission no task runs, so the nitric oxide panel shows no preview
        // until a later resume with the permission granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            executeCameraAsyncTask();
    }


    private void executeCameraAsyncTask() {

        try {
            // The container is looked up again from the current nitric oxide panel, because
            // initViews replaced the panel first inflated in onCreate.
            mPreviewContainer = nitricOxideView.findViewById(R.id.activity_color_picker_preview_container);
            mCameraAsyncTask = new CameraAsyncTask();
            mCameraAsyncTask.execute();
            Utils.PrintLog("Asynchronous task executed successfully");
        } catch (Exception ex) {
            Utils.PrintError("Error when executing camera asynchronous task",ex);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.PrintLog("onPause");
        try {
            // Cancel task to get camera instance
            if (mCameraAsyncTask != null) {
                // Cancelling keeps onPostExecute from attaching a preview; if the task had already
                // finished, mCamera holds the open camera and is released just below.
                mCameraAsyncTask.cancel(true);

                // Release the camera for other applications
                if (mCamera != null) {
                    Utils.PrintLog("Releasing Camera");
                    mCamera.stopPreview();
                    mCamera.setPreviewCallback(null);

                    mCamera.release();
                    mCamera = null;
                }
                // Taking the preview out lets the next onResume add a new one at index 0 without
                // stacking previews in the container.
                mPreviewContainer.removeView(mCameraPreview);
            }
        } catch (Exception ex) {
            Utils.PrintError(ex.getMessage(), ex);
        }

    }

    private static void ReleaseCamera() {
    }

    @Override
    protected void onDestroy() {
        try {
            Utils.PrintLog("RecordActivity onDestroy");
            super.onDestroy();

        } catch (Exception ex) {
            Utils.PrintError(ex.getMessage(), ex);
        }
    }

    @Override
    public void onColorSelected(int color) {
        // Kept so that onClick can read this colour when the preview is tapped.
        mSelectedColor = color;
        // Tints the pointer ring's background with the sampled colour; SRC_ATOP applies the colour
        // only where the background is already drawn.
        mPointerRing.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);


        // Returns the nearest known reading for this colour together with the colour's distance
        // from it.
        ResultLnkDistance resultLnkDistance = Utils.GetNitricOxideValueUsingRGB(color, true);// This method returns based on the LnkList
        double nearestDistance = resultLnkDistance.getDistance();
        int nearestReading = resultLnkDistance.getResult();
        // Only show the reading when the color is close enough to a known one
        if (nearestDistance >= 0 && nearestDistance <= 75.14) {
            // For example, a distance of 12.3 with nearest reading 40 puts that reading in the
            // label, while a distance of 80.0 or a negative one leaves the label's previous text
            // unchanged.
            String no_read_message = "Nitric Oxide value basing on color : " + String.valueOf(nearestReading);

            lbDynamicNitricOxideRead.setText(no_read_message);
        }
    }

    @Override
    public void onClick(View v) {
        try {

            Utils.PrintLog("Processing view click");
            Utils.PrintLog("Current View IS " + v);

            // Only taps on the live preview are handled; any other click routed here is only
            // logged.
            if (v == mCameraPreview) {
                ColorItem.makeHexString(mSelectedColor);

                //Get hold of the specific color
                int colPureRed = Color.red(mSelectedColor);
                Utils.PrintLog("colPureRed Col pure red = " + colPureRed);

                Utils.PrintLog("Quantity of red = " + colPureRed);

                int red = Color.red(mSelectedColor);
                int green = Color.green(mSelectedColor);
                int blue = Color.blue(mSelectedColor);


                //Get the nitric oxide reading
                int iResult = Utils.GetNitricOxideValueUsingRGB(red, green, blue, true).getResult();
                Intent intent = new Intent(this, GeneralActivity.class);
                String r = String.valueOf(iResult);
                String type = Utils.GetNitricOxideType(iResult);
                // For a result of 40, the URL ends in NoResult?reading=40&type= followed by the
                // type string Utils returns for 40, and GeneralActivity receives it in the URL
                // extra.
                String url = Constants.BASE_URL() + "NoResult?reading=" + r + "&type=" + type;
                intent.putExtra(Constants.EXTRAS.URL, url);
                startActivity(intent);
            }
        } catch (Exception ex) {
            Utils.PrintError(ex.getMessage(), ex);
        }
    }

    /**
     * Prepares the nitric oxide panel and the fields the camera code reads: the preview container,
     * the pointer ring and the orientation flag.
     */
    protected void initViews() {
        try {
            LinearLayout pointoInsert = findViewById(R.id.inserPoint);

            // Replaces the panel inflated in onCreate, so anything looked up from that earlier
            // instance no longer belongs to nitricOxideView.
            nitricOxideView = View.inflate(this, R.layout.view_nitric_oxide_read, null);
            mIsPortrait = getResources().getBoolean(R.bool.is_portrait);
            mPreviewContainer = nitricOxideView.findViewById(R.id.activity_color_picker_preview_container);
            mPointerRing = nitricOxideView.findViewById(R.id.activity_color_picker_pointer_ring);
            mConfirmSaveMessageInterpolator = new DecelerateInterpolator();
        } catch (Exception ex) {
            Utils.PrintError(ex.getMessage(), ex);

        }

    }

    protected boolean isFlashSupported() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Opens and configures the camera in the background, then attaches the preview on the main
     * thread; mPreviewParams carries the computed size from the first step to the second.
     */
    private class CameraAsyncTask extends AsyncTask<Void, Void, Camera> {

        protected FrameLayout.LayoutParams mPreviewParams;

        @Override
        protected Camera doInBackground(Void... params) {
            Camera camera = getCameraInstance();


            // With no camera, the activity finishes and null is returned, which onPostExecute also
            // treats as a reason to finish.
            if (camera == null)
                finish();
            else {

                Camera.Parameters cameraParams = camera.getParameters();

                // Fixes white balance at one preset instead of leaving it to the camera's
                // automatic setting.
                cameraParams.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT);

                // Define dimension and proportions for the camera preview
                Camera.Size bestPreviewSize = Cameras.getBestPreviewSize(cameraParams.getSupportedPreviewSizes(),
                        mPreviewContainer.getWidth(), mPreviewContainer.getHeight(), mIsPortrait);
                cameraParams.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);


                // Changes made to the Parameters object take effect only once it is set back on
                // the camera.
                camera.setParameters(cameraParams);

                Cameras.setCameraDisplayOrientation(RecordActivity.this, camera);

                // The two-element result is used as width, then height, for the preview view's
                // layout size, which is centred in the container.
                int[] adaptedDimension = Cameras.getProportionalDimension(bestPreviewSize,
                        mPreviewContainer.getWidth(), mPreviewContainer.getHeight(), mIsPortrait);
                mPreviewParams = new FrameLayout.LayoutParams(adaptedDimension[0], adaptedDimension[1]);
                mPreviewParams.gravity = Gravity.CENTER;
            }

            return camera;
        }

        @Override
        protected void onPostExecute(Camera camera) {
            super.onPostExecute(camera);

            Utils.PrintLog("onPostExecute");

            // A task cancelled by onPause must not attach a preview; in that case onCancelled
            // releases its camera instead.
            if (isCancelled()) // if the task was cancelled
                return;
            mCamera = camera;
            if (mCamera == null) {
                Utils.PrintLog("mCamera == null");
                RecordActivity.this.finish();
            } else {
                mCameraPreview = new CameraColorPickerPreview(RecordActivity.this, mCamera);
                mCameraPreview.setOnColorSelectedListener(RecordActivity.this);
                mCameraPreview.setOnClickListener(RecordActivity.this);
                // Index 0 puts the preview below any children the container already holds.
                mPreviewContainer.addView(mCameraPreview, 0, mPreviewParams);

            }
        }

        @Override
        protected void onCancelled(Camera camera) {
            super.onCancelled(camera);

            // Release camera if task canceled
            if (camera != null) {
                Utils.PrintLog("Releasing camera");
                camera.release();
            }
        }

    }

    /**
     * Hands back panels inflated beforehand instead of building views, so a replaced adapter
     * re-adds the same View objects to the pager.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            // A position with no matching case keeps the title Unknown.
            String pageTitle = "Unknown";
            switch (position) {
                case PAGE_ID_CAPTURE_NITRIC_OXIDE:
                    pageTitle = getString(R.string.nitric_oxide);
                    break;
                case PAGE_ID_TABLET_COUNT:
                    pageTitle = getString(R.string.tablet_count);
                    break;
                case PAGE_ID_BLOOD_PRESSURE:
                    pageTitle = getString(R.string.blood_pressure);
                    break;
                case Constants.ViewPager.FOOD_INTAKE:
                    pageTitle = getString(R.string.no_intake);
                    break;
            }

            return pageTitle;
        }


        @Override
        public int getCount() {
            // Fixed at four pages, matching the four panels that instantiateItem hands back.
            return 4;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = null;
            try {

                Utils.PrintLog("viewPager initializing Item");
                if (position == PAGE_ID_CAPTURE_NITRIC_OXIDE) {
                    Utils.PrintLog("position == 0 and NO_READ_TYPE = " + String.valueOf(NO_READ_TYPE));

                    // In manual mode, page 0 shows the manual-read web panel instead of the camera
                    // panel.
                    if(NO_READ_TYPE==NO_READ_MANUAL){
                        view=manualRead;
                    }else {

                        // Help button, no action yet
                        btHelp = nitricOxideView.findViewById(R.id.btHelp);
                        btHelp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                        //Handle events in manual / automatic reads
                        ImageView imvSwitchToManual= nitricOxideView.findViewById(R.id.imvSwitchToManual);
                        imvSwitchToManual.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Changing the static mode and installing a new adapter rebuilds
                                // page 0 as the manual-read panel, and ReloadManualRead then loads
                                // its page.
                                NO_READ_TYPE=NO_READ_MANUAL;

                                MyPagerAdapter adapter = new MyPagerAdapter();
                                RecordActivity.this.mViewPager.setAdapter(adapter);
                                //Reload web view
                                ReloadManualRead();

                            }
                        });

                        view = nitricOxideView;
                    }
                } else if (position == PAGE_ID_TABLET_COUNT) {
                    Utils.PrintLog("Possition == 1");
                    view = tabletCountView;
                } else if (position == PAGE_ID_BLOOD_PRESSURE) {
                    view = bloodPressure;
                } else if (position == Constants.ViewPager.FOOD_INTAKE) {
                    view = food_NOIntake;
                }
                else {
                    // Caught just below, where the error is logged and null is returned without
                    // adding a view.
                    throw new IllegalArgumentException("Invalid position. Positions supported are 0-1-2-3, found " + position);
                }
                container.addView(view);
            } catch (Exception ex) {
                Utils.PrintError(ex.getMessage(), ex);
                view = null;
            }
            return view;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the page View itself as the page's key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                Utils.PrintLog("destroyItem");
                // Removes the view from the pager but keeps the panel object, so the same instance
                // can be added back later.
                container.removeView((View) object);
            } catch (Exception ex) {
                Utils.PrintError(ex.getMessage(), ex);
            }
        }


    }


    @Override
    public void onBackPressed() {
        try {
            // Back always opens the history screen and finishes this activity, instead of
            // returning to whichever screen opened it.
            Intent i = new Intent(this, MainActivityHistoryActivity.class);
            startActivity(i);
            finish();
        } catch (Exception e) {
            Utils.PrintError(e.getMessage(), e);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // With position 0, an offset of 0.4 keeps page 0 and an offset of 0.7 gives page 1; for
        // any other position, the left-hand position is taken as it is.
        int possition = 0;
        if (position == PAGE_ID_CAPTURE_NITRIC_OXIDE) {
            if (positionOffset <= 0.5)
                possition = PAGE_ID_CAPTURE_NITRIC_OXIDE;
            else
                possition = PAGE_ID_TABLET_COUNT;
        } else
            possition = position;

        mCurrentPageId = possition;
    }


    @Override
    public void onPageSelected(int position) {
        // Each web tab reloads its page every time it is selected, while the camera tab needs no
        // reload.
        mCurrentPageId = position;
        Utils.PrintLog("onPageSelected mCurrentPageId = " + position);
        switch (mCurrentPageId) {
            case PAGE_ID_CAPTURE_NITRIC_OXIDE:
                break;
            case PAGE_ID_TABLET_COUNT:
                ReloadTabletCountView();
                break;
            case PAGE_ID_BLOOD_PRESSURE:
                ReloadBloodPressure();
                break;
            case Constants.ViewPager.FOOD_INTAKE:
                ReloadNoIntake();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void ReloadTabletCountView() {
        try {
            Utils.PrintLog("Reloadding TabletCountView");
            WebView mainWebViewTb = tabletCountView.findViewById(R.id.mainWebView);
            mainWebViewTb.getSettings().setJavaScriptEnabled(true);
            mainWebViewTb.addJavascriptInterface(new SwitchInterface(this), "MobileInt");


            // The encoded date-time string from Utils is sent as the timeZone query value; the
            // base class's GetWebView then loads the page, with this activity passed as the
            // delegate.
            String dateTime = Utils.GetEncodedDateTimeString();
            super.GetWebView(mainWebViewTb, Constants.BASE_URL()+"TabletCount.aspx?timeZone=" + dateTime, null, this, true);

        } catch (Exception ex) {
            Utils.PrintError(ex.getMessage(), ex);
        }
    }

    private void ReloadBloodPressure() {
        try {

            Utils.PrintLog("Reloading blood pressure");
            WebView wvBloodPressure = bloodPressure.findViewById(R.id.mainWebViewBloodPressure);
            wvBloodPressure.getSettings().setJavaScriptEnabled(true);

            wvBloodPressure.addJavascriptInterface(new SwitchInterface(this), "MobileInt");

            String dateTime = Utils.GetEncodedDateTimeString();//get date time

            super.GetWebView(wvBloodPressure, Constants.BASE_URL()+"BloodPressure.aspx?timeZone=" + dateTime, null, this, true);

        } catch (Exception ex) {
            Utils.PrintError(ex.getMessage(), ex);
        }
    }

    private void ReloadManualRead(){
        try{
            Utils.PrintLog("Reloadding TabletCountView");
            // Uses the WebView inside the manual-read panel, which instantiateItem shows for page
            // 0 in manual mode.
            WebView mainWebViewTb = manualRead.findViewById(R.id.mainWebView);
            mainWebViewTb.getSettings().setJavaScriptEnabled(true);
            mainWebViewTb.addJavascriptInterface(new SwitchInterface(this), "MobileInt");


            String dateTime = Utils.GetEncodedDateTimeString();
            super.GetWebView(mainWebViewTb, Constants.BASE_URL()+"NoRecord.aspx?timeZone=" + dateTime, null, this, true);

        }catch(Exception ex){
            Utils.PrintError(ex.getMessage(), ex);
        }

    }


    private void ReloadNoIntake() {
        try {

            Utils.PrintLog("Reloading_no_intake");
            WebView mainWebViewNo = food_NOIntake.findViewById(R.id.mainWebView);
            mainWebViewNo.addJavascriptInterface(new SwitchInterface(this), "MobileInt");

            mainWebViewNo.getSettings().setJavaScriptEnabled(true);
            mainWebViewNo.addJavascriptInterface(new SwitchInterface(this), "MobileInt");

            String dateTime = Utils.GetEncodedDateTimeString();
            // Loads the food intake page with the same timeZone parameter that the other web tabs
            // send.
            super.GetWebView(mainWebViewNo, Constants.BASE_URL()+"noIntake.aspx?timeZone=" + dateTime, null, this, true);

        } catch (Exception ex) {
            Utils.PrintError(ex.getMessage(), ex);
        }
    }

    // Identifier for the permission request
    static final int REQUEST_ID_MULTIPLE_PERMISSIONS=1;
    /**
     * These are the values of NO_READ_TYPE; because that field is public and static, the mode is
     * shared by every instance of this activity.
     */
    public static int NO_READ_AUTO=1;
    public static int NO_READ_MANUAL=2;


    public static int NO_READ_TYPE=NO_READ_AUTO;//By default automatic read

    /**
     * Returns true when CAMERA is already granted; otherwise it starts the system request with
     * REQUEST_ID_MULTIPLE_PERMISSIONS and returns false before the user answers.
     */
    private boolean checkAndRequestPermissions() {
        int camera= ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
        int Android_sdk_current=Build.VERSION.SDK_INT;
        Utils.PrintLog("SDK version "+Android_sdk_current);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // requestCode and grantResults are not consulted; the current CAMERA status is checked
        // directly instead.
        boolean cameraAllowed=true;

        if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
            Utils.PrintLog("Camera permission not granted");
            cameraAllowed=false;
        }

        // Ask again until the camera permission is granted, unless the user chose never to be asked again
        if(cameraAllowed==false && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
            checkAndRequestPermissions();
        }
    }

    /**
     * Registered on each web panel as MobileInt; page scripts can call only the methods marked
     * with JavascriptInterface.
     */
    public class SwitchInterface {
        /**
         * Set by the constructor, but the navigation below uses RecordActivity.this instead.
         */
        Context mContext = null;

        public SwitchInterface(Context ctx) // Instantiate the interface and set the context
        {
            mContext = ctx;
        }

        @JavascriptInterface
        public void SwitchToNitric(){
        }

        @JavascriptInterface
        public void MainPage() {
            Utils.PrintLog("MainPage");
            try {
                // Opens the history screen without finishing this activity, unlike onBackPressed.
                Intent intent = new Intent(RecordActivity.this,MainActivityHistoryActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                Utils.PrintError("MainPage" + e.getMessage(), e);
            }
        }

        @JavascriptInterface
        public void GoToHistory(){
            try{
                Utils.PrintLog("Showing History");
                Intent intent=new Intent(RecordActivity.this,GeneralActivity.class);
                String url=Constants.BASE_URL()+"History";
                intent.putExtra(Constants.EXTRAS.URL, url);
                startActivity(intent);
            }
            catch(Exception ex){
                Utils.PrintError(ex.getMessage(),ex);
            }

        }

        @JavascriptInterface
        public void BloodPressureSaved(String BloodPressureSavedId) {
            try {
                Utils.PrintLog("BloodPressureSaved : id = " + BloodPressureSavedId);
                Intent intent = new Intent(RecordActivity.this, GeneralActivity.class);
                // For example, id 15 opens BloodPressureAccept.aspx?ID=15 under BASE_URL in
                // GeneralActivity.
                String url = Constants.BASE_URL()+"BloodPressureAccept.aspx?ID="+ BloodPressureSavedId;
                intent.putExtra(Constants.EXTRAS.URL, url);
                startActivity(intent);
            } catch (Exception ex) {
                Utils.PrintError(ex.getMessage(), ex);
            }

        }

        @JavascriptInterface
        public void NoSaved(String id){
            try{
                Utils.PrintLog("BloodPressureSaved : id = " + id);
                Intent intent = new Intent(RecordActivity.this, GeneralActivity.class);
                // For example, id 7 opens NoResultAccept.aspx?ID=7 under BASE_URL in
                // GeneralActivity.
                String url = Constants.BASE_URL()+"NoResultAccept.aspx?ID="+ id;
                intent.putExtra(Constants.EXTRAS.URL, url);
                startActivity(intent);

            }
            catch (Exception ex){
                Utils.PrintError(ex.getMessage(), ex);
            }

        }

        @JavascriptInterface
        public void TabletCountSaved(String tabletCountId,String remaining) {
            try {

                Intent intent = new Intent(RecordActivity.this, GeneralActivity.class);
                String url=Constants.BASE_URL()+"History";
                // remaining is parsed only as a check: 5 passes and History opens, while an empty
                // or non-numeric value throws NumberFormatException, which is logged, and no
                // screen opens; tabletCountId is not used.
                Integer.parseInt(remaining);
                intent.putExtra(Constants.EXTRAS.URL, url);
                startActivity(intent);
            } catch (Exception ex) {
                Utils.PrintError(ex.getMessage(), ex);
            }
        }

        @JavascriptInterface
        public void IntakeSupplementSaved(String id) {
            try {
                Intent intent = new Intent(RecordActivity.this,GeneralActivity.class);
                // Like the other save callbacks, this builds the next page from BASE_URL plus the
                // given id and shows it in GeneralActivity.
                String url = Constants.BASE_URL()+"IntakeSupplement.aspx?ID="+id;
                intent.putExtra(Constants.EXTRAS.URL, url);
                startActivity(intent);

            } catch (Exception ex) {
                Utils.PrintError(ex.getMessage(), ex);
            }

        }

        @JavascriptInterface
        public void IntakeFoodSaved(String id) {
            try {
                Intent intent = new Intent(RecordActivity.this,GeneralActivity.class);

                String url =Constants.BASE_URL()+"IntakeFood.aspx?ID="+id;
                intent.putExtra(Constants.EXTRAS.URL, url);
                startActivity(intent);

            } catch (Exception ex) {
                Utils.PrintError(ex.getMessage(), ex);
            }

        }
    }

    @Override
    public void GetResult(String result) {

    }
}
