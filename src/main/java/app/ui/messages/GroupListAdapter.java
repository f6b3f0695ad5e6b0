/*
 * Recycler adapter showing groups, each row with a title, subtitle, icon and time.
 * onCreateViewHolder inflates the row and creates a GroupViewHolder that carries this adapter and
 * the click callback. onBindViewHolder fills that holder from the group at the position, taking
 * the context from the holder's adapter.
 */
package app.ui.messages;

import app.model.GroupInfo;

import app.util.DateFormatter;

import app.callbacks.GroupClickCallback;

import app.compat.ResourceColors;

import app.graphics.DrawableFactory;

import app.recycler.ItemAdapter;
import app.recycler.ItemHolder;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.CompatImageView;

import com.calrirel.savenotification.R;

import java.util.ArrayList;
import java.util.Calendar;

public final class GroupListAdapter extends ItemAdapter {

    public final Context context;

    /**
     * Raw list; its elements are cast to GroupInfo when bound.
     */
    public final ArrayList groups;

    public final GroupClickCallback clickCallback;

    /**
     * One view type for every row.
     */
    public final int viewType = 1;

    public GroupListAdapter(Context context, ArrayList groups, GroupClickCallback clickCallback) {
        super();
        this.context = context;
        this.groups = groups;
        this.clickCallback = clickCallback;
    }

    @Override
    public final int getItemViewType() {
        return viewType;
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        GroupViewHolder holder1 = (GroupViewHolder) holder;
        GroupInfo group = (GroupInfo) groups.get(position);
        // Storing the group on the holder lets the click listener report the group that is shown
        // now.
        holder1.group = group;
        holder1.titleView.setText(group.title);
        holder1.subtitleView.setText(group.subtitle);
        String image = group.image;
        GroupListAdapter adapter = holder1.adapter;
        CompatImageView iconView = holder1.iconView;
        if (image != null) {
            // The group image is stored as Base64-encoded bitmap data
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            // decodeByteArray returns null for data it cannot decode as an image.
            iconView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else {
            Context adapterContext = adapter.context;
            // Without an image the icon is a drawable built from the fallback color.
            iconView.setImageDrawable(DrawableFactory.fromColor(adapterContext, ResourceColors.getColor(adapterContext, R.color.icon_fallback)));
        }
        // A zero timestamp means no time. The time view is then cleared, as a recycled holder may
        // still show the previous group's time.
        if (group.timestamp != 0L) {
            String time;
            // Today's times show as relative time; any other time uses sameYearFormat when its
            // year matches DateFormatter.today and fullDateFormat otherwise, so a stamp from
            // January of the current year gets sameYearFormat.
            if (DateUtils.isToday(group.timestamp)) {
                time = DateFormatter.relativeTime(adapter.context, group.timestamp);
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(group.timestamp);
                Calendar today = DateFormatter.today;
                if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                    time = DateFormatter.sameYearFormat.format(calendar.getTime());
                } else {
                    time = DateFormatter.fullDateFormat.format(calendar.getTime());
                }
            }
            holder1.timeView.setText(time);
        } else {
            holder1.timeView.setText("");
        }
    }

    @Override
    public final int getItemCount() {
        return groups.size();
    }

    @Override
    public final ItemHolder onCreateViewHolder(RecyclerView parent) {
        View view =
                LayoutInflater.from(context)
                        .inflate(R.layout.item_group, parent, false);
        return new GroupViewHolder(this, view, clickCallback);
    }
}
