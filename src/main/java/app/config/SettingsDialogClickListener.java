/*
 * Dialog button handler that opens this app's system settings page unless it was built with mode
 * 1, in which case it does nothing; the pressed button is ignored.
 */
package app.config;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Context context;

    public SettingsDialogClickListener(int mode, Context context) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.mode != 1) {
            Context c = this.context;
            // Opens the app's details page in the system settings
            Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", c.getPackageName(), null));
            // The stored context need not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(myAppSettings);
        }
    }
}
