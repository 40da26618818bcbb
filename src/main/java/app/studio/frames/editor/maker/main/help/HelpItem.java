package app.studio.frames.editor.maker.main.help;

/**
 * One help row: its action id, its label and the name of its icon drawable.
 */
public final class HelpItem {
    public final String id;
    public final String name;
    public final String icon;

    public HelpItem(String id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }
}
