/*
 * Copies a message to the system clipboard when the copy callback fires, replacing the current
 * clip.
 */
package app.actions;

import app.callbacks.MessageCopyCallback;

import app.model.MessageDetails;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts the text of a message on the clipboard.
 */
public final class MessageCopyHandler implements MessageCopyCallback {

    public final Context context;

    public MessageCopyHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void onCopy(MessageDetails message) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the sender and its plain-text content is the message text, so
        // pasting yields only the text.
        clipboard.setPrimaryClip(ClipData.newPlainText(message.sender, message.text));
    }
}
