/*
 * Holds values shared across the app: two methods pick a server address from the IS_DEBUG flag,
 * and nested classes group a request code, intent extra keys and record-screen page indices.
 * Berkeley and its subclasses read these to build page addresses, start activities with extras and
 * match activity results.
 */
package BraroVik;

public class Constants {
    public static String IS_REFERENCE_COLORS_CREATED;
    /**
     * Package-private and not final, so only code in this package can flip it. DEFAULT_URL() and
     * BASE_URL() read it on every call, so a change affects only addresses built after it.
     */
    static Boolean IS_DEBUG = false;
    public static String KEY_BASIC_COLORS = "Colors.keys.Key_basic_color";

    /**
     * Sent as the EXTRA_TEXT of the plain-text share intent that NativeShare builds.
     */
    public static String SHARE_TEXT = "Tracking my heart health with Heartwell! www.heartwell.example #Heartwell";
    public static String CART_URL ="https://heartwell.example/order";
    private String BASE_URL;

    /**
     * Full address of the history page that Login uses as the base of its start address. Login
     * appends its query beginning with '?', so this value must not already contain one.
     */
    public static String DEFAULT_URL() {
        return IS_DEBUG ?
                "http://staging.vendor.example/history.aspx"
                :
                "https://app.heartwell.example/history.aspx";
    }

    /**
     * Host root ending in a slash, onto which callers concatenate a page path. For example,
     * handleSignInResult appends the test.aspx page and its query.
     */
    public static String BASE_URL() {
        return IS_DEBUG ?
                "http://staging.vendor.example/"
                :
                "https://app.heartwell.example/";
    }

    public class NitricOxideType {}
    /**
     * GOOGLE_SIGN_IN is copied into RC_SIGN_IN in Berkeley and GoogleLogin.
     * Berkeley.onActivityResult compares the returned request code against it.
     */
    public class REQUEST_CODES {
        public static final int GOOGLE_SIGN_IN = 1;
    }

    public class ReferenceNames {
        public static final String N1 = "";
        public static final String N2 = "";
        public static final String N3 = "";
        public static final String N4 = "";
        public static final String N5 = "";
        public static final String N6 = "";
        public static final String N7 = "";
        public static final String N8 = "";
        public static final String N9 = "";
        public static final String N10 = "";
        public static final String N11 = "";
        public static final String N12 = "";
        public static final String N13 = "";
        public static final String N14 = "";
        public static final String N15 = "";
        public static final String N16 = "";
        public static final String N17 = "";
        public static final String N18 = "";
        public static final String N19 = "";
        public static final String N20 = "";
        public static final String N21 = "";
        public static final String N22 = "";
        public static final String N23 = "";
        public static final String N24 = "";
        public static final String N25 = "";
        public static final String N26 = "";
        public static final String N27 = "";
        public static final String N28 = "";
        public static final String N29 = "";
        public static final String N30 = "";
    }

    /**
     * Intent extra keys. RECORD_VIEW carries a ViewPager index to RecordActivity, and URL carries
     * the page address that GeneralActivity loads.
     */
    public class EXTRAS {
        public static final String RECORD_VIEW = "recorder.view";
        public static final String RESULT = "nitricoxyde.result";
        public static final String URL = "general.url";
    }

    /**
     * Page indices sent under EXTRAS.RECORD_VIEW by the WebAppInterface methods. The values 0 to 3
     * must stay distinct because each bridge method sends a different one.
     */
    public class ViewPager {
        public static final int NITRIC_OXIDE = 0;
        public static final int TABLET_COUNT = 1;
        public static final int BLOOD_PRESSURE = 2;
        public static final int FOOD_INTAKE = 3;
    }

    public static int DELTA_RED = 6;
    public static int DELTA_GREEN = 52;
    public static int DELTA_BLUE = 42;

}
