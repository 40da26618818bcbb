/*
 * Full-screen activity that shows one stored app as an interstitial ad. onCreate reads the app id
 * from the "data" extra, picks the orientation and layout from the "event" extra, and asks AppRepo
 * for the app. The AppValidator callback either finishes the activity on null or fills the views
 * through showApp. A back press goes to closeAd, which broadcasts the "id" extra locally before
 * finishing.
 */
package com.obnorio.base.appads.ui.inter;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.logging.ErrorLogger;
import com.obnorio.base.util.AppUtils;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import app.ads.db.AppRepo;
import app.ads.db.AppValidator;
import app.ads.model.AdConfig;
import app.ads.listener.InterAdClickListener;
import app.ads.listener.InterShowClickListener;
import app.locale.LocaleActivity;


import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;

public final class AppAdsInter extends LocaleActivity {

    // Fields
    public AppRepo appRepo;
    public String appId;

    // Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty id skips the lookup, so the bare layout stays on screen until back
        // closes it.
        this.appId = getIntent().getStringExtra("data");
        // These calls must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int layoutRes = R.layout.appads_interstitial_portrait;
        // An "event" value of 1 selects landscape (0) with the landscape layout; any other value,
        // including a missing extra read as 0, keeps portrait (1).
        if (getIntent().getIntExtra("event", 0) == 1) {
            setRequestedOrientation(0);
            layoutRes = R.layout.appads_interstitial_landscape;
        } else {
            setRequestedOrientation(1);
        }
        setContentView(layoutRes);
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.black));
        if (!TextUtils.isEmpty(this.appId)) {
            Application application = getApplication();
            this.appRepo = new AppRepo(application);
            AppRepo appRepo = this.appRepo;
            // Runs when getAppById delivers its result; the destroyed and finishing checks keep it
            // from touching views or calling finish once the activity has ended.
            appRepo.callback = new AppValidator() {
                @Override
                public void checkApp(AdConfig config) {
                    try {
                        if (!AppAdsInter.this.isDestroyed()) {
                            if (!AppAdsInter.this.isFinishing()) {
                                // A null config closes the activity with nothing shown.
                                if (config == null) {
                                    AppAdsInter.this.finish();
                                } else {
                                    AppAdsInter.showApp(AppAdsInter.this, config);
                                }
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            };
            AppRepo appRepo2 = this.appRepo;
            String str = this.appId;
            appRepo2.getAppById(str);
        }
    }

    public static final void showApp(AppAdsInter appAdsInter, AdConfig adConfig) {
        View findViewById = appAdsInter.findViewById(R.id.layoutInter);
        TextView textView = (TextView) appAdsInter.findViewById(R.id.textName);
        TextView textView2 = (TextView) appAdsInter.findViewById(R.id.textDesc);
        ImageView imageView = (ImageView) appAdsInter.findViewById(R.id.imageCover);
        ImageView imageView2 = (ImageView) appAdsInter.findViewById(R.id.imageIcon);
        Button button = (Button) appAdsInter.findViewById(R.id.buttonAction);
        ImageView imageView3 = (ImageView) appAdsInter.findViewById(R.id.imageClose);
        BaseRequestOptions baseOptions = new RequestOptions().placeholder(R.color.colorPrimaryLight);
        RequestOptions options = (RequestOptions) baseOptions;
        // The cover image is built from timeout and screenName, and the icon on the next line from
        // timeout and interId; both show the placeholder color while loading.
        AppUtils.glide(appAdsInter).load(AppUtils.imageModel(appAdsInter, adConfig.timeout, adConfig.screenName)).apply(options).into(imageView);
        AppUtils.glide(appAdsInter).load(AppUtils.imageModel(appAdsInter, adConfig.timeout, adConfig.interId)).apply(options).into(imageView2);
        // bannerId fills the name field and nativeId fills the description.
        textView.setText(adConfig.bannerId);
        textView2.setText(adConfig.nativeId);
        // The button label is adSource when it is non-empty. Otherwise it is the open string when
        // AppUtils.isPackageInstalled accepts eventName, and install in every other case.
        String string;
        if (!TextUtils.isEmpty(adConfig.adSource)) {
            string = adConfig.adSource;
        } else {
            CharSequence charSequence = adConfig.eventName;
            boolean hasEventName = false;
            // A null or empty eventName gets the install label without the package check; with an
            // empty adSource and the eventName of an installed package, the label is open.
            if (charSequence != null) {
                if (charSequence.length() != 0) {
                    hasEventName = true;
                }
            }
            if (hasEventName) {
                String str = adConfig.eventName;
                int textRes = R.string.install;
                if (AppUtils.isPackageInstalled(appAdsInter, str)) {
                    textRes = R.string.open;
                }
                string = appAdsInter.getString(textRes);
            } else {
                string = appAdsInter.getString(R.string.install);
            }
        }
        button.setText(string);
        // A tap anywhere on the ad layout goes to InterAdClickListener with this config, and the
        // close image uses InterShowClickListener.
        findViewById.setOnClickListener(new InterAdClickListener(appAdsInter, adConfig));
        imageView3.setOnClickListener(new InterShowClickListener(appAdsInter));
        // A view is recorded with the config's url each time showApp runs, after the listeners are
        // set.
        AppUtils.recordAdView(appAdsInter, adConfig.url);
    }

    public static final void closeAd(AppAdsInter appAdsInter) {
        appAdsInter.closeAd();
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeAd instead of the default finish, so the "id" broadcast is still
        // sent.
        closeAd();
    }

    // Broadcasts the "id" extra, if any, and finishes.
    public final void closeAd() {
        try {
            Serializable serializableExtra = getIntent().getSerializableExtra("id");
            if (serializableExtra != null) {
                // The broadcast uses action "event" and stays inside this app's process, carrying
                // the same "id" value.
                Intent intent = new Intent("event");
                intent.putExtra("id", serializableExtra);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // finish runs even when reading the extra or sending the broadcast throws, because that
        // exception is caught and logged above.
        finish();
    }
}
