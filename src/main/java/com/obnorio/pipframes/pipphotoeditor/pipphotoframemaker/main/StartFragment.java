/*
 * Shows the start screen: an agreement text with two clickable ranges and a start button. The
 * ranges carry PrivacyLinkSpan and TermsLinkSpan, and the button gets a ContinueClickListener;
 * each of these receives the fragment. The static startSupportActivity opens SupportActivity with
 * a data code and a title for a given fragment. The inflated view and the id-to-view cache work as
 * in the help screen: the view is reused, and the cache is cleared when the view is destroyed.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.resources.ViewIds;
import app.frames.ui.ContinueClickListener;
import app.frames.ui.PrivacyLinkSpan;
import app.frames.ui.TermsLinkSpan;

import com.obnorio.base.support.SupportActivity;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import java.util.HashMap;

public final class StartFragment extends Fragment {

    public View rootView;
    public HashMap<Integer, View> viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once, so a view recreated from the back stack reuses the same layout.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_start, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cached views so lookups after the next onCreateView start fresh.
        clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The span offsets are fixed character positions in the translated agree string. Every
        // translation must be at least 80 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString description = new SpannableString(getString(R.string.agree));
        description.setSpan(new PrivacyLinkSpan(this), 44, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        description.setSpan(new TermsLinkSpan(this), 63, 80, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textAgree = (TextView) findCachedViewById(ViewIds.textAgree);
        textAgree.setText(description);
        // Without a link movement method the text view does not pass taps to the spans.
        textAgree.setMovementMethod(LinkMovementMethod.getInstance());
        // The transparent highlight keeps a tapped range from getting a coloured background.
        textAgree.setHighlightColor(Color.TRANSPARENT);

        ((Button) findCachedViewById(ViewIds.buttonStart)).setOnClickListener(new ContinueClickListener(this));
    }

    public void clearFindViewByIdCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // Looks each view up once and keeps it by id until the cache is cleared
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Static and taking the fragment, so callers outside the class can open a page. A detached
     * fragment has no activity, and then nothing starts.
     */
    public static final void startSupportActivity(StartFragment fragment, String url, String title) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            Intent webIntent = new Intent(activity, SupportActivity.class);
            webIntent.putExtra("data", url);
            webIntent.putExtra("title", title);
            activity.startActivity(webIntent);
        }
    }
}
