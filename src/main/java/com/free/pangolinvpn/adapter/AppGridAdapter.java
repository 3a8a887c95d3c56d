/*
 * Shows a list of AppInfo items, each with icon and description, optionally preceded by a header
 * view at adapter position 0. As the swipe callback's listener it reorders the shared list on
 * moves, saving the resulting package order through AutoProtectedApps, and drops items on swipes.
 * A click on an item logs the app's description through ConnectionManager and launches its package
 * with AppLauncher. Item count, view types and data positions all read headerView, so the header
 * offset depends on whether setHeaderView was called.
 */
package com.free.pangolinvpn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.model.AppInfo;
import com.free.pangolinvpn.settings.AutoProtectedApps;
import com.free.pangolinvpn.touch.SwipeCallback;
import com.free.pangolinvpn.utils.ConnectionManager;
import com.free.pangolinvpn.utils.AppLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid adapter for app items with an optional header view.
 * Moved items are saved in their new order.
 */

public final class AppGridAdapter extends RecyclerView.Adapter implements SwipeCallback.SwipeActionListener {

    /**
     * Null means no header; when set it is also the view handed to the header holder.
     */
    private View headerView;
    /**
     * The caller's list itself, not a copy, so moves and swipes change it in place.
     */
    private 
    final List<AppInfo> data;
    /**
     * Fixed at 1 while headerType keeps its default 0, which keeps the two view types distinct.
     */
    private final int itemType;
    private int headerType;

    public AppGridAdapter(List<AppInfo> mData) {
        super();
        data = mData;
        itemType = 1;
    }

    public final List getData() {     return this.data; }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((
               AppGridAdapter.AppGridHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    // Positions are adapter positions; position 0 is the header, so the data index is position - 1.
    @Override
    public void onItemMoved(int from, int to) {
        // Moves onto position 0 or beyond the last item are ignored without notifying or saving.
        // Example with a header and three items: moving from 1 to 3 swaps data indices 0 and 1,
        // then 1 and 2, leaving the first item at index 2.
        if(to <= this.data.size() && to != 0) {
            if(from < to) {
                for (int i = from; i < to; ++i) {
                   Collections.swap(this.data, i - 1, i);
                }
            } else if(from > to) {
                // Moving up mirrors this: from 3 to 1 swaps indices 2 and 1, then 1 and 0,
                // carrying the item at index 2 to 0.
                for (int i = from; i > to; i--) {
                    Collections.swap(this.data, i - 1, i - 2);
                }
            }

            this.notifyItemMoved(from, to);

            // Saved after every accepted move, so each step of a drag rewrites the full order.
            this.saveOrder();
        }
    }

    /**
     * Collects package names in current list order, an empty list for no items, and passes them to
     * AutoProtectedApps.
     */
    private final void saveOrder() {
        ArrayList<String> packages = new ArrayList<String>();
        int i = 0;

        for(int size = this.data.size(); i < size; ++i) {
            packages.add(this.data.get(i).getPackageName());
        }
        AutoProtectedApps.saveAutoProtectedApps(packages);
    }

    @Override
    public void onItemSwiped(int position) {
        if(position == 0) {
        } else {
            // Adapter position; the header takes 0, so the data index is position - 1.
            this.data.remove(position - 1);
            this.notifyItemRemoved(position);
        }

    }

    /**
     * Reports an insertion at position 0 on every call, after which item count, view types and
     * data positions all shift by the header.
     */
    public final void setHeaderView(View headerView) {
        this.headerView = headerView;
        this.notifyItemInserted(0);
    }

    /**
     * Uses the holder's layout position; with a header, layout position 3 maps to data index 2.
     */
    public final int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return this.headerView != null ? position - 1 : position;
    }

    @Override
    public int getItemViewType(int position) {
        return this.headerView == null?this.itemType:(position == 0?this.headerType:this.itemType);
    }

    public AppGridAdapter.AppGridHolder createHolder(ViewGroup parent, int viewType) {
        AppGridAdapter.AppGridHolder holder;
        View view;
        // The header holder wraps the header view itself instead of inflating item_app_grid.
        if(this.headerView != null && viewType == this.headerType) {
            view = this.headerView;

            holder = new AppGridAdapter.AppGridHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_grid, parent, false);
            holder = new AppGridAdapter.AppGridHolder(view);
        }

        return holder;
    }

    public void bindHolder( final AppGridHolder holder, int position) {
        if(this.getItemViewType(position) == this.headerType) {
        } else {
            final int dataPosition = this.getDataPosition(holder);
            TextView textView = holder.getTextView();
            // findViewById returns null when the inflated layout lacks the id, so each view is set
            // only if found.
            if(textView != null) {
                textView.setText(((AppInfo)this.getData().get(dataPosition)).getDescription());
            }
            ImageView imageView = holder.getImageView();
            if(imageView != null) {
                imageView.setImageDrawable(((AppInfo)this.getData().get(dataPosition)).getIcon());
            }

            // The logged description and the launched package are both read from the holder's
            // position at click time, as moves and removals do not rebind the row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Refreshes every item on each click, before logging and launching.
                    AppGridAdapter.this.notifyDataSetChanged();
                    String description = ((AppInfo) AppGridAdapter.this.getData().get(AppGridAdapter.this.getDataPosition(holder))).getDescription();
                    new ConnectionManager().logClickProtectApp(description);
                    new AppLauncher()
                            .launchApp( ((AppInfo) AppGridAdapter.this.getData().get(AppGridAdapter.this.getDataPosition(holder))).getPackageName(), MyApplication.getInstance());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return this.headerView == null?this.data.size():this.data.size() + 1;
    }

    public final View getHeaderView() {
        return this.headerView;
    }

    /**
     * For item views it finds item_text and item_img; for the header view it creates detached
     * placeholder views, so the getters return non-null views there.
     */
    public final class AppGridHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final ImageView imageView;
        public AppGridHolder(View view) {
            super(view);
            if(!view.equals(AppGridAdapter.this.getHeaderView())) {
                this.textView = (TextView) view.findViewById(R.id.item_text);
                this.imageView = (ImageView) view.findViewById(R.id.item_img);
            } else {
                this.textView = new TextView(MyApplication.getInstance());
                this.imageView = new ImageView(MyApplication.getInstance());
            }

        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final TextView getTextView() {
            return this.textView;
        }

    }
}
