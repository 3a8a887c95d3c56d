/*
 * Binds a list of AppInfo into grid rows, one inflated item_app_grid view per holder, showing each
 * entry's description and icon. Holders keep the two child views so binding does no lookups; the
 * click handler set at bind time reads the holder's position only when tapped.
 */
package com.free.pangolinvpn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.listener.ItemClickCallback;
import com.free.pangolinvpn.model.AppInfo;

import java.util.List;

/**
 * List adapter for share targets, one row with icon and name each.
 * A tap on a row is passed to the listener with the row's position.
 */
public final class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareHolder> {

    private final ItemClickCallback listener;
    private final List<AppInfo> items;

    public ShareAdapter(ItemClickCallback listener, List<AppInfo> items) {
        this.listener = listener;
        // The caller's list is kept, not copied, so the caller's positions match the rows.
        this.items = items;
    }

    @Override
    public ShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the item's layout params come from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_grid, parent, false);
        return new ShareHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShareHolder holder, int position) {
        holder.textView.setText(items.get(position).getDescription());
        holder.imageView.setImageDrawable(items.get(position).getIcon());
        // A new listener is set on every bind, replacing the one left from the row's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time so moves since binding are seen; while the row is being removed
                // it is -1 (NO_POSITION), and the listener gets that value too.
                listener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ShareHolder extends RecyclerView.ViewHolder {
        final TextView textView;
        final ImageView imageView;

        ShareHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.item_text);
            imageView = (ImageView) view.findViewById(R.id.item_img);
        }
    }
}
