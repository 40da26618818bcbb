package app.studio.frames.editor.maker.main.help;

/**
 * Receives the id of the help row that was tapped.
 */
public interface HelpItemListener {
    void openHelpItem(String id);
}
