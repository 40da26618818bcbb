/*
 * Shows device images in a three-column paged grid and works in one of two modes, chosen by the
 * long "data" intent extra. With 0 it acts as a picker: the grid starts on bucket 0, a coroutine
 * loads the albums into a dropdown list, and a tapped image goes back to the caller as a file Uri.
 * With any other id it shows that bucket under the "saved" title, opens SaveImageActivity for a
 * tapped image and may show an interstitial. Every image list is a PagedList fetched on one shared
 * three-thread pool and delivered on the main thread, and onDestroy shuts that pool down after
 * releasing the ads.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.gallery.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.locale.LocaleActivity;
import app.ads.banner.BannerAdManager;
import app.interstitial.InterstitialManager;
import app.config.AppPrefs;
import app.resources.ViewIds;
import app.gallery.adapter.BucketAdapter;
import app.gallery.adapter.GalleryCallback;
import app.gallery.adapter.ImageAdapter;
import app.gallery.adapter.OnBucketClickListener;
import app.media.model.Album;
import app.media.model.MediaImage;
import app.gallery.paging.AlbumLoader;
import app.gallery.albums.AdReloadHandler;
import app.gallery.albums.LoadAlbumsCoroutine;

import com.obnorio.base.util.AppUtils;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller.SaveImageActivity;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GalleryActivity extends LocaleActivity implements OnBucketClickListener,
    GalleryCallback {

  /**
   * Receives each new PagedList from loadImages and reports taps through onImageSelected.
   */
  public ImageAdapter imageAdapter;

  public BucketAdapter bucketAdapter;

  /**
   * Bucket picked last from the dropdown. Its default of 0 matches the first loadImages(0), so
   * picking bucket 0 first does not reload the grid.
   */
  public long selectedBucketId;

  /**
   * 0 selects picker mode and any other value is a bucket shown as saved images; it is read once
   * in onCreate and checked again in onImageSelected.
   */
  public long requestedBucketId;

  public BannerAdManager bannerAd;

  /**
   * Created only in saved-images mode, so it stays null in picker mode.
   */
  public InterstitialManager interstitialAd;

  public HashMap<Integer, View> viewCache;

  // One fetch pool serves every paged list of this activity and is shut down with it.
  public final BackgroundExecutor fetchExecutor = new BackgroundExecutor();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gallery);

    AppUtils.setStatusBarColor(this,
        ContextCompat.getColor(this, R.color.colorPrimaryDark));

    setSupportActionBar((Toolbar) findCachedViewById(ViewIds.toolbar));
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    final RecyclerView listImage = (RecyclerView) findCachedViewById(ViewIds.listImage);
    listImage.setHasFixedSize(true);
    // A span count of 3 puts three images in each row.
    listImage.setLayoutManager(new GridLayoutManager(this, 3 /*spanCount*/));

    requestedBucketId = getIntent().getLongExtra("data", 0);

    imageAdapter = new ImageAdapter(this /*context*/, this /*galleryCallback*/);
    listImage.setAdapter(imageAdapter);

    if (requestedBucketId == 0) {

      actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.setTitle("");
      }

      // Load images
      loadImages(0);

      // Load albums
      BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(),
          CoroutineStart.DEFAULT,
          new LoadAlbumsCoroutine(this));

    } else {
      ((TextView) findCachedViewById(ViewIds.textTitle)).setVisibility(View.GONE);

      actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.setTitle(getString(R.string.saved));
      }

      loadImages(requestedBucketId);

      interstitialAd = new InterstitialManager(this);
      interstitialAd.adUnitIds.put(0, getString(/*res*/R.string.admob_inter_other));
      // The AdReloadHandler listener is cleared in onDestroy before the manager is released.
      interstitialAd.listener = new AdReloadHandler(interstitialAd);
      interstitialAd.loadAd();

    }

    bannerAd = new BannerAdManager(this, 10, (FrameLayout) findCachedViewById(ViewIds.adBottom));
    bannerAd.adUnitIds.put(0, getString(/*res*/R.string.admob_banner_other));
    bannerAd.load();
  }

  @Override
  public void onDestroy() {
    if (bannerAd != null) {
      bannerAd.release();
    }
    bannerAd = null;

    if (interstitialAd != null) {
      interstitialAd.listener = null;
      interstitialAd.release();
    }
    interstitialAd = null;
    // shutdown lets fetches already submitted run to completion but accepts no new ones.
    fetchExecutor.executorService.shutdown();

    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final int itemId = item.getItemId();

    if (itemId == android.R.id.home) {
      finish();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    final ViewGroup listBucket = (RecyclerView) findCachedViewById(ViewIds.listBucket);
    // Back first closes an open album dropdown; back leaves the activity only when the dropdown is
    // hidden.
    if (listBucket.getVisibility() != View.VISIBLE) {
      super.onBackPressed();
    } else {
      setBucketDropdown(R.drawable.dropdown_white, View.GONE);
    }
  }

  /**
   * Toggles the album list and swaps the title's right-hand icon to match.
   */
  public final void onTitle(View view) {
    final ViewGroup listBucket = (RecyclerView) findCachedViewById(ViewIds.listBucket);
    if (listBucket.getVisibility() != View.VISIBLE) {
      setBucketDropdown(R.drawable.dropup_white, View.VISIBLE);
    } else {
      setBucketDropdown(R.drawable.dropdown_white, View.GONE);
    }
  }

  @Override
  public void onBucketClick(Album item) {
    // Reloads only when the bucket changes; picking the same bucket again just closes the
    // dropdown.
    if (selectedBucketId != item.bucketId) {
      selectedBucketId = item.bucketId;
      ((TextView) findCachedViewById(ViewIds.textTitle))
          .setText(item.bucketId == 0l ? getString(R.string.all_images) : item.bucketName);
      loadImages(item.bucketId);
    }
    setBucketDropdown(R.drawable.dropdown_white, View.GONE);
  }

  @Override
  public void onImageSelected(String path) {
    // A null or empty path shows a toast and keeps the activity open.
    if (path == null || path.length() == 0) {
      AppUtils.showToast(this, R.string.invalid_image);
    } else {
      if (requestedBucketId == 0) {
        //
        // Send resulting intent
        //
        final Intent intent = new Intent();
        // Picker mode returns a file Uri under "data", while saved mode passes the File itself to
        // SaveImageActivity.
        intent.putExtra("data", Uri.fromFile(new File(path)));
        setResult(RESULT_OK, intent);
        finish();
      } else {
        final Intent intent = new Intent(this, SaveImageActivity.class);
        intent.putExtra("data", new File(path));
        // Detach the banner ad views
        final FrameLayout adBottom = (FrameLayout) findCachedViewById(ViewIds.adBottom);
        if (adBottom != null) {
          if (adBottom.getChildCount() > 0) {
            adBottom.removeAllViews();
          }
        }
        if (bannerAd != null) {
          final ViewGroup container = bannerAd.container;
          if (container != null) {
            container.removeAllViews();
          }
          bannerAd.container = null;
          bannerAd.adView = null;
        }

        startActivity(intent);

        // Show OR not-show interstitial after view image
        if (AppPrefs.Companion.getCountInter() >= 2
            && (interstitialAd != null && interstitialAd.shown)) {
          AppPrefs.Companion.setCountInter(0);
          if (interstitialAd != null) {
            interstitialAd.show();
          }
        } else {
          AppPrefs.Companion.incrementCountInter();
        }
      }
    }
  }

  /**
   * Each call builds a new PagedList for the bucket and submits it, replacing the grid's current
   * list.
   */
  public final void loadImages(long bucketId) {
    final AlbumLoader factory = new AlbumLoader(getApplicationContext(),
        bucketId);

    final PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
    // Pages of 30 and a first load of 30, with no placeholders, so the grid grows only as items
    // arrive.
    configBuilder.setPageSize(30);
    configBuilder.setInitialLoadSizeHint(30);
    configBuilder.setEnablePlaceholders(false);
    final PagedList.Config config = configBuilder.build();

    final PagedList<MediaImage> pagedList = new PagedList.Builder<>(factory, config)
        .setNotifyExecutor(new MainThreadExecutor()).setFetchExecutor(fetchExecutor).build();

    if (imageAdapter != null) {
      imageAdapter.submitList(pagedList);
    }
  }

  /**
   * drawableId goes in the title's right-hand position, and visibility applies to the album list.
   */
  public final void setBucketDropdown(int drawableId, int visibility) {
    ((TextView) findCachedViewById(ViewIds.textTitle)).setCompoundDrawablesWithIntrinsicBounds(0 /*left*/,
        0 /*top*/,
        drawableId /*right*/,
        0 /*bottom*/);

    final ViewGroup listBucket = (RecyclerView) findCachedViewById(ViewIds.listBucket);
    listBucket.setVisibility(visibility);
  }

  /**
   * Caches each lookup by id. A missing view is stored as null, and because a null get counts as a
   * miss it is searched for again on the next call.
   */
  public View findCachedViewById(int viewId) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = viewCache.get(viewId);
    if (view == null) {
      view = findViewById(viewId);
      viewCache.put(viewId, view);
    }
    return view;
  }

  public final class MainThreadExecutor implements Executor {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
      // Queues each command on the main thread's message queue instead of running it inline.
      mainHandler.post(command);
    }
  }

  public final class BackgroundExecutor implements Executor {

    public final ExecutorService executorService;

    public BackgroundExecutor() {
      // Three worker threads that stay alive until onDestroy shuts the service down.
      executorService = Executors.newFixedThreadPool(3);
    }

    @Override
    public void execute(Runnable command) {
      executorService.execute(command);
    }
  }
}
