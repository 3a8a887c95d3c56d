/*
 * Lists CheckedAppInfo items with icon, description and a selected mark, optionally after a header
 * view at adapter position 0. Binding reads each item's checked flag to show or hide the mark. A
 * click on an item's container passes the item view and the data index captured at bind time to
 * the ItemClickCallback; the adapter itself never changes the list or the flag.
 */
package com.free.pangolinvpn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.listener.ItemClickCallback;
import com.free.pangolinvpn.model.CheckedAppInfo;

import java.util.List;

/**
 * List adapter for selecting apps, with an optional header view.
 * Clicks on an item are passed to the listener with the item's data position.
 */
public final class SelectAppAdapter extends RecyclerView.Adapter  {

    /**
     * Null means no header; it is read by the item count, view type, data position and holder
     * code.
     */
    private View headerView;
    /**
     * May be null, in which case clicks are dropped.
     */
    private final ItemClickCallback listener;
    /**
     * The caller's list, cast from its wildcard type without a copy; the adapter only reads it.
     */
    private 
    final List<CheckedAppInfo> items;
    /**
     * Fixed at 1 while headerType keeps its default 0, so header and item types differ.
     */
    private final int itemType;
    private int headerType;

    public SelectAppAdapter(ItemClickCallback listener, List<? extends CheckedAppInfo> mData) {
        super();
        this.listener = listener;
        items = (List<CheckedAppInfo>) mData;
        itemType = 1;
    }

    public final ItemClickCallback getListener() {return this.listener;}

    public final View getHeaderView() {
        return this.headerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds only SelectAppHolder instances.
        this.bindHolder((SelectAppHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return this.createHolder(parent, viewType);}

    /**
     * With a header, layout position 4 maps to data index 3; without one the position is used as
     * is.
     */
    private final int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return this.headerView != null ? position - 1 : position;
    }

    @Override
    public int getItemViewType(int position) {
        return this.headerView == null?this.itemType:(position == 0?this.headerType:this.itemType);
    }

    public SelectAppAdapter.SelectAppHolder createHolder(ViewGroup parent, int viewType) {
        SelectAppAdapter.SelectAppHolder holder;
        View view;
        // The header holder wraps the header view itself rather than inflating item_app_select.
        if(this.headerView != null && viewType == this.headerType) {
            view = this.headerView;

            holder = new SelectAppHolder(view);
        } else {
             view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_select, parent, false);
             holder = new SelectAppHolder(view);
        }

        return holder;
    }

    public void bindHolder(final SelectAppHolder holder, final int position) {
        if(this.getItemViewType(position) == this.headerType) {

        } else {
            // Captured once per bind and reused by the click listener, so a click reports the
            // index from the most recent bind of this holder.
            final int dataPosition = this.getDataPosition(holder);
            holder.getTextView().setText(this.items.get(dataPosition).getDescription());
            holder.getImageView().setImageDrawable(this.items.get(dataPosition).getIcon());
            // getChecked must not return null, since the if unboxes it.
            Boolean checked = this.items.get(dataPosition).getChecked();
            // The selected mark shows only for apps that are not checked, the auto-protected ones.
            if(checked) {
                holder.getSelectedImage().setVisibility(View.GONE);
            } else {
                holder.getSelectedImage().setVisibility(View.VISIBLE);
            }

            // Clicks are taken on the container layout, while the callback receives the holder's
            // itemView.
            holder.getContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ItemClickCallback listener = SelectAppAdapter.this.getListener();
                    if(listener != null) {
                        View itemView = holder != null?holder.itemView:null;
                        listener.onItemClick(itemView, dataPosition);
                    }

                }
            });
        }

    }

    @Override
    public int getItemCount() { return this.headerView == null?this.items.size():this.items.size() + 1;
    }

    /**
     * Finds the name, logo, selected mark and container views for items; for the header view it
     * creates detached placeholders, so the getters never return null there.
     */
    public final class SelectAppHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final ImageView imageView;
        private final ImageView selectedImage;
        private final LinearLayout container;

        public SelectAppHolder(View view) {
            super(view);

            if(!view.equals(SelectAppAdapter.this.getHeaderView())) {
                this.textView = (TextView) view.findViewById(R.id.txt_select_name);
                this.imageView = (ImageView) view.findViewById(R.id.img_select_logo);
                this.selectedImage = (ImageView) view.findViewById(R.id.img_selected_app);
                this.container = (LinearLayout) view.findViewById(R.id.ll_app_select);
            } else {
                this.textView = new TextView(MyApplication.getInstance());
                this.imageView = new ImageView(MyApplication.getInstance());
                this.selectedImage = new ImageView(MyApplication.getInstance());
                this.container = new LinearLayout(MyApplication.getInstance());
            }

        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final TextView getTextView() {
            return this.textView;
        }

        public final ImageView getSelectedImage() {
            return this.selectedImage;
        }

        public final LinearLayout getContainer() {
            return this.container;
        }
    }
}
