// Stands in for the runtime-permission helper (PermissionHelper, not served) under its obfuscated name: holds one request's state; the activity asks and reads the answer.
package b.j.a

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class a(activity: Activity, permissions: Array<String>, requestCode: Int) {
    @JvmField val a: String = "PermissionHelper"
    @JvmField val b: Int = requestCode
    @JvmField val c: Activity? = activity
    @JvmField val d: Fragment? = null
    @JvmField val e: Array<String>? = permissions
    @JvmField var f: a_2? = null
    @JvmField var g: Boolean = false
    @JvmField var h: () -> Unit = {}
    @JvmField var i: (Array<String>) -> Unit = {}
    @JvmField var j: (Boolean) -> Unit = {}

    /** The context the request is made from. */
    fun a(): Context? = c ?: d?.context

    /** The permissions of the list that are not granted yet. */
    fun a(permissions: Array<out String>): Array<String> {
        val context = a() ?: return arrayOf()
        return permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
    }

    /** True when the system would show a rationale for any of the permissions. */
    fun b(permissions: Array<out String>): Boolean {
        val activity = c ?: d?.activity ?: return false
        return permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
    }

    /** Told once every permission is granted. (Named a_2: the helper's field a takes the name a.) */
    interface a_2 {
        fun a()
    }
}
