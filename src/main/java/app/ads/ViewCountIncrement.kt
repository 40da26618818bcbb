/*
 * Records a view for one app id. It bumps the global ads count, then either increments the app's
 * rank or, once the rank exceeds 1, passes 0 and the retry count plus one.
 */
package app.ads

import android.content.Context
import app.ads.db.AppDaoImpl
import app.ads.model.AdConfig as App
import app.config.AppPrefs
import com.obnorio.base.appads.AppDb
import kotlinx.coroutines.CoroutineScope

internal class ViewCountIncrement(
  private val appId: String,
  private val context: Context
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    if (appId.isNotEmpty()) {
      AppPrefs.instance.incrementAppAdsCount()
      val dao = AppDb.getInstance (context).appDao() as AppDaoImpl
      val app : App? = dao.getAppById(appId)
      if (app != null) {
        val rank: Int = app.rank ?: 0
        // Example: a null or 0 rank gives updateViews(1, url), rank 1 gives updateViews(2, url),
        // and rank 2 takes this branch instead.
        if (rank > 1) {
          val retryCount: Int = app.retryCount ?: 0
          dao.updateViewsAndPriority(appId, 0, retryCount.plus(1))
        } else {
          dao.updateViews(rank.plus(1), app.url)
        }
      }
    }
  }

  }
