package app.notify.model;

/**
 * The fields of one push or scheduled notification, under the keys NotificationService reads.
 */
public final class NotificationData {
    public String title;
    public String message;
    public String icon;
    public String image;
    public String type;
    public String data;
    public String category;
    public String url;
    public String urlType;
    public String action;
}
