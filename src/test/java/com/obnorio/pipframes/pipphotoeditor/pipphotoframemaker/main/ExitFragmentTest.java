/*
 * Robolectric test of the exit screen that back opens from the main screen. It waits for the app
 * list and the banner to fill, checks that the list holds at most ten apps, then checks that Back
 * returns to the frames tab and that Exit finishes the activity.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main;

import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.Shell.destination;
import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.Shell.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitFragmentTest {

    @Test
    public void exitScreenListsInHouseAppsAndItsButtonsGoBackOrClose() throws Exception {
        MainActivity activity = launch(false);
        activity.onBackPressed();
        Shell.idle();
        View screen = exitScreen(activity);
        RecyclerView list = screen.findViewById(R.id.listApps);
        ViewGroup banner = screen.findViewById(R.id.adTop);
        // Both load asynchronously; the banner counts as loaded once adTop has a child view.
        Shell.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && banner.getChildCount() > 0);
        assertTrue(list.getAdapter().getItemCount() <= 10);

        screen.findViewById(R.id.buttonBack).performClick();
        Shell.idle();
        assertEquals(R.id.framesFragment, destination(activity));

        // A second back press from the frames tab reopens the exit screen, so Exit is tried on a
        // fresh view.
        activity.onBackPressed();
        Shell.idle();
        exitScreen(activity).findViewById(R.id.buttonExit).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The destination is asserted first, so a wrong screen fails on the id rather than on a null
     * view.
     */
    private static View exitScreen(MainActivity activity) {
        assertEquals(R.id.exitFragment, destination(activity));
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment().getView();
    }
}
