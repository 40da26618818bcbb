/*
 * Loads apps from the DAO on the IO dispatcher and hands the results to callback on the main
 * thread. Each method returns at once, and results arrive only through callback.
 */
package app.ads.db

import android.app.Application
import com.obnorio.base.appads.AppDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class AppRepo(application: Application) {
  private val dao : AppDao = AppDb.getInstance(application).appDao()
  @JvmField var callback: AppValidator? = null

  fun getAppById(id : String) {
    GlobalScope.launch(Dispatchers.Main) {
      val data = GlobalScope.async(Dispatchers.IO) {
       (dao as AppDaoImpl).getAppById(id)
      }
      // Callback is read when the main-thread coroutine starts, before the result is awaited. If
      // it is null then, the query still runs but its result is dropped.
      val _callback = callback
      if (_callback != null) {
        _callback.checkApp(data.await())
      }
    }
  }

  fun getApps(count: Int) {
    GlobalScope.launch(Dispatchers.Main) {
      val data = GlobalScope.async(Dispatchers.IO) {
        (dao as AppDaoImpl).getTopApps(count)
      }
      val _callback = callback
      if (_callback != null) {
        _callback.validateApps(data.await())
      }
    }
  }

  fun getApp(fromSource: Boolean) {
    GlobalScope.launch(Dispatchers.Main) {
      val data = GlobalScope.async(Dispatchers.IO) {
        if (fromSource) {
          (dao as AppDaoImpl).getTopSourceApp()
        } else {
          (dao as AppDaoImpl).getTopNonSourceApp()
        }
      }
      val _callback = callback
      if (_callback != null) {
        // fromSource is passed back with the result so the receiver can tell which of the two
        // queries produced it.
        _callback.checkAppFlag(fromSource, data.await())
      }
    }
  }
}
