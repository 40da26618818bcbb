package app.editor.ui;

import app.editor.model.EditorOption;

/**
 * Receives the option whose row was tapped, once per click.
 */
public interface OptionListener {
    void onOptionSelected(EditorOption editorOption);

    /**
     * The tap itself. A listener that checks something first (the editor asks for permissions)
     * overrides this; the others take the option straight away.
     */
    default void onOptionClick(EditorOption editorOption) {
        onOptionSelected(editorOption);
    }
}
