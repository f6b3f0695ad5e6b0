package app.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose rows share one view type; subclasses give the type and create their holders in the
 * argument forms below.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

    public abstract int getItemViewType();

    public abstract ItemHolder onCreateViewHolder(RecyclerView parent);

    @Override
    public final int getItemViewType(int position) {
        return getItemViewType();
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent);
    }
}
