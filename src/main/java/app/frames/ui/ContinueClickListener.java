package app.frames.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import app.config.AppPrefs;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.MainActivity;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.StartFragment;

public final class ContinueClickListener implements View.OnClickListener {


    public final StartFragment fragment;

    /**
     * Clears the start flag before navigating. Ads are set up only when fragment.getActivity()
     * is non-null,
     * and that result must be a MainActivity or the cast throws.
     */
    @Override
    public final void onClick(View view) {


        AppPrefs.instance.setStartFlag(false);

        NavHostFragment.findNavController(fragment).popBackStack();


        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            ((MainActivity)activity).setupAds();
        }
    }



    public ContinueClickListener( StartFragment  fragment) {

        this.fragment = fragment;
    }
}
