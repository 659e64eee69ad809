/*
 * Immutable value for one stored text: both fields are final and are set only in the constructor.
 */
package ss.nscube.webshare.db.entities;

/**
 * One row of the texts table: a shared text and when it was sent. text is the primary key.
 */
public final class TextEntity {
    public final String text;
    public final long sentTime;

    public TextEntity(String text, long sentTime) {
        this.text = text;
        this.sentTime = sentTime;
    }
}
