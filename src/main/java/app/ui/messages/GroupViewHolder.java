/*
 * Holds one chat row's views, found once at creation so that binds skip the view-tree search. The
 * click listener is set once per holder and gets the holder itself, not a chat. Since holders are
 * recycled, group is what links a tap to the chat currently shown.
 */
package app.ui.messages;

import app.callbacks.GroupClickCallback;

import app.model.GroupInfo;

import app.recycler.ItemHolder;

import app.widget.CompatImageView;

import android.view.View;
import android.widget.TextView;

import com.calrirel.savenotification.R;

public final class GroupViewHolder extends ItemHolder {

    public final GroupListAdapter adapter;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final CompatImageView iconView;

    // The group of the latest bind
    public GroupInfo group;

    public GroupViewHolder(GroupListAdapter adapter, View view, GroupClickCallback clickCallback) {
        super(view);
        this.adapter = adapter;
        titleView = view.findViewById(R.id.tvTitle);
        subtitleView = view.findViewById(R.id.tvSubtitle);
        timeView = view.findViewById(R.id.tvTime);
        iconView = view.findViewById(R.id.ivIcon);
        view.setOnClickListener(new GroupClickListener(clickCallback, this, view));
    }
}
