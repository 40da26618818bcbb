/*
 * Shows one category's items in a RecyclerView and picks frame, sticker or gradient rows from the
 * category type. An asset row loads a saved local file from a folder under the app's files
 * directory when one exists, and otherwise loads a remote image model built from the item, using
 * Glide options fixed at construction. Taps go to ItemClickListener or GradientClickListener,
 * which reach the listener and the fragment through each holder's outer-adapter field.
 */
package app.frame.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.download.AssetListFragment;
import app.config.CacheRequestBuilder;
import app.config.CacheRequestManager;
import app.frame.model.FrameInfo;
import app.frame.model.ItemInfo;
import app.frame.model.LabelInfo;
import app.resources.ViewIds;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.obnorio.base.util.AppUtils;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import java.io.File;
import java.util.ArrayList;

import k.p.c.g_2;

/**
 * Binds one category's items. The row type is chosen from the category type, not from each item,
 * so every item must match it: LabelInfo rows for asset types and ItemInfo rows for "g". A
 * mismatch fails the holder cast in onBindViewHolder(holder, position) with a ClassCastException.
 */
public final class AssetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives taps from both click listener classes through each holder's adapter field.
     */
    public final AssetListener listener;
    /**
     * Folder holding the saved asset files for this category, ending in a separator; it is built
     * once in the constructor.
     */
    public String folderPath;
    /**
     * Supplies the activity and context at construction, and its downloadAsset handles taps on
     * assets that are not yet available.
     */
    public final AssetListFragment fragment;
    /**
     * Read by position on each bind; the adapter itself never adds or removes entries.
     */
    public ArrayList<Object> items;
    /**
     * Its getB() picks the row layout for the whole adapter, and its getK() names the local
     * folder.
     */
    public final FrameInfo category;
    public final RequestOptions requestOptions;

    /**
     * Every argument and the fragment's activity must be non-null, because a null ends in throw
     * null (a NullPointerException); the fragment must therefore be attached when the adapter is
     * built.
     */
    public AssetAdapter(AssetListFragment fragment, AssetListener anInterface, FrameInfo category, ArrayList<Object> items) {
            if (fragment == null) {
                g_2.a("fragment");
                throw null;
            }
            if (anInterface == null) {
                g_2.a("anInterface");
                throw null;
            }
            if (category == null) {
                g_2.a("category");
                throw null;
            }
            if (items == null) {
                g_2.a("items");
                throw null;
            }
        this.fragment = fragment;
        this.listener = anInterface;
        this.category = category;
        this.items = items;
        // With a files directory path F and category key abc, folderPath becomes F/Items/abc/, and
        // an asset keyed abc1 is then looked for at F/Items/abc/abc1.data.
        StringBuilder builder = new StringBuilder();
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            g_2.a();
            throw null;
        }
            g_2.a(activity, "fragment.activity!!");
            File filesDir = activity.getFilesDir();
            g_2.a(filesDir, "fragment.activity!!.filesDir");
            builder.append(filesDir.getPath());
            builder.append("/Items/");
            builder.append(this.category.getK());
            builder.append(File.separator);
            this.folderPath = builder.toString();
            // Options are chosen once, from AppUtils.checkRam on the fragment's getContext() result, and kept in a final
            // field. The choice is never revisited while the adapter lives.
            RequestOptions options;
            if (AppUtils.checkRam(this.fragment.getContext())) {
                options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
            } else {
                options = new RequestOptions();
            }
            g_2.a(options, "when (checkRam(fragment.\u2026-> RequestOptions()\n    }");
            this.requestOptions = options;
        }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (parent == null) {
                g_2.a("parent");
                throw null;
            }
            // viewType is ignored, because every holder is chosen from category.getB(), so one
            // adapter only ever makes one kind of row.
            String type = this.category.getB();
            int hashCode = type.hashCode();
            // 103 is the hash of "g"; 3274 and 3276 are "fp" and "fr"
            if (hashCode != 103) {
                if (hashCode != 3274 ? hashCode == 3276 && type.equals("fr") : type.equals("fp")) {
                    View frameView = LayoutInflater.from(parent.getContext()).inflate(R.layout.asset_item_frame, parent, false);
                    g_2.a(frameView, "LayoutInflater.from(pare\u2026tem_frame, parent, false)");
                    return new AssetViewHolder(frameView);
                }
            } else if (type.equals("g")) {
                return new GradientViewHolder(parent);
            }
            // Any other type, including a hash match that fails equals, falls through to the
            // sticker layout; for example, "st" gets a sticker row.
            View stickerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.asset_item_sticker, parent, false);
            g_2.a(stickerView, "LayoutInflater.from(pare\u2026m_sticker, parent, false)");
            return new AssetViewHolder(stickerView);
        }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder == null) {
        g_2.a("holder");
        throw null;
    }
        Object item = this.items.get(position);
        g_2.a(item, "items[position]");
        // i records which remote name is used: 1 when getT() is non-empty, otherwise 0.
        int i = 0;
        if (item instanceof LabelInfo) {
            AssetViewHolder assetViewHolder = (AssetViewHolder) holder;
            LabelInfo assetData = (LabelInfo) item;
            View view = assetViewHolder.itemView;
            // The file is checked on every bind, so a file written later is picked up at the next
            // rebind without any other state.
            boolean exists = new File(this.folderPath + assetData.getK() + ".data").exists();
            TextView textView = assetViewHolder.downloadText;
            g_2.a(textView, "textDownloadView");
            // The download label shows only when getS() is not 1 and no local file exists.
            textView.setVisibility((assetData.getS() == 1 || exists) ? View.GONE : View.VISIBLE);
            CacheRequestBuilder<Drawable> request;
            // A local file always wins over the remote names. For example, getS() 0 with no file
            // shows the download label, while getS() 1 hides it whether or not a file exists.
            if (exists) {
                File file = new File(this.folderPath + assetData.getK() + ".data");
                request = AppUtils.glide(view.getContext()).load(file);
            } else {
                // prefer the "t" image, fall back to "i"
                if (assetData.getT().length() > 0) {
                    i = 1;
                }
                // For example, t empty and i "x" loads "x", while t "y" loads "y" whatever i
                // holds.
                String imageName = i == 1 ? assetData.getT() : assetData.getI();
                CacheRequestManager manager = AppUtils.glide(view.getContext());
                Context context = view.getContext();
                g_2.a(context, "context");
                // getS() is boxed and passed with the chosen name to AppUtils.imageModel, which
                // builds the remote model that Glide loads.
                request = manager.load(AppUtils.imageModel(context, Integer.valueOf(assetData.getS()), imageName));
            }
            // Both paths share the adapter's fixed options and load into the row's image view.
            request.apply(getRequestOptions()).into(assetViewHolder.image);
            // Each bind replaces the previous listener, so the captured position is the one from
            // the latest bind.
            view.setOnClickListener(new ItemClickListener(assetViewHolder, assetData, position));
            return;
        }
        if (item instanceof ItemInfo) {
            GradientViewHolder gradientViewHolder = (GradientViewHolder) holder;
            ItemInfo itemInfo = (ItemInfo) item;
            View gradientItemView = gradientViewHolder.itemView;
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // getT() and getB() must both be valid colors; getT() forms the top of the gradient
            // and getB() the bottom.
            int[] colors = {Color.parseColor(itemInfo.getT()), Color.parseColor(itemInfo.getB())};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            FrameLayout frameLayout = gradientViewHolder.gradientView;
            g_2.a(frameLayout, "itemStoreGrad");
            frameLayout.setBackground(gradientDrawable);
            gradientItemView.setOnClickListener(new GradientClickListener(gradientViewHolder, itemInfo));
        }
    }

    /**
     * Returns the options chosen in the constructor; both image paths in onBindViewHolder apply
     * them.
     */
    public final RequestOptions getRequestOptions() {
        return this.requestOptions;
    }

    /**
     * Holds the image and the download label for frame and sticker rows, so both layouts must
     * contain itemImage and textDownload.
     */
    public final class AssetViewHolder extends RecyclerView.ViewHolder {
        // outer adapter, read by the click listener
        public final AssetAdapter adapter = AssetAdapter.this;
        public final ImageView image;
        public final TextView downloadText;

        public AssetViewHolder(View item) {
            super(item);
    if (item == null) {
        g_2.a("item");
        throw null;
    }
            // The views are looked up once here and reused on every bind.
            this.image = (ImageView) this.itemView.findViewById(R.id.itemImage);
            this.downloadText = (TextView) this.itemView.findViewById(R.id.textDownload);
        }
    }

    /**
     * Holds a gradient row inflated from asset_item_gradient.
     */
    public final class GradientViewHolder extends RecyclerView.ViewHolder {
        // outer adapter, read by the click listener
        public final AssetAdapter adapter = AssetAdapter.this;
        public final CardView gradientView;

        public GradientViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.asset_item_gradient, parent, false));
            if (parent == null) {
                g_2.a("parent");
                throw null;
            }
            View view = this.itemView;
            g_2.a(view, "itemView");
            // CardView extends FrameLayout, which is why onBindViewHolder can read this field as a
            // FrameLayout.
            this.gradientView = (CardView) view.findViewById(ViewIds.itemStoreGradient);
        }
    }
}
