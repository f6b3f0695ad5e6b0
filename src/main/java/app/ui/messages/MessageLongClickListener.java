/*
 * Long-click listener that gives the holder's current message to the copy callback. Returning true
 * consumes the long click, so no plain click follows it.
 */
package app.ui.messages;

import app.callbacks.MessageCopyCallback;

import android.view.View;

public final class MessageLongClickListener implements View.OnLongClickListener {

    public final MessageCopyCallback copyCallback;

    public final MessageViewHolder holder;

    public MessageLongClickListener(MessageCopyCallback copyCallback, MessageViewHolder holder) {
        this.copyCallback = copyCallback;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        copyCallback.onCopy(holder.messageDetails);
        return true;
    }
}
