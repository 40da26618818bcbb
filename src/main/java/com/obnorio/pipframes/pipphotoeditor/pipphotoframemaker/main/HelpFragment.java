/*
 * Shows the help screen: a list of entries built from three parallel string arrays, plus a bottom
 * banner ad. The inflated layout is kept in rootView, so the same views come back when the
 * fragment's view is created again. The fragment passes itself to HelpAdapter as the
 * HelpItemListener, and openHelpItem turns an entry id into an action: navigation, a share
 * chooser, the language screen, or SupportActivity with a code and title. Views are found through
 * a per-fragment id map that onDestroyView clears.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.banner.BannerAdManager;
import app.resources.ViewIds;
import app.studio.frames.editor.maker.main.help.HelpAdapter;
import app.studio.frames.editor.maker.main.help.HelpItem;
import app.studio.frames.editor.maker.main.help.HelpItemListener;

import com.obnorio.base.support.SupportActivity;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.language.controller.LanguageActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class HelpFragment extends Fragment implements HelpItemListener {
    /**
     * Set once and kept for the fragment's lifetime. A return from the back stack gets the already
     * populated view, not a fresh one.
     */
    public View rootView;
    public BannerAdManager adBanner;
    /**
     * Created lazily by findCachedViewById and emptied, not discarded, when the view is destroyed.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            rootView = inflater.inflate(R.layout.fragment_help, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reads the field into a local, releases it, then nulls the field, so a later destroy
        // never releases the same banner twice.
        BannerAdManager banner = this.adBanner;
        if (banner != null) {
            banner.release();
        }
        this.adBanner = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views makes the next onViewCreated look them up again from the
        // current view.
        clearFindViewByIdCache();
    }

    @Override
    public void openHelpItem(String id) {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, so the tap is ignored.
        if (activity != null) {
            String url;
            String title;
            // The cases must match the ids in R.array.help_id, since those ids reach here from the
            // list; an id with no case hits default and does nothing.
            switch (id) {
                case "app_store":
                    // Returns before the shared SupportActivity path, so no interstitial follows a
                    // store navigation.
                    NavHostFragment.findNavController(this).navigate(R.id.appStoreFragment);
                    return;
                case "privacy_policy":
                    // The code and title are only recorded here; the intent is built after the
                    // switch.
                    url = "p";
                    title = getString(R.string.privacy);
                    break;
                case "terms_and_conditions":
                    url = "t";
                    title = getString(R.string.terms);
                    break;
                case "attribution":
                    url = "a";
                    title = getString(R.string.attribution);
                    break;
                case "share_app": {
                    Intent txtIntent = new Intent(Intent.ACTION_SEND);
                    txtIntent.setType("text/plain");
                    txtIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            activity.getString(R.string.share_desc) + activity.getString(R.string.touch_to_install)
                                    + " https://share.example/app");
                    // Wrapping in a chooser makes the user pick the target app on every share.
                    activity.startActivity(Intent.createChooser(txtIntent, activity.getString(R.string.share_using)));
                    return;
                }
                case "language": {
                    Intent languageIntent = new Intent(activity, LanguageActivity.class);
                    // Starts LanguageActivity in a new task and then finishes the host activity,
                    // so back does not lead to this screen.
                    languageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    languageIntent.putExtra("data", "data");
                    startActivity(languageIntent);
                    activity.finish();
                    return;
                }
                default:
                    // Only the three web-page cases fall through to the code below, each having
                    // set both url and title.
                    return;
            }

            Intent webIntent = new Intent(activity, SupportActivity.class);
            webIntent.putExtra("data", url);
            webIntent.putExtra("title", title);
            // The next cast requires the host to be MainActivity, or it throws ClassCastException.
            activity.startActivity(webIntent);
            ((MainActivity) activity).showInterstitialIfNeeded();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // getView is set by the time onViewCreated runs, so this lookup does not take the null
            // path.
            RecyclerView listItem = (RecyclerView) findCachedViewById(ViewIds.listItem);
            listItem.setHasFixedSize(true);
            // The reused view keeps its list, and with it the divider added the first time.
            if (listItem.getItemDecorationCount() == 0) {
                listItem.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
            }
            // A new layout manager and adapter are set each time, replacing those on the reused
            // view.
            listItem.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            ArrayList<HelpItem> helpItems = new ArrayList<>();
            // The three arrays are parallel by index. For example, five ids and four names would
            // throw ArrayIndexOutOfBoundsException on the fifth pass.
            String[] items = getResources().getStringArray(R.array.help_id);
            String[] names = getResources().getStringArray(R.array.help_name);
            String[] icons = getResources().getStringArray(R.array.help_icon);
            int index = 0;
            for (String s : items) {
                helpItems.add(new HelpItem(s, names[index], icons[index]));
                index++;
            }
            listItem.setAdapter(new HelpAdapter(this, helpItems));

            // ads
            FrameLayout adBottom = (FrameLayout) findCachedViewById(ViewIds.adBottom);
            // A view created again replaces the banner, so the earlier one is released first.
            if (adBanner != null) {
                adBanner.release();
            }
            adBanner = new BannerAdManager(getActivity(), 30, adBottom);
            adBanner.forceLoadFailed = true;
            adBanner.requestAd(1);
        }
    }

    /**
     * The map itself is kept and reused by later lookups.
     */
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
        // A null from findViewById is stored, but get then returns null, so that id is searched
        // again on every call.
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Nothing is cached when the fragment has no view.
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
