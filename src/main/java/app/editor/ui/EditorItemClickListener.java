/*
 * Click handler for one row of TextEditorAdapter: it keeps the row's holder, option and bind-time
 * position, and on a tap passes the option and position to the adapter's EditorListener.
 */
package app.editor.ui;

import android.view.View;

import app.editor.model.EditorOption;

public final class EditorItemClickListener implements View.OnClickListener {
    public final TextEditorAdapter.TextEditorViewHolder holder;
    public final EditorOption item;
    public final int position;

    public EditorItemClickListener(TextEditorAdapter.TextEditorViewHolder textEditorViewHolder, EditorOption editorOption, int position) {
        this.holder = textEditorViewHolder;
        this.item = editorOption;
        this.position = position;
    }

    public final void onClick(View view) {
        TextEditorAdapter textEditorAdapter = this.holder.adapter;
        textEditorAdapter.editor.onItemSelected(this.item, this.position);
    }
}
