/*
 * Static helpers for an Android app: logging under one tag, dialogs and toasts, string
 * preferences, version lookup, opening a web page in GeneralActivity, and matching a scanned color
 * to a numeric result. The matchers compare a color with a built-in reference table and return the
 * result value of the closest entry, which GetNitricOxideType then maps to a named band. Four
 * matchers exist: a CIE Lab distance over RGB, an HSV distance with a rejection cutoff, a mean
 * per-channel difference, and a red-only comparison against a second table. Each matcher rebuilds
 * its table on every call, shares no state with the others, and keeps the earliest entry when
 * distances tie.
 */
package BraroVik;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenrerix.berkeley.GeneralActivity;
import com.zenrerix.berkeley.R;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Every member is static, so callers use the helpers without creating an instance.
 */
public class Utils {

    /**
     * Public and not final: PrintLog, PrintError and PrintInfo read it on each call, so
     * reassigning it changes the tag of every later log line from this class.
     */
    public static String TAG = "Berkeley";
    static boolean isVb = false;

    /**
     * Debug-level log; the messages built by the preference and matching helpers below all pass
     * through here.
     */
    public static void PrintLog(String message) {
        Log.d(TAG, message);
    }

    public static void PrintError(String message, Exception e) {
        // A null exception selects the overload without a throwable, so callers may pass null when
        // there is no exception to attach.
        if (e != null)
            Log.e(TAG, message, e);
        else
            Log.e(TAG, message);

    }

    public static void PrintInfo(String message) {
        Log.i(TAG, message);
    }

    public static void ShowAlert(Context ctx, String title, String message) {
        // The builder inflates a dialog window from ctx, so ctx must be able to host one, such as
        // an Activity; a context without a window cannot display it.
        AlertDialog.Builder ad = new AlertDialog.Builder(
                ctx);

        ad.setTitle(title); // dialog title

        ad.setMessage(message);
        // Uses the launcher icon, so every alert shown through this helper carries the app icon
        // next to the title.
        ad.setIcon(R.mipmap.ic_launcher);
        // The only button; pressing it is the one way the dialog offers to close, apart from
        // whatever back or outside-touch handling the platform applies.
        ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int id) {

                // cancel() closes the dialog and also notifies any cancel listener; none is set
                // here, so it simply closes it.
                dialog.cancel();
            }
        });


        // show() returns at once; code after ShowAlert keeps running while the dialog is on
        // screen.
        ad.show();
    }

    /**
     * Formats the current time to minute precision in the device's default time zone and locale,
     * then URL-encodes it so it can be placed in a query string.
     */
    public static String GetEncodedDateTimeString(){
        SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateTime = sdf.format(new Date());
        PrintLog("Current dateTime " + dateTime);
        // The single-argument encode uses the platform default charset; in the result the space
        // between date and time becomes '+' and each colon becomes %3A.
        return URLEncoder.encode(dateTime);

    }

    public  static void ShowToast(Context ctx, String message){
        // LENGTH_LONG keeps the toast visible longer than LENGTH_SHORT; ctx must remain valid
        // while the toast is created.
        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
    }

    public  static String GetVersion(Context ctx){
        // Starts empty so that a failed lookup returns "" rather than throwing; callers cannot
        // tell "no version" from a lookup error.
        String version = "";
        try{
            // The inner catch handles a missing package; the outer catch absorbs any other
            // Throwable, including Errors, so this method never propagates a failure.
            try {
                // Reads the versionName of the app's own package; flags 0 requests no extra
                // package data.
                version = ctx.getPackageManager()
                        .getPackageInfo(ctx.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return version;
    }

    /**
     * Reads a string from the preference file named after the package, the same file
     * SetPreferences writes to, returning defaultValue when the key is absent.
     */
    public  static  String GetPreferences(Context ctx , String key ,String defaultValue) {


        SharedPreferences prefs = ctx.getSharedPreferences(
                ctx.getPackageName(), Context.MODE_PRIVATE);

        // getString throws ClassCastException if the key holds a non-string value; SetPreferences
        // always stores strings, so keys written only through it are safe to read here.
        String value = prefs.getString(key, defaultValue);
        // Logs key and value at debug level, so every stored preference value appears in the debug
        // log when read.
        PrintLog("GetPreference_" + key + "_PreferenceValue = " + value);
        return value;

    }

    /**
     * Every value is stored as its String.valueOf text, so an int 5 is read back through
     * GetPreferences as "5" and a null value becomes the text "null".
     */
    public static void SetPreferences(Context ctx, String key, Object value) {
        PrintLog("Setting Preference Key = " + key + " value = " + value);

        // Same file name and mode as GetPreferences; changing either here without changing it
        // there would split reads and writes across two files.
        SharedPreferences prefs = ctx.getSharedPreferences(
                ctx.getPackageName(), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        // commit() writes synchronously on the calling thread and returns only after the write
        // completes, so a following GetPreferences sees the new value.
        editor.putString(key, String.valueOf(value)).commit();
    }

    /**
     * Builds the reference table used by the HSV, RGB and mean-difference matchers: each entry
     * holds a label, an RGB triple, three zero fields, the same color as hex text, and the integer
     * result returned on a match.
     */
    public static ArrayList<ReferenceColor> GetReferenceColors() {

        // Entries run in ascending result order from 0 to 870: steps of 10 up to 110, then 5 up to
        // 435, then 12 up to 855, then 5. Two entries share result 220. Because matchers keep the
        // first of equal distances, this order decides ties.
        ArrayList<ReferenceColor> lstBasicColor = new ArrayList<ReferenceColor>(Arrays.asList(
                new ReferenceColor("R0",
                        255, 255, 255, /* red, green, blue */
                        0, 0, 0, "#FFFFFF", 0),
                new ReferenceColor("R1",
                        254, 247, 249, /* red, green, blue */
                        0, 0, 0, "#FEF7F9", 10),
                new ReferenceColor("R2",
                        253, 240, 243, /* red, green, blue */
                        0, 0, 0, "#FDF0F3", 20),
                new ReferenceColor("R3",
                        252, 232, 237, /* red, green, blue */
                        0, 0, 0, "#FCE8ED", 30),
                new ReferenceColor("R4",
                        251, 225, 231, /* red, green, blue */
                        0, 0, 0, "#FBE1E7", 40),
                new ReferenceColor("R5",
                        251, 218, 225, /* red, green, blue */
                        0, 0, 0, "#FBDAE1", 50),
                new ReferenceColor("R6",
                        250, 210, 219, /* red, green, blue */
                        0, 0, 0, "#FAD2DB", 60),
                new ReferenceColor("R7",
                        249, 203, 213, /* red, green, blue */
                        0, 0, 0, "#F9CBD5", 70),
                new ReferenceColor("R8",
                        248, 195, 207, /* red, green, blue */
                        0, 0, 0, "#F8C3CF", 80),
                new ReferenceColor("R9",
                        247, 188, 201, /* red, green, blue */
                        0, 0, 0, "#F7BCC9", 90),
                new ReferenceColor("R10",
                        247, 181, 195, /* red, green, blue */
                        0, 0, 0, "#F7B5C3", 100),
                new ReferenceColor("R11",
                        246, 179, 194, /* red, green, blue */
                        0, 0, 0, "#F6B3C2", 110),
                new ReferenceColor("R12",
                        246, 177, 193, /* red, green, blue */
                        0, 0, 0, "#F6B1C1", 115),
                new ReferenceColor("R13",
                        246, 175, 193, /* red, green, blue */
                        0, 0, 0, "#F6AFC1", 120),
                new ReferenceColor("R14",
                        245, 174, 192, /* red, green, blue */
                        0, 0, 0, "#F5AEC0", 125),
                new ReferenceColor("R15",
                        245, 172, 191, /* red, green, blue */
                        0, 0, 0, "#F5ACBF", 130),
                new ReferenceColor("R16",
                        245, 170, 191, /* red, green, blue */
                        0, 0, 0, "#F5AABF", 135),
                new ReferenceColor("R17",
                        244, 169, 190, /* red, green, blue */
                        0, 0, 0, "#F4A9BE", 140),
                new ReferenceColor("R18",
                        244, 167, 189, /* red, green, blue */
                        0, 0, 0, "#F4A7BD", 145),
                new ReferenceColor("R19",
                        244, 165, 189, /* red, green, blue */
                        0, 0, 0, "#F4A5BD", 150),
                new ReferenceColor("R20",
                        243, 164, 188, /* red, green, blue */
                        0, 0, 0, "#F3A4BC", 155),
                new ReferenceColor("R21",
                        243, 162, 187, /* red, green, blue */
                        0, 0, 0, "#F3A2BB", 160),
                new ReferenceColor("R22",
                        243, 160, 187, /* red, green, blue */
                        0, 0, 0, "#F3A0BB", 165),
                new ReferenceColor("R23",
                        242, 159, 186, /* red, green, blue */
                        0, 0, 0, "#F29FBA", 170),
                new ReferenceColor("R24",
                        242, 157, 186, /* red, green, blue */
                        0, 0, 0, "#F29DBA", 175),
                new ReferenceColor("R25",
                        242, 155, 185, /* red, green, blue */
                        0, 0, 0, "#F29BB9", 180),
                new ReferenceColor("R26",
                        241, 154, 184, /* red, green, blue */
                        0, 0, 0, "#F19AB8", 185),
                new ReferenceColor("R27",
                        241, 152, 184, /* red, green, blue */
                        0, 0, 0, "#F198B8", 190),
                new ReferenceColor("R28",
                        241, 150, 183, /* red, green, blue */
                        0, 0, 0, "#F196B7", 195),
                new ReferenceColor("R29",
                        240, 149, 182, /* red, green, blue */
                        0, 0, 0, "#F095B6", 200),
                new ReferenceColor("R30",
                        240, 147, 182, /* red, green, blue */
                        0, 0, 0, "#F093B6", 205),
                new ReferenceColor("R31",
                        240, 145, 181, /* red, green, blue */
                        0, 0, 0, "#F091B5", 210),
                new ReferenceColor("R32",
                        239, 144, 180, /* red, green, blue */
                        0, 0, 0, "#EF90B4", 215),
                new ReferenceColor("R33",
                        239, 142, 180, /* red, green, blue */
                        0, 0, 0, "#EF8EB4", 220),
                new ReferenceColor("R34",
                        238, 138, 178, /* red, green, blue */
                        0, 0, 0, "#EE8AB2", 220),
                new ReferenceColor("R35",
                        238, 137, 178, /* red, green, blue */
                        0, 0, 0, "#EE89B2", 225),
                new ReferenceColor("R36",
                        238, 136, 177, /* red, green, blue */
                        0, 0, 0, "#EE88B1", 230),
                new ReferenceColor("R37",
                        238, 135, 177, /* red, green, blue */
                        0, 0, 0, "#EE87B1", 235),
                new ReferenceColor("R38",
                        237, 135, 177, /* red, green, blue */
                        0, 0, 0, "#ED87B1", 240),
                new ReferenceColor("R39",
                        237, 134, 176, /* red, green, blue */
                        0, 0, 0, "#ED86B0", 245),
                new ReferenceColor("R40",
                        237, 133, 176, /* red, green, blue */
                        0, 0, 0, "#ED85B0", 250),
                new ReferenceColor("R41",
                        237, 132, 176, /* red, green, blue */
                        0, 0, 0, "#ED84B0", 255),
                new ReferenceColor("R42",
                        237, 131, 175, /* red, green, blue */
                        0, 0, 0, "#ED83AF", 260),
                new ReferenceColor("R43",
                        236, 131, 175, /* red, green, blue */
                        0, 0, 0, "#EC83AF", 265),
                new ReferenceColor("R44",
                        236, 130, 175, /* red, green, blue */
                        0, 0, 0, "#EC82AF", 270),
                new ReferenceColor("R45",
                        236, 130, 174, /* red, green, blue */
                        0, 0, 0, "#EC82AE", 275),
                new ReferenceColor("R46",
                        236, 129, 174, /* red, green, blue */
                        0, 0, 0, "#EC81AE", 280),
                new ReferenceColor("R47",
                        236, 128, 174, /* red, green, blue */
                        0, 0, 0, "#EC80AE", 285),
                new ReferenceColor("R48",
                        235, 128, 173, /* red, green, blue */
                        0, 0, 0, "#EB80AD", 290),
                new ReferenceColor("R49",
                        235, 127, 173, /* red, green, blue */
                        0, 0, 0, "#EB7FAD", 295),
                new ReferenceColor("R50",
                        235, 126, 173, /* red, green, blue */
                        0, 0, 0, "#EB7EAD", 300),
                new ReferenceColor("R51",
                        235, 125, 172, /* red, green, blue */
                        0, 0, 0, "#EB7DAC", 305),
                new ReferenceColor("R52",
                        235, 124, 172, /* red, green, blue */
                        0, 0, 0, "#EB7CAC", 310),
                new ReferenceColor("R53",
                        234, 124, 172, /* red, green, blue */
                        0, 0, 0, "#EA7CAC", 315),
                new ReferenceColor("R54",
                        234, 123, 171, /* red, green, blue */
                        0, 0, 0, "#EA7BAB", 320),
                new ReferenceColor("R55",
                        234, 122, 171, /* red, green, blue */
                        0, 0, 0, "#EA7AAB", 325),
                new ReferenceColor("R56",
                        234, 121, 170, /* red, green, blue */
                        0, 0, 0, "#EA79AA", 330),
                new ReferenceColor("R57",
                        233, 121, 170, /* red, green, blue */
                        0, 0, 0, "#E979AA", 335),
                new ReferenceColor("R58",
                        233, 120, 170, /* red, green, blue */
                        0, 0, 0, "#E978AA", 340),
                new ReferenceColor("R59",
                        233, 119, 170, /* red, green, blue */
                        0, 0, 0, "#E977AA", 345),
                new ReferenceColor("R60",
                        233, 119, 169, /* red, green, blue */
                        0, 0, 0, "#E977A9", 350),
                new ReferenceColor("R61",
                        233, 118, 169, /* red, green, blue */
                        0, 0, 0, "#E976A9", 355),
                new ReferenceColor("R62",
                        233, 117, 169, /* red, green, blue */
                        0, 0, 0, "#E975A9", 360),
                new ReferenceColor("R63",
                        232, 117, 168, /* red, green, blue */
                        0, 0, 0, "#E875A8", 365),
                new ReferenceColor("R64",
                        232, 116, 168, /* red, green, blue */
                        0, 0, 0, "#E874A8", 370),
                new ReferenceColor("R65",
                        232, 115, 168, /* red, green, blue */
                        0, 0, 0, "#E873A8", 375),
                new ReferenceColor("R66",
                        232, 115, 167, /* red, green, blue */
                        0, 0, 0, "#E873A7", 380),
                new ReferenceColor("R67",
                        232, 114, 167, /* red, green, blue */
                        0, 0, 0, "#E872A7", 385),
                new ReferenceColor("R68",
                        231, 114, 167, /* red, green, blue */
                        0, 0, 0, "#E772A7", 390),
                new ReferenceColor("R69",
                        231, 113, 167, /* red, green, blue */
                        0, 0, 0, "#E771A7", 395),
                new ReferenceColor("R70",
                        231, 112, 166, /* red, green, blue */
                        0, 0, 0, "#E770A6", 400),
                new ReferenceColor("R71",
                        231, 111, 166, /* red, green, blue */
                        0, 0, 0, "#E76FA6", 405),
                new ReferenceColor("R72",
                        231, 110, 165, /* red, green, blue */
                        0, 0, 0, "#E76EA5", 410),
                new ReferenceColor("R73",
                        230, 110, 165, /* red, green, blue */
                        0, 0, 0, "#E66EA5", 415),
                new ReferenceColor("R74",
                        230, 109, 165, /* red, green, blue */
                        0, 0, 0, "#E66DA5", 420),
                new ReferenceColor("R75",
                        230, 108, 164, /* red, green, blue */
                        0, 0, 0, "#E66CA4", 425),
                new ReferenceColor("R76",
                        230, 107, 164, /* red, green, blue */
                        0, 0, 0, "#E66BA4", 430),
                new ReferenceColor("R77",
                        230, 106, 163, /* red, green, blue */
                        0, 0, 0, "#E66AA3", 435),
                new ReferenceColor("R78",
                        230, 105, 163, /* red, green, blue */
                        0, 0, 0, "#E669A3", 447),
                new ReferenceColor("R79",
                        230, 104, 162, /* red, green, blue */
                        0, 0, 0, "#E668A2", 459),
                new ReferenceColor("R80",
                        230, 103, 162, /* red, green, blue */
                        0, 0, 0, "#E667A2", 471),
                new ReferenceColor("R81",
                        230, 102, 161, /* red, green, blue */
                        0, 0, 0, "#E666A1", 483),
                new ReferenceColor("R82",
                        230, 101, 161, /* red, green, blue */
                        0, 0, 0, "#E665A1", 495),
                new ReferenceColor("R83",
                        230, 100, 160, /* red, green, blue */
                        0, 0, 0, "#E664A0", 507),
                new ReferenceColor("R84",
                        230, 99, 160, /* red, green, blue */
                        0, 0, 0, "#E663A0", 519),
                new ReferenceColor("R85",
                        230, 99, 159, /* red, green, blue */
                        0, 0, 0, "#E6639F", 531),
                new ReferenceColor("R86",
                        230, 98, 159, /* red, green, blue */
                        0, 0, 0, "#E6629F", 543),
                new ReferenceColor("R87",
                        230, 97, 159, /* red, green, blue */
                        0, 0, 0, "#E6619F", 555),
                new ReferenceColor("R88",
                        230, 97, 158, /* red, green, blue */
                        0, 0, 0, "#E6619E", 567),
                new ReferenceColor("R89",
                        230, 96, 158, /* red, green, blue */
                        0, 0, 0, "#E6609E", 579),
                new ReferenceColor("R90",
                        230, 95, 158, /* red, green, blue */
                        0, 0, 0, "#E65F9E", 591),
                new ReferenceColor("R91",
                        230, 95, 157, /* red, green, blue */
                        0, 0, 0, "#E65F9D", 603),
                new ReferenceColor("R92",
                        230, 94, 157, /* red, green, blue */
                        0, 0, 0, "#E65E9D", 615),
                new ReferenceColor("R93",
                        230, 93, 157, /* red, green, blue */
                        0, 0, 0, "#E65D9D", 627),
                new ReferenceColor("R94",
                        230, 93, 156, /* red, green, blue */
                        0, 0, 0, "#E65D9C", 639),
                new ReferenceColor("R95",
                        230, 92, 156, /* red, green, blue */
                        0, 0, 0, "#E65C9C", 651),
                new ReferenceColor("R96",
                        230, 91, 156, /* red, green, blue */
                        0, 0, 0, "#E65B9C", 663),
                new ReferenceColor("R97",
                        230, 91, 155, /* red, green, blue */
                        0, 0, 0, "#E65B9B", 675),
                new ReferenceColor("R98",
                        230, 90, 155, /* red, green, blue */
                        0, 0, 0, "#E65A9B", 687),
                new ReferenceColor("R99",
                        230, 89, 155, /* red, green, blue */
                        0, 0, 0, "#E6599B", 699),
                new ReferenceColor("R100",
                        230, 89, 154, /* red, green, blue */
                        0, 0, 0, "#E6599A", 711),
                new ReferenceColor("R101",
                        230, 88, 154, /* red, green, blue */
                        0, 0, 0, "#E6589A", 723),
                new ReferenceColor("R102",
                        230, 87, 154, /* red, green, blue */
                        0, 0, 0, "#E6579A", 735),
                new ReferenceColor("R103",
                        230, 87, 153, /* red, green, blue */
                        0, 0, 0, "#E65799", 747),
                new ReferenceColor("R104",
                        230, 86, 153, /* red, green, blue */
                        0, 0, 0, "#E65699", 759),
                new ReferenceColor("R105",
                        230, 85, 153, /* red, green, blue */
                        0, 0, 0, "#E65599", 771),
                new ReferenceColor("R106",
                        230, 85, 152, /* red, green, blue */
                        0, 0, 0, "#E65598", 783),
                new ReferenceColor("R107",
                        230, 84, 152, /* red, green, blue */
                        0, 0, 0, "#E65498", 795),
                new ReferenceColor("R108",
                        230, 83, 152, /* red, green, blue */
                        0, 0, 0, "#E65398", 807),
                new ReferenceColor("R109",
                        230, 83, 151, /* red, green, blue */
                        0, 0, 0, "#E65397", 819),
                new ReferenceColor("R110",
                        230, 82, 151, /* red, green, blue */
                        0, 0, 0, "#E65297", 831),
                new ReferenceColor("R111",
                        230, 81, 150, /* red, green, blue */
                        0, 0, 0, "#E65196", 843),
                new ReferenceColor("R112",
                        230, 80, 150, /* red, green, blue */
                        0, 0, 0, "#E65096", 855),
                new ReferenceColor("R113",
                        230, 79, 149, /* red, green, blue */
                        0, 0, 0, "#E64F95", 860),
                new ReferenceColor("R114",
                        230, 78, 149, /* red, green, blue */
                        0, 0, 0, "#E64E95", 865),
                new ReferenceColor("R115",
                        231, 78, 149, /* red, green, blue */
                        0, 0, 0, "#E74E95", 870)
        ));

        // A new ArrayList is built on every call, so a caller may modify the returned list without
        // affecting later calls or other matchers.
        return lstBasicColor;

    }

    /**
     * Second table used only by GetNitricOxydeValueUsingNewAlgo; its result values follow the same
     * sequence as GetReferenceColors, including two entries with result 220.
     */
    public static ArrayList<ReferenceAlgo> GetReferenceColorsNewAlgo() {
        ArrayList<ReferenceAlgo> lst = new ArrayList<ReferenceAlgo>
                (Arrays.asList(
                        new ReferenceAlgo(0, -1, 255),
                        new ReferenceAlgo(10, -67591, 254),
                        new ReferenceAlgo(20, -134925, 253),
                        new ReferenceAlgo(30, -202515, 252),
                        new ReferenceAlgo(40, -269849, 251),
                        new ReferenceAlgo(50, -271647, 251),
                        new ReferenceAlgo(60, -339237, 250),
                        new ReferenceAlgo(70, -406571, 249),
                        new ReferenceAlgo(80, -474161, 248),
                        new ReferenceAlgo(90, -541495, 247),
                        new ReferenceAlgo(100, -543293, 247),
                        new ReferenceAlgo(110, -609342, 246),
                        new ReferenceAlgo(115, -609855, 246),
                        new ReferenceAlgo(120, -610367, 246),
                        new ReferenceAlgo(125, -676160, 245),
                        new ReferenceAlgo(130, -676673, 245),
                        new ReferenceAlgo(135, -677185, 245),
                        new ReferenceAlgo(140, -742978, 244),
                        new ReferenceAlgo(145, -743491, 244),
                        new ReferenceAlgo(150, -744003, 244),
                        new ReferenceAlgo(155, -809796, 243),
                        new ReferenceAlgo(160, -810309, 243),
                        new ReferenceAlgo(165, -810821, 243),
                        new ReferenceAlgo(170, -876614, 242),
                        new ReferenceAlgo(175, -877126, 242),
                        new ReferenceAlgo(180, -877639, 242),
                        new ReferenceAlgo(185, -943432, 241),
                        new ReferenceAlgo(190, -943944, 241),
                        new ReferenceAlgo(195, -944457, 241),
                        new ReferenceAlgo(200, -1010250, 240),
                        new ReferenceAlgo(205, -1010762, 240),
                        new ReferenceAlgo(210, -1011275, 240),
                        new ReferenceAlgo(215, -1077068, 239),
                        new ReferenceAlgo(220, -1077580, 239),
                        new ReferenceAlgo(220, -1144142, 238),
                        new ReferenceAlgo(225, -1144398, 238),
                        new ReferenceAlgo(230, -1144655, 238),
                        new ReferenceAlgo(235, -1144911, 238),
                        new ReferenceAlgo(240, -1210447, 237),
                        new ReferenceAlgo(245, -1210704, 237),
                        new ReferenceAlgo(250, -1210960, 237),
                        new ReferenceAlgo(255, -1211216, 237),
                        new ReferenceAlgo(260, -1211473, 237),
                        new ReferenceAlgo(265, -1277009, 236),
                        new ReferenceAlgo(270, -1277265, 236),
                        new ReferenceAlgo(275, -1277266, 236),
                        new ReferenceAlgo(280, -1277522, 236),
                        new ReferenceAlgo(285, -1277778, 236),
                        new ReferenceAlgo(290, -1343315, 235),
                        new ReferenceAlgo(295, -1343571, 235),
                        new ReferenceAlgo(300, -1343827, 235),
                        new ReferenceAlgo(305, -1344084, 235),
                        new ReferenceAlgo(310, -1344340, 235),
                        new ReferenceAlgo(315, -1409876, 234),
                        new ReferenceAlgo(320, -1410133, 234),
                        new ReferenceAlgo(325, -1410389, 234),
                        new ReferenceAlgo(330, -1410646, 234),
                        new ReferenceAlgo(335, -1476182, 233),
                        new ReferenceAlgo(340, -1476438, 233),
                        new ReferenceAlgo(345, -1476694, 233),
                        new ReferenceAlgo(350, -1476695, 233),
                        new ReferenceAlgo(355, -1476951, 233),
                        new ReferenceAlgo(360, -1477207, 233),
                        new ReferenceAlgo(365, -1542744, 232),
                        new ReferenceAlgo(370, -1543000, 232),
                        new ReferenceAlgo(375, -1543256, 232),
                        new ReferenceAlgo(380, -1543257, 232),
                        new ReferenceAlgo(385, -1543513, 232),
                        new ReferenceAlgo(390, -1609049, 231),
                        new ReferenceAlgo(395, -1609305, 231),
                        new ReferenceAlgo(400, -1609562, 231),
                        new ReferenceAlgo(405, -1609818, 231),
                        new ReferenceAlgo(410, -1610075, 231),
                        new ReferenceAlgo(415, -1675611, 230),
                        new ReferenceAlgo(420, -1675867, 230),
                        new ReferenceAlgo(425, -1676124, 230),
                        new ReferenceAlgo(430, -1676380, 230),
                        new ReferenceAlgo(435, -1676637, 230),
                        new ReferenceAlgo(447, -1676893, 230),
                        new ReferenceAlgo(459, -1677150, 230),
                        new ReferenceAlgo(471, -1677406, 230),
                        new ReferenceAlgo(483, -1677663, 230),
                        new ReferenceAlgo(495, -1677919, 230),
                        new ReferenceAlgo(507, -1678176, 230),
                        new ReferenceAlgo(519, -1678432, 230),
                        new ReferenceAlgo(531, -1678433, 230),
                        new ReferenceAlgo(543, -1678689, 230),
                        new ReferenceAlgo(555, -1678945, 230),
                        new ReferenceAlgo(567, -1678946, 230),
                        new ReferenceAlgo(579, -1679202, 230),
                        new ReferenceAlgo(591, -1679458, 230),
                        new ReferenceAlgo(603, -1679459, 230),
                        new ReferenceAlgo(615, -1679715, 230),
                        new ReferenceAlgo(627, -1679971, 230),
                        new ReferenceAlgo(639, -1679972, 230),
                        new ReferenceAlgo(651, -1680228, 230),
                        new ReferenceAlgo(663, -1680484, 230),
                        new ReferenceAlgo(675, -1680485, 230),
                        new ReferenceAlgo(687, -1680741, 230),
                        new ReferenceAlgo(699, -1680997, 230),
                        new ReferenceAlgo(711, -1680998, 230),
                        new ReferenceAlgo(723, -1681254, 230),
                        new ReferenceAlgo(735, -1681510, 230),
                        new ReferenceAlgo(747, -1681511, 230),
                        new ReferenceAlgo(759, -1681767, 230),
                        new ReferenceAlgo(771, -1682023, 230),
                        new ReferenceAlgo(783, -1682024, 230),
                        new ReferenceAlgo(795, -1682280, 230),
                        new ReferenceAlgo(807, -1682536, 230),
                        new ReferenceAlgo(819, -1682537, 230),
                        new ReferenceAlgo(831, -1682793, 230),
                        new ReferenceAlgo(843, -1683050, 230),
                        new ReferenceAlgo(855, -1683306, 230),
                        new ReferenceAlgo(860, -1683563, 230),
                        new ReferenceAlgo(865, -1683819, 230),
                        new ReferenceAlgo(870, -1618283, 231)


                )

                );
        // Like GetReferenceColors, a fresh list is returned each call.
        return lst;
    }

    /**
     * Converts RGB channels on a 0 to 255 scale into {h, s, v}, where all three are fractions from
     * 0 to 1. Hue here is a fraction of the full circle, not degrees as in rgbToHsvUsingNativ, so
     * the two results must not be mixed.
     */
    public static double[] rgbToHsv(double r, double g, double b) {
        double h, s;

        double max = Math.max(r, Math.max(g, b));

        double min = Math.min(r, Math.min(g, b));

        double diff = max - min;

        // Saturation is the channel spread relative to the largest channel; a black input (max 0)
        // is given saturation 0 to avoid dividing by zero.
        s = (max == 0.0d) ? 0.0d : (diff / max);
        // Value is the largest channel scaled to 0..1, for example max 204 gives 0.8.
        double v = max / 255;
        // Grey inputs, where all channels are equal, have no hue and are given 0; this also keeps
        // diff out of the denominators below.
        if (min == max) {
            h = 0.0d;

        } else if (r == max) {
            // Red is largest: adding 6*diff when g < b wraps a negative hue into the top of the
            // range. For (255, 0, 128), diff is 255, so h = (-128 + 1530) / 1530 ≈ 0.916.
            h = ((g - b) + diff * (g < b ? 6 : 0)) / (6.0d * diff);

        } else if (g == max) {
            // Green is largest: the sector is offset by 2/6. For (0, 255, 0), h = (0 + 510) / 1530
            // = 1/3.
            h = ((b - r) + diff * 2.0d) / (6.0d * diff);

        } else {

            // Blue is largest: offset by 4/6. For (0, 0, 255), h = (0 + 1020) / 1530 = 2/3.
            h = ((r - g) + diff * 4.0d) / (6.0d * diff);
        }

        return new double[]{h, s, v};

    }

    public static float[] rgbToHsvUsingNativ(int r, int g, int b) {
        // Android's Color.RGBToHSV fills hue in degrees from 0 up to 360 and saturation and value
        // from 0 to 1; for (255, 0, 0) it yields {0, 1, 1}.
        float[] hsv = new float[3];
        Color.RGBToHSV(r, g, b, hsv);
        return hsv;
    }

    /**
     * Expects h0 in degrees and s0, v0 in 0..1, the same scales as Color.RGBToHSV, because each
     * reference entry is converted that way. Returns "result name" of the closest entry, or a
     * fixed message when even the closest entry is too far away.
     */
    public static String GetNitricOxideValueUsingHSV(float h0, float s0, float v0) {
        ArrayList<ReferenceColor> lstReferenceColors = GetReferenceColors();
        Double minDistance = null;
        double h1 = 0.00d;
        double s1 = 0.00d;
        double v1 = 0.00d;
        // Placeholder so referenceColor is non-null before the loop; it is replaced by the first
        // entry, since minDistance starts null.
        ReferenceColor referenceColor = new ReferenceColor("", 0, 0
                , 0, 0, 0, 0, "", 0);
        for (int i = 0; i < lstReferenceColors.size(); i++) {
            ReferenceDatas rd = lstReferenceColors.get(i).getReferenceDatas();


            // Each entry is converted on every call; the table is rebuilt and reconverted per call
            // instead of being cached.
            float[] currentReferenceHSVvalue = rgbToHsvUsingNativ(rd.getColorR(), rd.getColorG(), rd.getColorB());
            h1 = currentReferenceHSVvalue[0];
            s1 = currentReferenceHSVvalue[1];
            v1 = currentReferenceHSVvalue[2];


            // Hue is circular, so the shorter way around is taken and scaled by 180 to lie in
            // 0..1. For h1 = 350 and h0 = 10, |diff| is 340, the shorter arc is 20, and dh ≈
            // 0.111.
            double dh = Math.min(Math.abs(h1 - h0), 360 - Math.abs(h1 - h0)) / 180.0;
            double ds = Math.abs(s1 - s0);
            double dv = Math.abs(v1 - v0);

            // With all three terms in 0..1 the distance ranges from 0 up to √3 ≈ 1.73, which sets
            // the scale for the 0.99 cutoff below.
            double distance = Math.sqrt(dh * dh + ds * ds + dv * dv);

            distance = Math.abs(distance);
            // The strict comparison keeps the earliest entry among equal distances, so the lower
            // result value wins a tie.
            if (minDistance == null || distance < minDistance) {
                minDistance = Math.abs(distance);

                referenceColor = lstReferenceColors.get(i);
            }


        }

        PrintLog("Distance = " + minDistance);
        // Built from the winning entry's result value and the color name from its reference data,
        // separated by a space.
        String msg = referenceColor.getResultValue() + " " +
                referenceColor.getReferenceDatas().getColorName();
        // A best distance above 0.99 is treated as no usable match, and the message replaces the
        // numeric result.
        if (minDistance > 0.99) {
            msg = "The nitric oxide can not be calculated using the scanned color";
        }
        return msg;

    }

    /**
     * Returns the result value of the reference entry whose color is closest in CIE Lab space to
     * (r, g, b), together with that distance. isVerbose adds the scanned color and per-entry
     * distances to the debug log.
     */
    public static ResultLnkDistance GetNitricOxideValueUsingRGB(int r, int g, int b, boolean isVerbose) {
        ArrayList<ReferenceColor> lstReferenceColors = GetReferenceColors();
        // The three channels are concatenated without separators, so (230, 89, 154) appears as
        // "23089154".
        PrintLog("Getting  NO with RGB" + String.valueOf(r) + String.valueOf(g) + String.valueOf(b));
        ReferenceColor referenceColor = new ReferenceColor("", 0, 0
                , 0, 0, 0, 0, "", 0);
        Double minDistance = null;

        int referenceRed;
        int referenceGreen;
        int referenceBlue;
        int referencedResult;
        double euclideanDistance;

        int logResult = 0;
        String logName = "";

        if (isVerbose)
            PrintLog("Scanned Color = " + String.valueOf(r) + " " + String.valueOf(g) + " " + String.valueOf(b));

        for (int i = 0; i < lstReferenceColors.size(); i++) {
            ReferenceColor item = lstReferenceColors.get(i);
            referenceRed = item.getReferenceDatas().getColorR();
            referenceGreen = item.getReferenceDatas().getColorG();
            referenceBlue = item.getReferenceDatas().getColorB();
            referencedResult = item.getResultValue();
            // Both colors are converted to CIE Lab and compared there, so the distance follows
            // perceived difference more closely than a raw RGB distance would.
            euclideanDistance = GetDistaneUsingCIELAB("#FFFFFF", "#FFFFFF"
                    , r, g, b,
                    referenceRed, referenceGreen, referenceBlue);
            euclideanDistance = Math.abs(euclideanDistance);
            // Logged for every entry whatever isVerbose is, so one call writes one debug line per
            // table entry.
            PrintLog("Euclidian distance with " + lstReferenceColors.get(i).resultValue);
            if (isVerbose) {
                PrintLog("========================================================================");
                PrintLog("Euclidean distance : " + euclideanDistance);
            }
            // The first entry always sets minDistance because it starts null; after that, only a
            // strictly smaller distance replaces the match, so the earlier, lower result wins a
            // tie.
            if (minDistance == null ||
                    euclideanDistance < minDistance) {
                // logResult and logName are kept only for the verbose summary; the returned result
                // comes from referenceColor.
                minDistance = euclideanDistance;
                referenceColor = item;
                logResult = referencedResult;
                logName = item.getReferenceDatas().getColorName();

            }
        }
        ResultLnkDistance distance;
        if (referenceColor != null) {
            if (isVerbose) {
                PrintLog("=================================================================");
                PrintLog("Distance used = " + minDistance + " =====> " + logName + " with_Result = " + logResult);
            }
            distance = new ResultLnkDistance();
            // The result is an exact table value, never interpolated between neighbours;
            // minDistance tells the caller how close the match was.
            distance.setResult(referenceColor.getResultValue());
            distance.setDistance(minDistance);
        } else {
            distance = new ResultLnkDistance(-1, -1.0);
        }

        return distance;

    }

    public static ResultLnkDistance GetNitricOxideValueUsingRGB(int androidColor, boolean isVerbose) {
        // The alpha byte of androidColor is dropped; only red, green and blue take part in
        // matching.
        int[] rgb = GetRGBFormAndroidColor(androidColor);
        return GetNitricOxideValueUsingRGB(rgb[0], rgb[1], rgb[2], isVerbose);
    }

    // Weighted RGB distance that scales the red and blue terms by the mean red value.
    public static double GetDistance(int r1, int g1, int b1, int r2, int g2, int b2) {
        // Integer division truncates the mean; for red values 255 and 0, rmean is 127. Widening to
        // long keeps every product below in long arithmetic.
        long rmean = ((long) r1 + (long) r2) / 2;
        long r = (long) r1 - r2;
        long g = (long) g1 - g2;
        long b = (long) b1 - b2;
        // The shifts divide the red and blue terms by 256. For (255, 0, 0) against (0, 0, 0): (512
        // + 127) × 65025 = 41550975, shifted by 8 gives 162308, and the square root is about
        // 402.9.
        return Math.sqrt((((512 + rmean) * r * r) >> 8) + 4 * g * g + (((767 - rmean) * b * b) >> 8));

    }

    /**
     * Computes the CIE76 difference: the straight-line distance between two colors after
     * converting both from sRGB to CIE Lab; identical triples give 0.
     */
    public static double GetDistaneUsingCIELAB(String hexCol1, String hexCol2, int r1, int g1, int b1, int r2, int g2, int b2) {
        double[] c1CIELab = new double[3];
        double[] c2CIELab = new double[3];
        // RGBToLAB writes L, a and b into the given array, which is why both arrays are created
        // with length 3 first.
        ColorUtils.RGBToLAB(r1, g1, b1, c1CIELab);
        ColorUtils.RGBToLAB(r2, g2, b2, c2CIELab);
        return ColorUtils.distanceEuclidean(c1CIELab, c2CIELab);
    }

    /**
     * Maps a result value to a band: 0..100 DEPLETED, 101..220 LOW, 221..434 THRESHOLD, 435..869
     * TARGET, 870 and up HIGH. For example 447 gives TARGET; a negative value falls through to the
     * "Umknown" text with the number appended.
     */
    public static String GetNitricOxideType(int value) {
        return (value >= 0 && value <= 100 ? "DEPLETED" :
                (value > 100 && value <= 220 ? "LOW" :
                        (value > 220 && value <= 434 ? "THRESHOLD" :
                                ((value >= 435 && value < 870 ? "TARGET" :
                                        (value >= 870 ? "HIGH" : ("Umknown : " + String.valueOf(value))))))));
    }

    /**
     * Extracts the 8-bit channels from a packed Android color and drops alpha; 0xFFE6599A gives
     * {230, 89, 154}.
     */
    public static int[] GetRGBFormAndroidColor(int androidColor) {
        int red = Color.red(androidColor);
        int green = Color.green(androidColor);
        int blue = Color.blue(androidColor);
        return new int[]{red, green, blue};
    }

    public static void RedirectToGeneralIntent(Context ctx, String page) {
        // The explicit intent targets GeneralActivity inside the app. No new-task flag is set, so
        // ctx should be an Activity.
        Intent intent = new Intent(ctx, GeneralActivity.class);
        // page is appended directly with no separator added, so it must carry any leading slash or
        // query text the base URL needs.
        String url = Constants.DEFAULT_URL() + page;
        // GeneralActivity reads the URL back from this extra key, so the key name must stay
        // consistent on both sides.
        intent.putExtra(Constants.EXTRAS.URL, url);
        ctx.startActivity(intent);
    }

    /**
     * Matches by the red channel alone: it returns the result of the ReferenceAlgo entry whose red
     * content is nearest the color's red value. Green, blue and alpha are ignored.
     */
    public static int GetNitricOxydeValueUsingNewAlgo(int color) {
        int resultValue = 0;
        // Starting at 255 means a difference of exactly 255 is never accepted; if no entry comes
        // closer, the method returns 0.
        int minRed = 255;
        int givenColorRedPercent = Color.red(color);
        ArrayList<ReferenceAlgo> lstNewReference = GetReferenceColorsNewAlgo();
        for (int i = 0; i < lstNewReference.size(); i++) {
            ReferenceAlgo referenceAlgo = lstNewReference.get(i);
            // Absolute difference of two values on the 0..255 scale, so the nearest entry has the
            // smallest value.
            int difference = Math.abs(referenceAlgo.getRedContent() - givenColorRedPercent);
            // Strict comparison: when several entries share the same red content, the earliest one
            // wins. In this ascending table that is the lowest result in that run.
            if (difference < minRed) {
                minRed = difference;
                resultValue = referenceAlgo.getResultValue();
            }
        }
        // Logs the smallest red difference found, which shows how close the chosen entry was.
        PrintLog("Distance with red " + minRed);
        return resultValue;
    }


    /**
     * Averages the absolute per-channel difference as a percentage of 255 and returns the result
     * of the entry with the smallest average. Equal distances keep the earlier entry, and an empty
     * list would return 0.
     */
    public static int GetNitricOxideValueUsingMeanDifference(int color) {
        ArrayList<ReferenceColor> lst = GetReferenceColors();
        // The largest possible average is 100, so this starting value guarantees the first entry
        // is taken.
        float minDistance = 100000000;
        int resultValue = 0;
        for (int i = 0; i < lst.size(); i++) {
            ReferenceColor referenceColor = lst.get(i);
            int diffRed = Math.abs(Color.red(color) - referenceColor.getReferenceDatas().colorR);
            int diffGreen = Math.abs(Color.green(color) - referenceColor.getReferenceDatas().colorG);
            int diffBlue = Math.abs(Color.blue(color) - referenceColor.getReferenceDatas().colorB);

            float pRed = ((float) diffRed) / 255;
            float pGreen = ((float) diffGreen) / 255;
            float pBlue = ((float) diffBlue) / 255;
            // Mean of the three fractions times 100. For (230, 100, 160) against white, the
            // differences are 25, 155 and 95, which sum to 275, giving 275 / 255 / 3 × 100 ≈
            // 35.95. An exact match such as the entry for result 507 gives 0.
            float diff = ((pRed + pGreen + pBlue) / 3) * 100;
            // Only a strictly smaller percentage replaces the match, so the lowest result value
            // among tied entries is returned.
            if (diff < minDistance) {
                minDistance = diff;
                resultValue = referenceColor.getResultValue();
            }
        }
        return resultValue;
    }
}
