/*
 * Click handler for one OptionAdapter row: a tap sends the bound option to the adapter's
 * OptionListener through onOptionClick, whose default forwards to onOptionSelected unless a
 * listener overrides it.
 */
package app.editor.ui;

import android.view.View;

import app.editor.model.EditorOption;

public final class OptionClickListener implements View.OnClickListener {
    public final OptionAdapter.OptionViewHolder holder;
    public final EditorOption item;

    public OptionClickListener(OptionAdapter.OptionViewHolder optionViewHolder, EditorOption editorOption) {
        this.holder = optionViewHolder;
        this.item = editorOption;
    }

    public final void onClick(View view) {
        OptionAdapter optionAdapter = this.holder.adapter;
        optionAdapter.listener.onOptionClick(this.item);
    }
}
