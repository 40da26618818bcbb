package app.editor.ui;

import app.editor.model.EditorOption;

/**
 * Receives the option whose row was tapped, once per click.
 */
public interface OptionListener {
    void onOptionSelected(EditorOption editorOption);
}
