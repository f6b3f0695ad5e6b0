/*
 * Recycler adapter showing messages as bubbles with an optional sender name, the text and a time.
 * Each row gets a MessageViewHolder that carries this adapter and the copy callback.
 * onBindViewHolder stores the message on the holder and sets the texts, visibility, background and
 * colors, reading its settings through the holder's adapter.
 */
package app.ui.messages;

import app.callbacks.MessageCopyCallback;

import app.actions.MessageCopyHandler;

import app.compat.ResourceColors;
import app.compat.ResourceDrawables;

import app.model.MessageDetails;

import app.recycler.ItemAdapter;
import app.recycler.ItemHolder;

import app.util.DateFormatter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrirel.savenotification.R;

import java.util.ArrayList;

public final class MessageListAdapter extends ItemAdapter {

    public final Context context;

    public final ArrayList messageDetails;

    /**
     * When false, the sender view is GONE in every row, so it takes no space in the layout.
     */
    public final boolean showSenderName;

    public final MessageCopyCallback copyCallback;

    /**
     * View type 2, distinct from the group list's 1.
     */
    public final int viewType = 2;

    public MessageListAdapter(Context context, ArrayList messageDetails, boolean showSenderName, MessageCopyHandler copyCallback) {
        super();
        this.context = context;
        this.messageDetails = messageDetails;
        this.showSenderName = showSenderName;
        this.copyCallback = copyCallback;
    }

    @Override
    public final int getItemViewType() {
        return viewType;
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        MessageViewHolder holder1 = (MessageViewHolder) holder;
        MessageDetails message = (MessageDetails) messageDetails.get(position);
        // Kept on the holder so a long-click copies the message that is shown now.
        holder1.messageDetails = message;
        if (holder1.adapter.showSenderName) {
            holder1.senderView.setText(message.sender);
            holder1.senderView.setVisibility(View.VISIBLE);
        } else {
            holder1.senderView.setVisibility(View.GONE);
        }
        holder1.messageView.setText(message.text);
        String time;
        // Today's messages show relative time and all others the full date; unlike the group list
        // there is no zero check and no same-year format, and the long timestamp is passed
        // straight to DateFormat.format, which accepts a Number of milliseconds.
        if (DateUtils.isToday(message.timestamp)) {
            time = DateFormatter.relativeTime(holder1.adapter.context, message.timestamp);
        } else {
            time = DateFormatter.fullDateFormat.format(message.timestamp);
        }
        holder1.timeView.setText(time);
        // Clears the old background before one of the branches below sets a new one.
        holder1.container.setBackground(null);
        // Flag bit 1 selects the tinted bubble style
        if ((message.flags & 1) != 0) {
            Context adapterContext = holder1.adapter.context;
            int tint = ResourceColors.getColor(adapterContext, R.color.bubble_tint);
            Drawable drawable = adapterContext.getResources().getDrawable(R.drawable.bubble);
            // mutate() gives this drawable its own state, so the tint does not carry over to other
            // drawables loaded from the same resource.
            drawable.mutate().setTint(tint);
            holder1.container.setBackground(drawable);
            holder1.senderView.setTextColor(ResourceColors.getColor(holder1.adapter.context, R.color.sender_tinted));
            holder1.messageView.setTextColor(ResourceColors.getColor(holder1.adapter.context, R.color.message_tinted));
            holder1.timeView.setTextColor(ResourceColors.getColor(holder1.adapter.context, R.color.time_tinted));
        } else {
            // Both branches set all three text colors, so a recycled holder never keeps the other
            // style's colors.
            holder1.container.setBackground(ResourceDrawables.getDrawable(holder1.adapter.context, R.drawable.bubble));
            holder1.senderView.setTextColor(ResourceColors.getColor(holder1.adapter.context, R.color.text_plain));
            holder1.messageView.setTextColor(ResourceColors.getColor(holder1.adapter.context, R.color.text_plain));
            holder1.timeView.setTextColor(ResourceColors.getColor(holder1.adapter.context, R.color.time_plain));
        }
    }

    @Override
    public final int getItemCount() {
        return messageDetails.size();
    }

    @Override
    public final ItemHolder onCreateViewHolder(RecyclerView parent) {
        View view =
                LayoutInflater.from(context)
                        .inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(this, view, copyCallback);
    }
}
