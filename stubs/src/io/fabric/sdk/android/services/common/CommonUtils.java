// Stands in for the analytics kit's keyboard helper (io.fabric.sdk.android.services.common.CommonUtils.hideKeyboard, not served).
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** Hides the soft keyboard shown for the view's window. */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
