/*
 * Records an ad event for one app id. It bumps the global ads count in preferences, then, if the
 * app row exists, passes 0 and its retry count plus one to the DAO.
 */
package app.ads

import android.content.Context
import app.ads.db.AppDaoImpl
import app.ads.model.AdConfig as App
import app.config.AppPrefs
import com.obnorio.base.appads.AppDb
import kotlinx.coroutines.CoroutineScope

internal class PriorityCountIncrement(
  private val appId: String,
  private val context: Context
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    if (appId.isNotEmpty()) {
      AppPrefs.instance.incrementAppAdsCount()
      val dao = AppDb.getInstance (context).appDao() as AppDaoImpl
      val app : App? = dao.getAppById(appId)
      if (app != null) {
        // A null retry count counts as 0, so the value written becomes 1.
        val retryCount: Int = app.retryCount ?: 0
        dao.updateViewsAndPriority(appId, 0, retryCount.plus(1))
      }
    }

  }
}
