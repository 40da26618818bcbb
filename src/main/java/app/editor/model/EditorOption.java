package app.editor.model;

/**
 * One entry of an option list: the editor's bottom bar, the text options and the crop actions.
 * The first constructor argument names the option; the editor reads it as type, the text screen as
 * id and the crop screen as action. The icon is a drawable name, or "null" for a letter preview.
 */
public final class EditorOption {
    public final String id;
    public final String type;
    public final String action;
    public final String text;
    // The label handed on to the asset list the option opens.
    public final String group;
    public final String icon;
    // Step of the option's style cycle (font, line, style); -1 until first used.
    public int value;

    public EditorOption(String id, String text, String icon, int value) {
        this.id = id;
        this.type = id;
        this.action = id;
        this.text = text;
        this.group = text;
        this.icon = icon;
        this.value = value;
    }
}
