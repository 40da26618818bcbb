/*
 * Shows the frame assets of one category in a two-column staggered grid and opens the editor for a
 * chosen frame. onViewCreated fills the category and starts an AssetListLoader whose listView
 * builds a FrameAdapter on setItems and appends one item on setData. loadAsset opens a frame
 * already stored under the files directory, or else shows an AssetDownloadDialog and fetches the
 * image with Glide. saveAsset writes a bitmap to that same path, refreshes its row and passes the
 * item to the dialog. The shared isLoading flag allows one download at a time; saveAsset or a
 * failure inside loadAsset clears it.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import app.resources.ViewIds;
import app.asset.download.AssetCallback;
import app.asset.download.AssetDownloadDialog;
import app.frame.loader.AssetListLoader;
import app.frame.loader.AssetListView;
import app.frame.loader.LoadCallback;
import app.frame.model.FrameInfo;
import app.frame.model.LabelInfo;
import app.frames.ui.FrameAdapter;
import app.frames.ui.FrameImageTarget;

import com.google.firebase.database.Query;
import com.obnorio.base.util.AppUtils;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller.EditorActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import k.p.c.g_2;

public final class FramesFragment extends Fragment implements AssetCallback {

    /**
     * Loader for the category's asset list; onDestroyView removes it as an event listener from its
     * query.
     */
    public AssetListLoader assetLoader;
    /**
     * Download dialog of the current loadAsset request; replaced by each new download.
     */
    public AssetDownloadDialog frameDialog;
    /**
     * Grid adapter; null until the loader delivers the first list through setItems.
     */
    public FrameAdapter adapter;
    /**
     * Same object as frameDialog once a download starts; saveAsset casts it back to
     * AssetDownloadDialog to hand over the saved item.
     */
    public LoadCallback listener;
    /**
     * Category sent to the loader, the dialog and the editor; onViewCreated sets its fields, and
     * its key names the storage folder.
     */
    public final FrameInfo category = new FrameInfo();
    /**
     * True while a download is running; loadAsset will not start another until it is reset.
     */
    public boolean isLoading;

    public HashMap _$_findViewCache;
    /**
     * Inflated once and returned by every later onCreateView call.
     */
    public View rootView;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            g_2.a("view");
            throw null;
        }
        ((RecyclerView) _$_findCachedViewById(ViewIds.listFrames)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.listFrames);
        g_2.a((Object) recyclerView, "listFrames");
        recyclerView.setNestedScrollingEnabled(false);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Two spans in vertical orientation (1); moving items between spans fills the gaps
            // left when item heights differ.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.listFrames);
            g_2.a((Object) recyclerView2, "listFrames");
            recyclerView2.setLayoutManager(staggeredGridLayoutManager);
            FrameInfo frameInfo = this.category;
            String title = getString(R.string.frames);
            g_2.a((Object) title, "getString(R.string.frames)");
            frameInfo.setN(title);
            // This key appears in the loader url and is used as the storage folder name in
            // loadAsset and saveAsset.
            this.category.setK("fp");
            this.category.setL(8);
            this.assetLoader = new AssetListLoader();
            AssetListLoader assetListLoader = this.assetLoader;
            if (assetListLoader != null) {
                assetListLoader.context = activity;
                AssetListLoader assetListLoader2 = this.assetLoader;
                if (assetListLoader2 != null) {
                    assetListLoader2.category = this.category;
                    AssetListLoader assetListLoader3 = this.assetLoader;
                    if (assetListLoader3 != null) {
                        // With key "fp" the url becomes "/as/a//fp".
                        assetListLoader3.assetUrl = "/as/a//" + this.category.getK();
                        AssetListLoader assetListLoader4 = this.assetLoader;
                        if (assetListLoader4 != null) {
                            // Callbacks run by the loader; onDestroyView sets this field back to
                            // null.
                            assetListLoader4.listView = new AssetListView() {
                                @Override
                                public void setData(Object obj) {
                                    if (obj == null) {
                                        g_2.a("asset");
                                        throw null;
                                    }
                                    FrameAdapter frameAdapter = FramesFragment.this.adapter;
                                    // Items that arrive before setItems has created an adapter are
                                    // dropped.
                                    if (frameAdapter != null) {
                                        LabelInfo labelInfo = (LabelInfo) obj;
                                        // Both branches give the current size, which is the index
                                        // the new item takes: 3 items give position 3, and an
                                        // empty list gives 0.
                                        int position = frameAdapter.items.size() - 1 >= 0 ? frameAdapter.items.size() : 0;
                                        frameAdapter.items.add(labelInfo);
                                        frameAdapter.notifyItemRangeInserted(position, 1);
                                    }
                                }

                                @Override
                                public void setItems(ArrayList<Object> arrayList) {
                                    if (arrayList == null) {
                                        g_2.a("assets");
                                        throw null;
                                    } else if (FramesFragment.this.getActivity() != null) {
                                        FramesFragment.this.adapter = new FrameAdapter(FramesFragment.this, FramesFragment.this.category, (ArrayList) arrayList);
                                        RecyclerView recyclerView = (RecyclerView) FramesFragment.this._$_findCachedViewById(ViewIds.listFrames);
                                        g_2.a((Object) recyclerView, "listFrames");
                                        recyclerView.setAdapter(FramesFragment.this.adapter);
                                    }
                                }
                            };
                            AssetListLoader assetListLoader5 = this.assetLoader;
                            if (assetListLoader5 != null) {
                                // Started only after listView is in place, so the loader's first
                                // results have a receiver.
                                assetListLoader5.loadAssets();
                            } else {
                                g_2.a();
                                throw null;
                            }
                        } else {
                            g_2.a();
                            throw null;
                        }
                    } else {
                        g_2.a();
                        throw null;
                    }
                } else {
                    g_2.a();
                    throw null;
                }
            } else {
                g_2.a();
                throw null;
            }
        }
    }

    /**
     * Passes the item under "data" and the category under "mode"; loadAsset also puts both into a
     * Bundle as Parcelables, which is what lets them travel as Intent extras.
     */
    public final void openEditor(LabelInfo labelInfo) {
        if (labelInfo == null) {
            g_2.a("item");
            throw null;
        }
        Intent intent = new Intent(getActivity(), EditorActivity.class);
        intent.putExtra("data", labelInfo);
        intent.putExtra("mode", this.category);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Unhooks the loader from its query and clears its callbacks before the view goes; the
        // next onViewCreated builds a new loader.
        AssetListLoader assetListLoader = this.assetLoader;
        if (assetListLoader != null) {
            assetListLoader.listView = null;
            Query query = assetListLoader.loader;
            if (query != null) {
                query.removeEventListener(assetListLoader);
            }
            assetListLoader.loader = null;
            assetListLoader.listView = null;
        }
        this.assetLoader = null;
        super.onDestroyView();
        // Empties the view cache so the next lookup reads views from the current getView().
        clearViewCache();
    }

    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getInt("mode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater == null) {
            g_2.a("inflater");
            throw null;
        } else if (rootView == null) {
            // Inflates only on the first call and returns the same view afterwards.
            rootView = layoutInflater.inflate(R.layout.fragment_frames, viewGroup, false);
        }
        return rootView;
    }

    /**
     * Same lazy cache as in ExitFragment: nothing is stored while getView() is null, and a view
     * that was not found is looked up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    public final void saveAsset(LabelInfo labelInfo, Bitmap bitmap, int position) {
        if (labelInfo == null) {
            g_2.a("assetModel");
            throw null;
        } else if (bitmap == null) {
            g_2.a("image");
            throw null;
        } else {
            try {
                StringBuilder sb = new StringBuilder();
                Activity activity = getActivity();
                if (activity != null) {
                    g_2.a((Object) activity, "activity!!");
                    File filesDir = activity.getFilesDir();
                    g_2.a((Object) filesDir, "activity!!.filesDir");
                    sb.append(filesDir.getPath());
                    sb.append("/Items/");
                    sb.append(this.category.getK());
                    File file = new File(sb.toString());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String str = file.toString() + File.separator + labelInfo.getK() + ".data";
                    File file2 = new File(str);
                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 70, fileOutputStream);
                    fileOutputStream.close();
                    labelInfo.setI(str);
                    FrameAdapter frameAdapter = this.adapter;
                    if (frameAdapter != null && position >= 0 && position < frameAdapter.getItemCount()) {
                        frameAdapter.notifyItemRangeChanged(position, 1, null);
                    }
                } else {
                    g_2.a();
                    throw null;
                }
            } catch (FileNotFoundException unused) {
                // On every exit, whether it succeeds or fails, isLoading is cleared and the item
                // goes to the dialog, so a later tap can start a download; I/O errors are
                // swallowed, while other throwables are rethrown after this cleanup.
                this.isLoading = false;
                AssetDownloadDialog assetDownloadDialog = (AssetDownloadDialog) this.listener;
                if (assetDownloadDialog != null) {
                    assetDownloadDialog.setAssetModel(labelInfo);
                }
                return;
            } catch (IOException unused2) {
                this.isLoading = false;
                AssetDownloadDialog assetDownloadDialog2 = (AssetDownloadDialog) this.listener;
                if (assetDownloadDialog2 != null) {
                    assetDownloadDialog2.setAssetModel(labelInfo);
                }
                return;
            } catch (Throwable th) {
                this.isLoading = false;
                AssetDownloadDialog assetDownloadDialog3 = (AssetDownloadDialog) this.listener;
                if (assetDownloadDialog3 != null) {
                    assetDownloadDialog3.setAssetModel(labelInfo);
                }
                throw th;
            }
            this.isLoading = false;
            AssetDownloadDialog assetDownloadDialog4 = (AssetDownloadDialog) this.listener;
            if (assetDownloadDialog4 != null) {
                assetDownloadDialog4.setAssetModel(labelInfo);
            }
        }
    }

    @Override
    public void onAssetRemoved(LabelInfo labelInfo) {
    }

    @Override
    public void onAssetSelected(LabelInfo labelInfo) {
        // AssetCallback entry point; opens the editor for the item as given.
        if (labelInfo == null) {
            g_2.a("assetModel");
            throw null;
        }
        openEditor(labelInfo);
    }

    /**
     * Does nothing when no activity is attached or AppUtils.hasStoragePermission rejects the activity. A file already on
     * disk opens the editor at once. Otherwise a download starts only if AppUtils.isNetworkAvailable passes and no other
     * download is running. Exceptions are swallowed without feedback.
     */
    public final void loadAsset(LabelInfo labelInfo, int position) {
        if (labelInfo == null) {
            g_2.a("assetModel");
            throw null;
        }
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            g_2.a((Object) fragmentActivity, "it");
            if (AppUtils.hasStoragePermission(fragmentActivity)) {
                try {
                    StringBuilder sb = new StringBuilder();
                    Activity activity = getActivity();
                    if (activity != null) {
                        g_2.a((Object) activity, "activity!!");
                        File filesDir = activity.getFilesDir();
                        g_2.a((Object) filesDir, "activity!!.filesDir");
                        sb.append(filesDir.getPath());
                        sb.append("/Items/");
                        sb.append(this.category.getK());
                        sb.append(File.separator);
                        sb.append(labelInfo.getK());
                        sb.append(".data");
                        // Same path that saveAsset writes: filesDir/Items/<category key>/<item
                        // key>.data.
                        File file = new File(sb.toString());
                        // A frame saved earlier is opened straight away.
                        if (file.exists()) {
                            String path = file.getPath();
                            g_2.a((Object) path, "file.path");
                            labelInfo.setI(path);
                            openEditor(labelInfo);
                            return;
                        }
                        if (AppUtils.isNetworkAvailable(fragmentActivity) && !isLoading) {
                            // Set before the dialog and the request start, so a second tap during
                            // this call cannot start another download.
                            isLoading = true;
                            frameDialog = new AssetDownloadDialog();
                            Bundle bundle = new Bundle();
                            // The dialog receives the item under "data" and the category under
                            // "uri".
                            bundle.putParcelable("data", labelInfo);
                            bundle.putParcelable("uri", this.category);
                            AssetDownloadDialog assetDownloadDialog = frameDialog;
                            if (assetDownloadDialog != null) {
                                assetDownloadDialog.setArguments(bundle);
                                AssetDownloadDialog assetDownloadDialog2 = frameDialog;
                                if (assetDownloadDialog2 != null) {
                                    // This fragment becomes the dialog's AssetCallback, and
                                    // listener keeps the dialog so saveAsset can pass the stored
                                    // item back to it.
                                    assetDownloadDialog2.downloadListener = this;
                                    listener = frameDialog;
                                    DialogFragment dialogFragment = frameDialog;
                                    if (dialogFragment != null) {
                                        // getDialog() is normally still null before show(), so the
                                        // fragment-level setCancelable(false) is the call that
                                        // keeps the dialog from being dismissed.
                                        dialogFragment.setCancelable(false);
                                        Dialog dialog = dialogFragment.getDialog();
                                        if (dialog != null) {
                                            dialog.setCancelable(false);
                                        }
                                        DialogFragment dialogFragment2 = frameDialog;
                                        if (dialogFragment2 != null) {
                                            // A time-based tag gives each shown dialog its own
                                            // tag; the Integer.MIN_VALUE sizes below ask Glide for
                                            // the image at its original size.
                                            dialogFragment2.show(getParentFragmentManager(), "" + System.currentTimeMillis());
                                            // Fetch the frame image; the target saves it once it arrives.
                                            Glide.with(this).asBitmap().load(AppUtils.imageUrl(labelInfo.getI()))
                                                    .into(new FrameImageTarget(this, labelInfo, position, Integer.MIN_VALUE,
                                                    Integer.MIN_VALUE));
                                            return;
                                        }
                                        g_2.a();
                                        throw null;
                                    }
                                    g_2.a();
                                    throw null;
                                }
                                g_2.a();
                                throw null;
                            }
                            g_2.a();
                            throw null;
                        }
                        // With no network, or while another download is running, the tap is
                        // ignored without any message.
                        return;
                    }
                    g_2.a();
                    throw null;
                } catch (Exception unused) {
                    // A failed show or fetch frees the guard, so a later tap can try again.
                    isLoading = false;
                }
            }
        }
    }
}
