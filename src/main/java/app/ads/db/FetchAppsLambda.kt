package app.ads.db

import app.ads.model.AdConfig
import com.common.logging.ErrorLogger
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.obnorio.base.appads.AppDb
import com.obnorio.base.appads.db.AppWorker
import com.obnorio.base.util.AppUtils

/** Stores the apps of one fetched query page in the local database and loads the next page if needed. */
class FetchAppsLambda(val parent: AppWorker.FetchAppsCallback, val snapshot: QuerySnapshot) {
    fun run() {
        try {
            // An empty page stores nothing and never requests a further page.
            if(snapshot.documents.size > 0) {
                val context = parent.worker.applicationContext
                val workdb = AppDb.getDatabase(context)
                for(document in snapshot.documents) {
                    // Documents that cannot be mapped to AdConfig are skipped rather than failing
                    // the whole page.
                    val config = document.toObject(AdConfig::class.java) ?: continue
                    val pack = config.eventName
                    // Entries without a package name and the app's own package are never stored,
                    // so the app never lists itself.
                    if(pack.isNullOrEmpty() || context.packageName == pack) continue
                    // The stored row keeps the source document id in url.
                    config.url = document.id
                    // skips apps that are already stored
                    if(workdb.appDao().getAppByUri(pack) != null) continue
                    // add content to local db
                    workdb.appDao().insertApp(config)
                    // increasing progress result
                    parent.worker.progress += 1
                    parent.worker.progress
                }

                // a page with fewer than 4 documents leaves nothing more to load
                if(snapshot.documents.size < 4) return

                // with fewer than 4 stored apps the query is run again,
                // continuing at the last document of this page
                if(parent.worker.progress >= 4) {
                    // enough apps are stored: the dao cleans up the remaining entries
                    workdb.appDao().deleteLowPriorityApps()
                } else if(parent.worker.progress < 4 && snapshot.documents.size > 0) {
                    // The last document of this page becomes the cursor, so the next query starts
                    // after it.
                    val cursor = snapshot.documents[snapshot.documents.size - 1]
                    // continue loading at the last element of this page and take
                    // 4 at max again
                    parent.worker.loadApps(FirebaseFirestore.getInstance()
                        .collection(AppUtils.hiddenString("a__a"))
                        .orderBy("cpm", Query.Direction.DESCENDING)
                        .startAfter(cursor)
                        .limit(4L))
                    return
                }
            }
        } catch (e: Exception) {
            // Any failure while storing or querying ends this run without rethrowing.
            ErrorLogger.log(e)
        }
    }
}
