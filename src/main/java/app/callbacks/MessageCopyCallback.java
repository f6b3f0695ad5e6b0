/*
 * Receives the message whose text is to be copied.
 */
package app.callbacks;

import app.model.MessageDetails;

public interface MessageCopyCallback {
    void onCopy(MessageDetails message);
}
