/*
 * Column-span rule for LanguageActivity's two-column language grid: position 0 takes the full
 * width and every other item takes one column.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.language.controller;

import androidx.recyclerview.widget.GridLayoutManager;

public final class LanguageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    // The first item spans both columns.
    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }
}
