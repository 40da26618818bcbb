/*
 * Shows support text for a language as HTML in a TextView. onCreate takes the LanguageViewModel
 * from the host activity. onViewCreated bumps a counter in AppPrefs and observes the view model's
 * language, and each code delivered starts a one-time Firebase Realtime Database read of a path
 * ending in that code. A non-null result is rendered into the text view and hides the progress
 * bar; a cancelled read only hides the progress bar.
 */
package com.obnorio.base.support;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.common.logging.ErrorLogger;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import androidx.lifecycle.ViewModelProvider;
import app.config.AppPrefs;
import app.viewmodel.LanguageViewModel;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import androidx.lifecycle.Observer;

import java.util.HashMap;

import k.p.c.g_2;

public final class SupportFragment extends Fragment {
    public LanguageViewModel viewModel;
    public View rootView;
    public HashMap viewCache;

    @Override
    public void onCreate(final Bundle bundle) {
        // Without an activity it throws a checked Exception, and sneakyThrow rethrows it unchanged
        // so onCreate needs no throws clause.
        try {
            super.onCreate(bundle);
            final androidx.fragment.app.FragmentActivity it = getActivity();
            if (it != null) {
                LanguageViewModel languageViewModel = new ViewModelProvider(it).get(LanguageViewModel.class);
                if (languageViewModel != null) {
                    viewModel = languageViewModel;
                    return;
                }
            }
            throw new Exception("Invalid Activity");
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        if (inflater == null) {
            g_2.a("inflater");
            throw null;
        }
        // Inflated only once; later calls return the same view tree.
        if(rootView == null)
            rootView = inflater.inflate(R.layout.fragment_support, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        if (view == null) {
            g_2.a("view");
            throw null;
        }
        // The counter grows each time a view is created, recreations included.
        AppPrefs.INSTANCE.incrementCountInter();
        LanguageViewModel languageViewModel = viewModel;
        if (languageViewModel != null) {
            LiveData data = languageViewModel.getLanguage();
            if (data != null)
                data.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object obj) {
                        String s = (String) obj;
                        SupportFragment fragment = SupportFragment.this;
                        g_2.a(s, "item");
                        SupportFragment.access$loadContent(fragment, s);
                    }
                });
        }
    }

    /**
     * Static forwarder that the observer uses to reach loadContent.
     */
    public static final void access$loadContent(SupportFragment fragment, String s) {
        fragment.loadContent(s);
    }

    @Override
    public void onDestroyView() {
        // marks the lifecycle callback as handled
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * Changes visibility only when the bar is not already GONE. It needs the view to exist,
     * because the lookup result is used without a null check.
     */
    public final void hideProgressBar() {
        final ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.progressBar);
        g_2.a((Object) progressBar, "progressBar");
        if (progressBar.getVisibility() != View.GONE) {
            final ProgressBar progressBar2 = (ProgressBar) _$_findCachedViewById(R.id.progressBar);
            g_2.a((Object) progressBar2, "progressBar");
            progressBar2.setVisibility(View.GONE);
        }
    }

    /**
     * An empty code makes no request. The listener fires once with the value at the path, and
     * because App enables persistence, that value may come from the local copy.
     */
    public final void loadContent(final String code) {
        try {
            if (code.length() > 0) {
                // The language code is appended as the last path segment.
                final DatabaseReference ref = FirebaseDatabase.getInstance().getReference("/s/a/" + code);
                final ValueEventListener mSupportContentListener = new ValueEventListener() {

                    @Override
                    public void onCancelled(final DatabaseError error) {
                        // On failure the progress bar is hidden while the view is there, and the
                        // text is left unchanged.
                        if (error == null) {
                            g_2.a("param");
                            throw null;
                        }
                        if (SupportFragment.this.getView() != null) {
                            SupportFragment.this.hideProgressBar();
                        }
                    }

                    @Override
                    public void onDataChange(final DataSnapshot value) {
                        if (value == null) {
                            g_2.a("param");
                            throw null;
                        }
                        try {
                            // A null value leaves both the progress bar and the text as they are.
                            // On API 24 and up the flags overload is used with 0, which is the
                            // legacy mode; older versions use the one-argument form.
                            if (value.getValue() != null) {
                                SupportFragment.this.hideProgressBar();
                                TextView textContent;
                                Spanned spanned;
                                if (Build.VERSION.SDK_INT >= 24) {
                                    textContent = (TextView) SupportFragment.this._$_findCachedViewById(R.id.textContent);
                                    g_2.a((Object) textContent, "textContent");
                                    spanned = Html.fromHtml(value.getValue(String.class), 0);
                                } else {
                                    textContent = (TextView) SupportFragment.this._$_findCachedViewById(R.id.textContent);
                                    g_2.a((Object) textContent, "textContent");
                                    spanned = Html.fromHtml(value.getValue(String.class));
                                }
                                textContent.setText(spanned);
                            }
                        } catch (Exception ex) {
                        }
                    }
                };
                ref.addListenerForSingleValueEvent(mSupportContentListener);
            }
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Same id-to-View cache as in AppStoreFragment: it returns null without caching when the
     * fragment has no view.
     */
    public View _$_findCachedViewById(final int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View viewById;
        if ((viewById = (View)this.viewCache.get(Integer.valueOf(i))) == null) {
            final View root = this.getView();
            if (root == null) {
                return null;
            }
            viewById = root.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), viewById);
        }
        return viewById;
    }

    public void _$_clearFindViewByIdCache() {
        final HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable passes through with its own type.
        // The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
