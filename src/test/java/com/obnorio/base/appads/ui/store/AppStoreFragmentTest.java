/*
 * Robolectric tests of AppStoreFragment over the seeded database. The apps list fills from
 * AppDaoImpl and orders its rows by priority and then by views. It loads icons and shows a banner
 * in adTop, and a tapped row opens the store page and demotes the app. A fragment taken off screen
 * before its first load still loads once it comes back. Rows are read only after the list has been
 * measured and laid out, because a RecyclerView creates no view holders before layout.
 */
package com.obnorio.base.appads.ui.store;

import static com.obnorio.base.appads.AdsTestSupport.await;
import static com.obnorio.base.appads.AdsTestSupport.io;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.db.AppDaoImpl;
import com.obnorio.base.appads.AdsTestSupport;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStoreFragmentTest {
    @Test
    public void appsTabListsAppsByPriorityAndViewsAndOpensTheTappedOne() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppDaoImpl dao = AdsTestSupport.seededDao(activity);
        io(() -> {
            // Five views for seed_torch and two for seed_steps make them the first two rows, torch
            // first.
            dao.updateViews(5, "seed_torch");
            dao.updateViews(2, "seed_steps");
            return null;
        });

        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new AppStoreFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.listApps);
        // The adapter is set after an asynchronous load, so the test waits both for it to exist
        // and for its count of 5.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // Without an explicit measure and layout at 1080 x 1920 the list has no view holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bright Torch", ((TextView) first.findViewById(R.id.textName)).getText().toString());
        assertEquals("A simple flashlight.", ((TextView) first.findViewById(R.id.textDesc)).getText().toString());
        assertEquals("Install", ((TextView) first.findViewById(R.id.buttonAction)).getText().toString());
        assertEquals("Step Counter", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.textName)).getText().toString());
        ImageView icon = first.findViewById(R.id.imageIcon);
        // The icon loads asynchronously, and a BitmapDrawable shows the load has finished.
        await(() -> icon.getDrawable() instanceof BitmapDrawable);

        // The in-house banner on top: the seeded app with the highest cpm, in the large layout.
        ViewGroup adTop = activity.findViewById(R.id.adTop);
        // The banner view is added once the in-house ad is ready, so the test waits for its single
        // child.
        await(() -> adTop.getChildCount() == 1);
        assertEquals("Quick Notes", ((TextView) adTop.findViewById(R.id.textName)).getText().toString());

        first.performClick();
        // The click starts an ACTION_VIEW intent for the market URI built from the app's package.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.brighttorch", store.getDataString());
        // The click demotes the app: views back to 0, one more demotion.
        await(() -> io(() -> dao.getAppById("seed_torch")).retryCount == 1);
        // The click resets rank to 0. The test waits for retryCount first because the update
        // happens off the main thread.
        assertEquals(Integer.valueOf(0), io(() -> dao.getAppById("seed_torch")).rank);
    }

    @Test
    public void appsTabLeftBeforeItsFirstLoadLoadsWhenShownAgain() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdsTestSupport.seededDao(activity);
        FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, new AppStoreFragment()).commitNow();
        // executePendingTransactions applies the replacement. The back stack entry lets
        // popBackStackImmediate bring AppStoreFragment back with a new view.
        fragments.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();

        RecyclerView list = activity.findViewById(R.id.listApps);
        // The list must still reach 5 rows after the fragment's view was created again.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
    }
}
