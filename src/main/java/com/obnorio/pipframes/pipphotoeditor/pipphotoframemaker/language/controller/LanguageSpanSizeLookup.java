package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.language.controller;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span sizes for the two-column language grid.
 */
public final class LanguageSpanSizeLookup extends GridLayoutManager.c {
    // The first item spans both columns.
    @Override
    public int a(int position) {
        return position == 0 ? 2 : 1;
    }
}
