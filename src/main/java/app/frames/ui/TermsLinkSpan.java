/*
 * Turns a span of text into an underlined link. A tap calls StartFragment.startSupportActivity
 * with the key "t" and the terms string resource.
 */
package app.frames.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.StartFragment;

import k.p.c.g_2;

public final class TermsLinkSpan extends ClickableSpan {


    public final StartFragment fragment;


    @Override
    public void onClick(View textView) {
        if (textView == null) {
            g_2.a("textView");
            throw null;
        } else {

            // The fragment goes in as the first argument because startSupportActivity is called
            // statically on StartFragment.
            StartFragment.startSupportActivity(fragment,"t", fragment.getString(R.string.terms));

        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (ds == null) {
            g_2.a("ds");
            throw null;
        } else {
            // The super call applies the paint's default link styling, and underlining is then set
            // explicitly.
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }
    }

    public TermsLinkSpan( StartFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
