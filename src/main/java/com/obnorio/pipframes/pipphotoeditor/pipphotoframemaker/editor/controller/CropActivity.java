/*
 * Lets the user flip, rotate and crop one image, then hands the result back to the caller. The
 * image Uri comes from the saved state or the "data" intent extra and is shown in a CropImageView.
 * A horizontal option list drives that view through onOptionSelected. Choosing "done" starts an
 * asynchronous crop whose result lands in onCropImageComplete. A missing bitmap returns the
 * original Uri; otherwise SaveBitmapTask writes a JPEG off the main thread, and on success
 * finishWithResult sets RESULT_OK with a "data" Uri, detaches the banner views and finishes.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.locale.LocaleActivity;
import app.ads.banner.BannerAdManager;
import app.resources.ViewIds;
import app.editor.ui.OptionAdapter;
import app.editor.ui.OptionListener;
import app.editor.model.EditorOption;

import com.common.logging.ErrorLogger;
import com.obnorio.base.util.AppUtils;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class CropActivity extends LocaleActivity implements OptionListener,
    CropImageView.OnCropImageCompleteListener {

  /**
   * Created lazily by findCachedViewById; maps view ids to views from the content layout so
   * repeated lookups skip findViewById.
   */
  public HashMap<Integer, View> viewCache;

  public BannerAdManager bannerAd;

  /**
   * Image being edited; it is stored under "data" in onSaveInstanceState so a recreated activity
   * reloads the same image instead of reading the intent again.
   */
  public Uri _imageUri;

  public OptionAdapter optionsAdapter;

  static {
    // Lets AppCompat inflate vector drawables from resources; a static block runs once when the
    // class loads, before any instance exists.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A saved state wins over the intent, so after recreation the Uri stored by
    // onSaveInstanceState is used.
    _imageUri = savedInstanceState != null ? savedInstanceState.getParcelable("data")
        : getIntent().getParcelableExtra("data");

    // Finishing here, before setContentView, means no views, adapter or banner are created;
    // onDestroy copes with this through its null checks.
    if (_imageUri == null) {
      // No image
      finish();
      return;
    }

    AppUtils.setStatusBarColor(this, Color.BLACK);
    setContentView(R.layout.activity_crop);

    androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // Set title
    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(getString(R.string.crop));
    }

    final CropImageView cropImageView = (CropImageView) findCachedViewById(ViewIds.cropImageView);
    // Loading is asynchronous; the library's progress bar, enabled below, shows while the image
    // decodes.
    cropImageView.setImageUriAsync(_imageUri);

    cropImageView.setGuidelines(CropImageView.Guidelines.ON);
    cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
    cropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
    cropImageView.setAutoZoomEnabled(true);
    cropImageView.setShowProgressBar(true);

    // Crop results arrive asynchronously in onCropImageComplete below.
    cropImageView.setOnCropImageCompleteListener(this);

    final RecyclerView listOptions = (RecyclerView) findCachedViewById(ViewIds.listOptions);
    listOptions.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    listOptions.setHasFixedSize(true);

    // Crop options
    ArrayList<EditorOption> items = new ArrayList<>();

    final String[] id = getResources().getStringArray(R.array.crop_id);
    final String[] name = getResources().getStringArray(R.array.crop_name);

    int index = 0;
    // Each id is both the option's first field and its action string, which onOptionSelected
    // matches. The name array must have at least as many entries as id, or name[index] throws.
    for (String s : id) {
      items.add(new EditorOption(s, name[index], s, -1));
      index++;
    }

    optionsAdapter = new OptionAdapter(this, this, items);
    listOptions.setAdapter(optionsAdapter);

    // onDestroy releases this banner, while finishWithResult only detaches its views.
    bannerAd = new BannerAdManager(this, 10, (FrameLayout) findCachedViewById(ViewIds.adBottom));
    bannerAd.adUnitIds.put(0, getString(/*res*/R.string.admob_banner_download));
    bannerAd.load();
  }

  @Override
  public void onDestroy() {
    if (bannerAd != null) {
      bannerAd.release();
    }
    bannerAd = null;
    if (optionsAdapter != null) {
      // The size is read before clearing so the removal notice covers every former item; for
      // example, 6 options give notifyItemRangeRemoved(0, 6).
      int size = optionsAdapter.items.size();
      optionsAdapter.items.clear();
      optionsAdapter.notifyItemRangeRemoved(0, size);
    }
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
  public void onSaveInstanceState(Bundle outState) {
    // Written before calling super so the Uri is part of the bundle the system keeps.
    outState.putParcelable("data", _imageUri);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onOptionSelected(EditorOption option) {
    final CropImageView cropImageView = (CropImageView) findCachedViewById(ViewIds.cropImageView);

    // Any action string not listed here is ignored. The strings come from the crop_id array.
    switch (option.action) {
      case "fh":
        cropImageView.flipImageHorizontally();
        break;
      case "fv":
        cropImageView.flipImageVertically();
        break;
      case "rl":
        // rotateImage takes degrees, so 90 and -90 turn the image a quarter turn in opposite
        // directions.
        cropImageView.rotateImage(90);
        break;
      case "rr":
        cropImageView.rotateImage(-90);
        break;
      case "done":
        // The cropped bitmap is not returned here; it reaches onCropImageComplete through the
        // listener set in onCreate.
        cropImageView.getCroppedImageAsync();
        break;
    }
  }

  @Override
  public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
    ((ProgressBar) findCachedViewById(ViewIds.progressBar)).setVisibility(View.VISIBLE);

    // When the crop yields no bitmap, the uncropped Uri is returned so the caller still receives
    // an image.
    if (result.getBitmap() == null) {
      finishWithResult(_imageUri);
    } else {
      // The progress bar made visible above stays on until finishWithResult or onCancelled hides
      // it.
      new SaveBitmapTask().execute(result.getBitmap());
    }
  }

  public final class SaveBitmapTask extends AsyncTask<Bitmap, Void, Object> {

    @Override
    public Object doInBackground(Bitmap[] bitmaps) {
      Bitmap bitmap = bitmaps[0];

      File file;

      // When no file is returned, or writing it fails, onPostExecute reports the error.
      file = AppUtils.newTempImageFile(CropActivity.this);
      if (file != null) {
        FileOutputStream stream;
        try {
          stream = new FileOutputStream(file);
          // Quality is 70 out of 100. compress returning false counts as a failure, just like an
          // exception, and leaves file null.
          boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
          stream.close();
          if (!written) {
            file = null;
          }
        } catch (Exception ignored) {
          file = null;
        }
      }

      return file;
    }

    @Override
    public void onPostExecute(Object o) {
      // The background result is either the written JPEG file or null.
      final File file = (File) o;
      try {
        if (file == null) {
          // On failure the activity finishes without calling setResult, so the caller gets no
          // "data" Uri.
          AppUtils.showToast(CropActivity.this, R.string.camera_error);
          finish();
        } else {
          finishWithResult(Uri.fromFile(file));
        }
      } catch (Exception e) {
        // Exceptions from the toast or from finishing are logged instead of being thrown on the
        // main thread.
        ErrorLogger.log(e);
      }
    }

    @Override
    public void onCancelled() {
      // Once the activity is destroyed or finishing, there is nothing to update, so the progress
      // bar is left as it is.
      if (isDestroyed() || isFinishing()) {
        return;
      }
      final ProgressBar progressBar = (ProgressBar) findCachedViewById(ViewIds.progressBar);
      if (progressBar != null) {
        progressBar.setVisibility(View.GONE);
      }
    }
  }

  public final void finishWithResult(Uri uri) {
    ((ProgressBar) findCachedViewById(ViewIds.progressBar)).setVisibility(View.GONE);

    // With a null uri no result is set, so the caller sees whatever result was set earlier, which
    // is RESULT_CANCELED by default.
    if (uri != null) {
      final Intent intent = new Intent();
      intent.putExtra("data", uri);
      setResult(RESULT_OK, intent);
    }
    // Detach the banner ad views
    final FrameLayout adBottom = (FrameLayout) findCachedViewById(ViewIds.adBottom);
    if (adBottom != null) {
      if (adBottom.getChildCount() > 0) {
        adBottom.removeAllViews();
      }
    }
    // Clearing the manager's container and adView references leaves it nothing to show; its
    // release still happens in onDestroy.
    if (bannerAd != null) {
      final ViewGroup container = bannerAd.container;
      if (container != null) {
        container.removeAllViews();
      }
      bannerAd.container = null;
      bannerAd.adView = null;
    }
    finish();
  }

  /**
   * Caches each lookup by id. A view that is not found is stored as null, and because a null get
   * counts as a miss it is looked up again on the next call.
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

}
