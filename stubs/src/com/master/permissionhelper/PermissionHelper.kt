// Stands in for the runtime-permission helper (com.master.permissionhelper.PermissionHelper, not served): holds one request's state; the activity asks and reads the answer.
package com.master.permissionhelper

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionHelper(activity: Activity, permissions: Array<String>, requestCode: Int) {
    @JvmField val TAG: String = "PermissionHelper"
    @JvmField val REQUEST_CODE: Int = requestCode
    @JvmField val activity: Activity? = activity
    @JvmField val fragment: Fragment? = null
    @JvmField val permissions: Array<String>? = permissions
    @JvmField var mPermissionCallback: PermissionCallback? = null
    @JvmField var showRational: Boolean = false
    @JvmField var requestAllCallback: () -> Unit = {}
    @JvmField var requestIndividualCallback: (Array<String>) -> Unit = {}
    @JvmField var deniedCallback: (Boolean) -> Unit = {}

    /** The context the request is made from. */
    fun getContext(): Context? = activity ?: fragment?.context

    /** The permissions of the list that are not granted yet. */
    fun filterNotGrantedPermission(permissions: Array<out String>): Array<String> {
        val context = getContext() ?: return arrayOf()
        return permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
    }

    /** True when the system would show a rationale for any of the permissions. */
    fun shouldShowRational(permissions: Array<out String>): Boolean {
        val host = activity ?: fragment?.activity ?: return false
        return permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(host, it) }
    }

    /** Told once every permission is granted. */
    interface PermissionCallback {
        fun onPermissionGranted()
    }
}
