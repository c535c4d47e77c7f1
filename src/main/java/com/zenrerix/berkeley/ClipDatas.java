/*
 * Static helper that puts labelled plain text on the system clipboard, replacing the previous
 * primary clip. The private constructor prevents instances.
 */
package com.zenrerix.berkeley;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipDatas {

    @SuppressWarnings("deprecation")
    public static void clipPainText(Context context, String label, CharSequence text) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);

    }

    private ClipDatas() {
    }
}
