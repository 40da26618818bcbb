/*
 * Shows one category's frame items in a RecyclerView, each row a thumbnail with a download label.
 * The constructor fixes assetDir under the activity's files directory for that category.
 * onBindViewHolder looks there for "<key>.data" and loads that local file with Glide; if it is
 * missing, it loads an image model built from the item's size and its text or icon. Each bound row
 * gets a FrameClickListener, which reaches the fragment through the holder's adapter reference.
 */
package app.frames.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.obnorio.base.util.AppUtils;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.FramesFragment;

import app.frame.model.FrameInfo;
import app.frame.model.LabelInfo;

import java.io.File;
import java.util.ArrayList;

import k.p.c.g_2;

public final class FrameAdapter extends RecyclerView.Adapter {

    public final FramesFragment fragment;
    public ArrayList<LabelInfo> items;
    /**
     * Ends with a separator, so binding appends only the key and ".data". With filesDir /f and
     * category key c, item key k resolves to /f/Items/c/k.data.
     */
    public String assetDir;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder == null) {

            g_2.a("holder");
            throw null;

        } else {


            // The cast holds because onCreateViewHolder only ever returns a FrameViewHolder.
            FrameViewHolder holder = (FrameViewHolder)viewHolder;
             Object entry = items.get(position);

            g_2.a(entry, "items[position]");
             LabelInfo item = ( LabelInfo)entry;


            View itemView = holder.itemView;

            File assetFile = new File(holder.adapter.assetDir + (item.getKey() )  + ".data");

            TextView layoutDownloadView = holder.downloadText;
            g_2.a(layoutDownloadView, "layoutDownloadView");



            // The label shows only when the item's size is not 1 and it has no local file. Size 2
            // with no file gives VISIBLE; size 2 with a file, or size 1, gives GONE.
            boolean isVisible = (item.getSize()  != 1)
                    && (!assetFile.exists());


            layoutDownloadView.setVisibility(isVisible ? View.VISIBLE : View.GONE);

            RequestBuilder<Drawable> request;
            // A saved file takes priority over the image model, whatever the item's size.
            if (assetFile.exists()) {

                request = Glide.with(itemView.getContext()).load(assetFile);

            } else {

                String assetIcon;

                boolean isImage = (item.getText().length() > 0);

                // A non-empty text is used as the source; an empty text falls back to the icon.
                assetIcon = isImage ? item.getText(): item.getIcon();


                request =  Glide.with(itemView.getContext()).load(AppUtils.imageModel(itemView.getContext(), Integer.valueOf(item.getSize()) , assetIcon));

            }


            request.into(holder.image);


            // The listener keeps the position from bind time, and that position is passed on when
            // the item is loaded.
            itemView.setOnClickListener(new FrameClickListener(holder , item , position));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (parent == null) {

            g_2.a("parent");

            throw null;

        } else {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // RecyclerView attaches the row itself; with attachToRoot true, inflate would return
            // the parent instead of the row.
            View view = inflater.inflate(R.layout.asset_item_frame, parent, false);

            g_2.a(view, "LayoutInflater.from(pare\u2026      false\n            )");
            return new FrameAdapter.FrameViewHolder(view);


        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * A null fragment, category or items list is rejected with an exception.
     * fragment.getActivity() must
     * also be non-null here, because the files directory is taken from it.
     */
    public FrameAdapter(FramesFragment fragment, FrameInfo category, ArrayList<LabelInfo> items) {

        super();

        if (fragment == null) {

            g_2.a("fragment");
            throw null;

        } else if (category == null) {

            g_2.a("category");
            throw null;


        } else if (items == null) {

            g_2.a("items");
            throw null;

        } else {


            this.fragment = fragment;
            this.items = items;

            StringBuilder builder = new StringBuilder();
            Activity activity = this.fragment.getActivity();



            // A detached fragment has no activity, so creating the adapter then ends in a
            // NullPointerException from throw null.
            if (activity == null) {
                g_2.a();
                throw null;
            }

            g_2.a(activity, "fragment.activity!!");

            File filesDir = activity.getFilesDir();
            g_2.a(filesDir, "fragment.activity!!.filesDir");

            this.assetDir = builder.append(filesDir.getPath()).append("/Items/").append(category.getKey()).append(File.separator).toString();
        }
    }

    public final class FrameViewHolder extends RecyclerView.ViewHolder {

        // the adapter that created this holder
        final FrameAdapter adapter = FrameAdapter.this;

        public final ImageView image;
        public final TextView downloadText;

        public FrameViewHolder( View itemView) {
            super(itemView);
            if (itemView == null) {
                g_2.a("itemView");
                throw null;
            } else {

                this.image = (ImageView)itemView.findViewById(R.id.itemImage);
                this.downloadText = (TextView)itemView.findViewById(R.id.textDownload);
            }
        }
    }
}
