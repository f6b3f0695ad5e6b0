/*
 * Click listener for a group row. It reads the group from the holder at click time, so a rebound
 * holder reports its new group, and it passes on the view given at construction.
 */
package app.ui.messages;

import app.callbacks.GroupClickCallback;

import android.view.View;

public final class GroupClickListener implements View.OnClickListener {

    public final GroupClickCallback groupClickCallback;
    public final GroupViewHolder holder;
    public final View view;

    public GroupClickListener(GroupClickCallback groupClickCallback, GroupViewHolder holder, View view) {
        this.groupClickCallback = groupClickCallback;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {

        groupClickCallback.onGroupClick(holder.group, view);


    }
}
