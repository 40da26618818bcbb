/*
 * A Room database named "appdb" stores promoted-app entries seeded from a bundled JSON resource.
 * The companion keeps one lazily built instance, and its callback seeds the table when the
 * database file is first created. refreshDb empties the table, seeds it again and then asks
 * AppWorker's scheduler to load apps. Seeding runs in a GlobalScope IO coroutine and logs any
 * failure instead of throwing, so callers never learn whether it finished.
 */
package com.obnorio.base.appads

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.common.logging.ErrorLogger
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R
import app.ads.db.AppDao
import com.obnorio.base.appads.db.AppWorker
import app.ads.model.AdConfig
import app.config.AppPrefs
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

abstract class AppDb : RoomDatabase() {
    abstract fun appDao(): AppDao

    class PopulateCallback(private val context: Context) : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            // initDb only launches a coroutine, so the seed inserts happen after onCreate has
            // returned.
            initDb(context)
        }
    }

    companion object {
        /**
         * One shared instance, created and read only inside synchronized(this) in getDatabase.
         */
        private var instance: AppDb? = null

        fun getDatabase(context: Context): AppDb {
            synchronized(this) {
                if (null == instance) {
                    // The application context is used for both the builder and the callback, so
                    // the long-lived singleton does not keep an Activity alive.
                    instance = Room.databaseBuilder(context.applicationContext, AppDb::class.java, "appdb")
                        .addCallback(PopulateCallback(context.applicationContext))
                        .build()
                }
                return instance!!
            }
        }

        fun getInstance(context: Context): AppDb = getDatabase(context)

        // Reseeds the table after a language choice, so names and descriptions follow it.
        fun init(context: Context) = refreshDb(context)

        fun initDb(context: Context) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val data = context.resources.openRawResource(R.raw.apps)
                    val bytes = ByteArray(data.available())
                    data.read(bytes)
                    data.close()

                    val json = String(bytes, Charset.forName("UTF-8"))
                    val jsonObject = JSONObject(json)
                    val apps = jsonObject.getJSONArray("apps")
                    val dao = getDatabase(context).appDao()
                    val localeStr = AppPrefs.instance.language
                    for (i in 0 until apps.length()) {
                        val obj = apps.getJSONObject(i)
                        val app = AdConfig()
                        app.url = obj.getString("id")
                        // Prefer the localized name and description when the entry provides both
                        val locale = if (localeStr.isNotEmpty() && localeStr != "en" && obj.has(localeStr)) obj.getJSONObject(localeStr) else null
                        if (locale != null && locale.has("name") && locale.has("desc")) {
                            app.bannerId = locale.getString("name")
                            app.nativeId = locale.getString("desc")
                        } else {
                            app.bannerId = obj.getString("name")
                            app.nativeId = obj.getString("desc")
                        }
                        app.eventName = obj.getString("uri")
                        app.interId = obj.getString("icon")
                        app.screenName = obj.getString("cover")
                        // Only category is optional. A missing required key makes getString or
                        // getInt throw, which the catch below logs; this ends the loop, and
                        // entries inserted before the bad one stay in the table.
                        if (obj.has("category"))
                            app.adLabel = obj.getString("category")
                        app.maxCount = obj.getInt("cpm")
                        app.timeout = 1
                        dao.insertApp(app)
                    }

                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }

        fun refreshDb(context: Context) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val dao = getDatabase(context).appDao()
                    dao.deleteAllApps()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                } finally {
                    // Because this is in finally, the table is reseeded and loadApps is called
                    // even when the delete throws. initDb starts its own coroutine, so loadApps
                    // does not wait for the inserts to finish.
                    initDb(context)
                    AppWorker.scheduler.loadApps(context)
                }
            }
        }
    }
}
