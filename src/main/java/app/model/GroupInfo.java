package app.model;

/**
 * One chat: its image is Base64-encoded bitmap data or null, its timestamp 0 when unknown.
 */
public final class GroupInfo {

    public final int id;
    public final String title;
    public final String subtitle;
    public final String image;
    public final long timestamp;

    public GroupInfo(int id, String title, String subtitle, String image, long timestamp) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.timestamp = timestamp;
    }
}
