/*
 * Callback that receives a tapped style option and its row position.
 */
package app.editor.ui;

import app.editor.model.EditorOption;

public interface EditorListener {
    void onItemSelected(EditorOption editorOption, int position);
}
