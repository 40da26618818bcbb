package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list's rows for tests, laying the list out first when it has not been. */
public final class ListRows {
    private ListRows() {}

    public static View row(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
