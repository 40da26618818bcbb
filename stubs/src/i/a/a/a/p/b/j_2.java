// Stands in for the analytics kit's keyboard helper (CommonUtils.hideKeyboard, not served) under its obfuscated name.
package i.a.a.a.p.b;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class j_2 {

    private j_2() {
    }

    /** Hides the soft keyboard shown for the view's window. */
    public static void a(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
