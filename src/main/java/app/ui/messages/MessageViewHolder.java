/*
 * Holds one message row's views, found once at creation so that binds skip the view-tree search.
 * Only a long press is wired, and its listener gets the copy callback and the holder itself. Since
 * holders are recycled, messageDetails is what links a press to the message currently shown.
 */
package app.ui.messages;

import app.callbacks.MessageCopyCallback;

import app.model.MessageDetails;

import app.recycler.ItemHolder;

import android.view.View;
import android.widget.TextView;

import com.calrirel.savenotification.R;

public final class MessageViewHolder extends ItemHolder {

    public final MessageListAdapter adapter;
    public final View container;
    public final TextView senderView;
    public final TextView messageView;
    public final TextView timeView;

    // The message of the latest bind
    public MessageDetails messageDetails;

    public MessageViewHolder(MessageListAdapter adapter, View view, MessageCopyCallback copyCallback) {
        super(view);
        this.adapter = adapter;
        container = view.findViewById(R.id.container);
        senderView = view.findViewById(R.id.tvSender);
        messageView = view.findViewById(R.id.tvMessage);
        timeView = view.findViewById(R.id.tvMessageTime);
        view.setOnLongClickListener(new MessageLongClickListener(copyCallback, this));
    }
}
