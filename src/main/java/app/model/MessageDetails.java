package app.model;

/**
 * One message of a chat. Flag bit 1 marks it for the tinted bubble.
 */
public final class MessageDetails {

    public final String sender;
    public final String text;
    public final long timestamp;
    public final int flags;

    public MessageDetails(String sender, String text, long timestamp, int flags) {
        this.sender = sender;
        this.text = text;
        this.timestamp = timestamp;
        this.flags = flags;
    }
}
