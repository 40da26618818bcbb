/*
 * Click handler for ExitFragment's two buttons, chosen by an integer type: 0 pops the fragment's
 * navigation back stack and 1 finishes its activity.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main;

import android.app.Activity;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

public final class ExitFragmentClickListener implements View.OnClickListener {
    /**
     * Must be 0 or 1; any other value makes onClick execute throw null, which raises
     * NullPointerException.
     */
    public final int type;
    /**
     * Cast to ExitFragment on every click, so any other object causes a ClassCastException.
     */
    public final Object owner;

    // Type 0 goes back in the navigation stack, type 1 closes the activity.
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                NavHostFragment.findNavController((ExitFragment) this.owner).popBackStack();
                return;

            case 1:
                Activity activity = ((ExitFragment) this.owner).getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public ExitFragmentClickListener(int i, Object obj) {
        this.type = i;
        this.owner = obj;
    }
}
