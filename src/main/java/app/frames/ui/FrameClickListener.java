/*
 * Handles a tap on a frame row. An item whose size is not 1 goes with its position to the
 * fragment's loadAsset, and a size-1 item goes straight to openEditor.
 */
package app.frames.ui;

import android.view.View;

import app.frame.model.LabelInfo;

public final class FrameClickListener implements View.OnClickListener {

    public final FrameAdapter.FrameViewHolder holder;
    public final LabelInfo item;
    public final int position;

    @Override
    public final void onClick(View view) {

        if (item.getSize() != 1) {

            holder.adapter.fragment.loadAsset(item, position);

        } else {

            holder.adapter.fragment.openEditor(item);

        }
    }

    public FrameClickListener( FrameAdapter.FrameViewHolder holder,  LabelInfo item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }
}
