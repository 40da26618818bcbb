/*
 * Hosts the app's navigation graph behind a bottom navigation bar and manages the ads,
 * notifications and startup redirects around it. Navigation requests from the bar, from back
 * presses and from launch intents all pass through the NavController, and a destination listener
 * keeps the top banner slot, the bar's visibility and its checked item in step with the current
 * screen. Interstitials are gated by the shared AppPrefs countInter value, which navigation, back
 * presses and onStart move forward and which each shown ad resets to 0. While AppPrefs isStart is
 * set, ads, intent handling and the Play Services check are all skipped.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf


import app.locale.LocaleActivity
import app.ads.banner.BannerAdManager
import app.interstitial.AdHandler
import app.interstitial.InterstitialManager
import app.config.AppPrefs
import app.config.TaskDoneListener
import app.ads.AppStatusCheck
import app.resources.ViewIds
import com.app.frames.photo.editor.messaging.TopicSubscribeListener

import com.common.logging.ErrorLogger
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obnorio.base.util.AppUtils
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.language.controller.LanguageActivity
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.notification.NotificationWorker

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.random.Random

class MainActivity: LocaleActivity(), BottomNavigationView.OnNavigationItemSelectedListener {

    private var interstitialAd: InterstitialManager? = null
    private var bannerAd: BannerAdManager? = null


    /**
     * Returns true for every item, so the bar marks the tapped item as selected; items without a
     * matching case do nothing.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_frames -> {
                navigateTo(R.id.framesFragment)
            }
            R.id.action_image -> {
                navigateTo(R.id.galleryFragment)
            }
            R.id.action_apps -> {
                navigateTo(R.id.appStoreFragment)
            }
            R.id.action_help -> {
                navigateTo(R.id.helpFragment)
            }
        }
        return true
    }

    fun navigateTo(id: Int) {
        val navController = findNavController(R.id.nav_host_fragment)
        val currentDestination = navController.currentDestination
        // Tapping the tab of the screen already shown does nothing, so it neither pushes a
        // duplicate destination nor moves the interstitial counter.
        if (currentDestination == null || currentDestination.id != id){
            navController.navigate(id)
            showInterstitialIfNeeded()
        }
    }

    override fun onBackPressed() {
        val navController = findNavController(R.id.nav_host_fragment)
        val currentDestination = navController.currentDestination
        // The exit screen consumes back without acting. The frames screen moves to the exit
        // screen. The start screen closes the activity. Every other screen uses the default back
        // behaviour.
        when (currentDestination?.id){
            R.id.exitFragment ->{
            }
            R.id.framesFragment ->{
                // The threshold is 2 here, lower than the 3 used by showInterstitialIfNeeded.
                // Unlike that method, the counter still advances here when no interstitial manager
                // exists.
                if(AppPrefs.instance.countInter >= 2){
                    interstitialAd?.let { ad ->
                        if(ad.isLoaded){
                            ad.show()
                            AppPrefs.instance.countInter = 0
                        }else{
                            AppPrefs.instance.incrementCountInter()
                        }
                    } ?: AppPrefs.instance.incrementCountInter()
                }else{
                    AppPrefs.instance.incrementCountInter()
                }
                navController.navigate(R.id.exitFragment)
            }
            R.id.startFragment ->{
                finish()
            }
            else ->{
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so the theme is in place before any view is inflated.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The fetch runs asynchronously, and its result goes to TaskDoneListener rather than to
        // this activity.
        remoteConfig.fetchAndActivate().addOnCompleteListener(TaskDoneListener.instance)

        // Notification channels exist only from API 26 on, so older versions skip this step. The
        // channel id "notification" is the identifier that notifications must use to post to this
        // channel.
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val name = getString(R.string.app_name)
            val descriptionText = getString(R.string.notification_channel)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel("notification", name, importance)
            mChannel.description = descriptionText
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED
            manager.createNotificationChannel(mChannel)
        }

        // Subscribes to a topic named after the package name, so all installs with the flag set
        // share one topic.
        if(AppPrefs.instance.isSubscribed){
            val pkg = packageName
            FirebaseMessaging.getInstance().subscribeToTopic(pkg).addOnCompleteListener(TopicSubscribeListener.instance)
        }

        // finish() does not return from onCreate, so the setup below is skipped for this instance.
        if(AppPrefs.instance.isLangEnabled) {
            // Only a default locale whose language is English triggers the redirect to the
            // language screen.
            val language = Locale.getDefault().language
            if (language == Locale.ENGLISH.language) {
                startActivity(Intent(this, LanguageActivity::class.java))
                finish()
                return
            }
        }
        setContentView(R.layout.activity_main)
        val navController = findNavController(R.id.nav_host_fragment)

        val destinationChangeListener = object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                    controller: NavController,
                    destination: NavDestination,
                arguments: Bundle?
            ) {
                // Frames always shows the top ad slot. Gallery shows it only when the
                // Pictures/<app_name> folder exists and lists at least one file; a null listing
                // counts as empty. Every other destination hides it.
                val adTop = findViewById<FrameLayout>(ViewIds.adTop)
                adTop.visibility = when (destination.id) {
                    R.id.galleryFragment -> {
                        val imageFile =
                            File(
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                getString(R.string.app_name)
                            )
                        if (imageFile.exists() && imageFile.listFiles()?.isNotEmpty() == true) View.VISIBLE else View.GONE
                    }
                    R.id.framesFragment -> View.VISIBLE
                    else -> View.GONE
                }

                val navigationView = findViewById<BottomNavigationView>(ViewIds.bottomNavigation)
                navigationView.visibility =
                    if (destination.id == R.id.exitFragment || destination.id == R.id.startFragment) View.GONE else View.VISIBLE
                // For destinations with no tab, such as the exit and start screens, this return
                // leaves onDestinationChanged before the menu is touched.
                val resolveId = when(destination.id){
                    R.id.galleryFragment -> R.id.action_image
                    R.id.framesFragment -> R.id.action_frames
                    R.id.appStoreFragment -> R.id.action_apps
                    R.id.helpFragment -> R.id.action_help
                    else -> return
                }
                val navigationView1 = findViewById<BottomNavigationView>(ViewIds.bottomNavigation)
                val item = navigationView1.menu.findItem(resolveId)
                // Skips setting the item when it is already checked, which is the case when the
                // change came from a tap on the bar itself.
                if (item.isChecked) return
                item.isChecked = true
            }
        }
        navController.addOnDestinationChangedListener(destinationChangeListener)

        if(AppPrefs.instance.isStart){
            navController.navigate(R.id.startFragment)
        }

        // Setting the counter to 5 is above both thresholds. If an interstitial has loaded by
        // then, the first tab change or frames back press shows it right away.
        AppPrefs.instance.countInter = 5
        // Launch intents are processed before setupAds, and handleIntent itself ignores them while
        // isStart is set.
        handleIntent(intent)

        if(!AppPrefs.instance.isStart){
            setupAds()
        }

        findViewById<BottomNavigationView>(ViewIds.bottomNavigation).setOnNavigationItemSelectedListener(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * The Play Services check runs on every resume, not only at creation. If the error cannot be
     * resolved by the user, no dialog is shown.
     */
    override fun onResume() {
        super.onResume()
        if(!AppPrefs.instance.isStart){
            val googleAvailabity = GoogleApiAvailability.getInstance()
            val code = googleAvailabity.isGooglePlayServicesAvailable(this)
            if (code != ConnectionResult.SUCCESS) {
                if (googleAvailabity.isUserResolvableError(code)) {
                    // 2404 is the request code that the dialog's resolution activity reports back
                    // with.
                    val dialog = googleAvailabity.getErrorDialog(this, code, 2404, null)
                    dialog.show()
                }
            }
        }
    }

    fun setupAds(){
        interstitialAd = InterstitialManager(this)
        interstitialAd?.let { ad ->
            ad.adUnitIds.put(0, getString(R.string.admob_inter_main))
            ad.listener = object : AdHandler() {
                // Loads the next interstitial after each one finishes, so a later show has a
                // loaded ad ready.
                override fun onAdFinished() {
                    interstitialAd?.loadAd()
                }
            }
            ad.loadAd()
        }

        bannerAd = BannerAdManager(this, 10, findViewById(ViewIds.adTop))
        bannerAd?.let { banner ->
            banner.adUnitIds.put(0, getString(R.string.admob_banner_main))
            banner.requestAd()
        }

        //Delete Created Image Files on start
        try {
            // Clears files left in the app-specific Pictures/Files folder at each setup. Any
            // exception is swallowed so that the rest of setup still runs.
            val folder = File("${getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path}/Files")
            if (folder.exists() && folder.isDirectory) {
                folder.listFiles()?.forEach { it.delete() }
            }
        } catch (e: Exception) {
        }

        // Runs AppStatusCheck as the coroutine body on the IO dispatcher; the coroutine is not
        // tied to this activity's lifecycle.
        GlobalScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT, AppStatusCheck(this))
        // nextInt(8) yields 0 to 7, so the name ranges from fp1 to fp8. For example, 4 gives fp5.
        val name = "fp${Random.nextInt(8) + 1}"
        workDataOf(
            "title" to getString(R.string.notify_auto_title),
            "image" to name,
            "url_type" to "local"
        )
            .let { data ->
                Constraints.Builder().apply {
                    setRequiredNetworkType(NetworkType.CONNECTED)
                }.build().let { constraints ->
                    OneTimeWorkRequest.Builder(NotificationWorker::class.java)
                        .apply {
                            setInputData(data)
                            setConstraints(constraints)
                            setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
                            setInitialDelay(2, TimeUnit.MINUTES)
                        }
                        .build()
                        .let {
                            // The unique name with REPLACE means each setupAds call cancels any
                            // pending auto notification and schedules a new one. It runs after two
                            // minutes once a network is connected, and retries back off
                            // exponentially from 10 seconds.
                            WorkManager.getInstance(this@MainActivity)
                                .enqueueUniqueWork("work_auto_notify", ExistingWorkPolicy.REPLACE, it)
                        }
                }
            }
    }

    fun showInterstitialIfNeeded(){
        // With no interstitial manager, as when setupAds never ran, the counter is left unchanged.
        // After a show resets it to 0, each later navigation calls incrementCountInter until the
        // value reaches 3. The next navigation then shows the ad if it is loaded, or keeps
        // counting if not.
        interstitialAd?.let { ad ->
            if(AppPrefs.instance.countInter >= 3){
                if(ad.isLoaded){
                    ad.show()
                    AppPrefs.instance.countInter = 0
                }else{
                    AppPrefs.instance.incrementCountInter()
                }
            }else{
                AppPrefs.instance.incrementCountInter()
            }
        }
    }

    /**
     * Mode defaults to 0, which does nothing. Modes 1 and 2 require a non-empty "data" extra, and
     * any exception is passed to ErrorLogger.log instead of propagating.
     */
    fun handleIntent(intent: Intent){
        try {
            if (!AppPrefs.instance.isStart) {
                val mode = intent.getIntExtra("mode", 0)
                when (mode) {
                    1 -> {
                        val url = intent.getStringExtra("data")
                        if (url.isNullOrEmpty()) return
                        AppUtils.openUrl(this, url)
                    }
                    2 -> {
                        val pack = intent.getStringExtra("data")
                        if (pack.isNullOrEmpty()) return
                        AppUtils.openStorePage(this, pack)
                    }
                    3 -> {
                        // Mode 3 sets the action bar title, if there is one, and then opens the
                        // app store screen.
                        supportActionBar?.title = getString(R.string.more_apps)
                        findNavController(R.id.nav_host_fragment).navigate(R.id.appStoreFragment)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Releases both ad managers and drops the references before the activity goes away, so later
     * callbacks find null.
     */
    override fun onDestroy() {
        interstitialAd?.release()
        interstitialAd = null
        bannerAd?.release()
        bannerAd = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Each return to the foreground also advances the interstitial counter, so time spent
        // outside the app brings the next interstitial closer.
        AppPrefs.instance.incrementCountInter()
    }
}
