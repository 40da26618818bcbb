/*
 * Reschedules the app worker from two DAO counts. The update-ads flag gates scheduling only when
 * non-source apps reach four and low-priority apps stay below four; any other counts schedule
 * every time.
 */
package app.ads

import android.content.Context
import app.ads.db.AppDaoImpl
import app.config.AppPrefs
import com.obnorio.base.appads.AppDb
import com.obnorio.base.appads.db.AppWorker
import kotlinx.coroutines.CoroutineScope

// Threshold for both the non-source and the low-priority app counts
private const val MIN_NUMBER_APPS = 4L

internal class AppStatusCheck(private val context: Context) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    if ((AppDb.getInstance (context).appDao() as AppDaoImpl).countNonSourceApps () >= MIN_NUMBER_APPS && (AppDb.getInstance (context).appDao() as AppDaoImpl).countLowPriorityApps () < MIN_NUMBER_APPS) {
      if (AppPrefs.instance.isUpdateAds ()) {
        // Clearing the flag first means later runs with the same counts skip scheduling until the
        // flag is set again.
        AppPrefs.instance.setUpdateAds (false)
        AppWorker.scheduler.schedule (context)
      }
    } else {
      AppWorker.scheduler.schedule (context)
    }
  }

}
