/*
 * Lists AppInfo items with icon, description and a SmoothSwitch, optionally after a header view
 * set through setHeaderView at adapter position 0. The switch shows each item's enabled value, and
 * a click on it passes the item view and the data index captured at bind time to the
 * ItemClickCallback. The adapter itself never writes to the list or the enabled value.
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
import com.free.pangolinvpn.listener.ItemClickCallback;
import com.free.pangolinvpn.model.AppInfo;
import com.mixiaoxiao.smoothcompoundbutton.SmoothSwitch;

import java.util.List;

/**
 * List adapter for apps with an on/off switch each, with an optional header view.
 * Clicks on a switch are passed to the listener with the item's data position.
 */


public final class UsingAppAdapter extends RecyclerView.Adapter {

    /**
     * Null means no header; setHeaderView sets it and the count, view type and data position
     * follow.
     */
    private View headerView;
    /**
     * May be null, in which case switch clicks are dropped.
     */
    private final ItemClickCallback listener;
    /**
     * The caller's list, cast from its wildcard type without a copy.
     */
    private 
    final List<AppInfo> items;
    /**
     * Fixed at 1 while headerType keeps its default 0, so header and item types differ.
     */
    private final int itemType;
    private int headerType;

    public UsingAppAdapter(ItemClickCallback listener, List<? extends AppInfo> mDatas) {
        super();
        this.listener = listener;
        items = (List<AppInfo>) mDatas;
        itemType = 1;
    }

    public final ItemClickCallback getListener(){ return this.listener; }

    public final View getHeaderView() {
        return this.headerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       bindHolder((UsingAppHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    /**
     * Reports an insertion at position 0 on every call, shifting every later adapter position by
     * one once a header is set.
     */
    public final void setHeaderView(View headerView) {
        this.headerView = headerView;
        this.notifyItemInserted(0);
    }

    /**
     * With a header, layout position 2 maps to data index 1; without one it is unchanged.
     */
    public final int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return this.headerView != null ? position - 1 : position;
    }

    @Override
    public int getItemViewType(int position) {
        return this.headerView == null?this.itemType:(position == 0?this.headerType:this.itemType);
    }

    public UsingAppAdapter.UsingAppHolder createHolder(ViewGroup parent, int viewType) {
        UsingAppAdapter.UsingAppHolder holder;
        View view;
        // The header holder wraps the header view itself rather than inflating item_app_using.
        if(this.headerView != null && viewType == this.headerType) {
            view = this.headerView;
            holder = new UsingAppAdapter.UsingAppHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_using, parent, false);
            holder = new UsingAppAdapter.UsingAppHolder(view);
        }

        return holder;
    }

    public void bindHolder(final UsingAppHolder holder, int position) {
        if(this.getItemViewType(position) == this.headerType) {
        } else {
            // Captured once per bind and reused by the switch listener below.
            final int dataPosition = this.getDataPosition(holder);
            TextView textView = holder.getTextView();
            // findViewById returns null when the layout lacks an id, so text and icon are set only
            // if found.
            if(textView != null) {
                textView.setText(this.items.get(dataPosition).getDescription());
            }

            ImageView imageView = holder.getImageView();
            if(imageView != null) {
                imageView.setImageDrawable(this.items.get(dataPosition).getIcon());
            }

            // Boolean.FALSE.equals tolerates a null getEnabled: only an explicit false turns the
            // switch off, while true or null turns it on.
            if(Boolean.FALSE.equals(this.items.get(dataPosition).getEnabled())) {
                holder.getSwitch().setChecked(false);
            } else {
                holder.getSwitch().setChecked(true);
            }

            // Only the switch is listened to, so taps elsewhere on the item are not reported.
            holder.getSwitch().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ItemClickCallback listener = UsingAppAdapter.this.getListener();
                    if(listener != null) {
                        View itemView = holder != null?holder.itemView:null;
                        listener.onItemClick(itemView, dataPosition);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.headerView == null?this.items.size():this.items.size() + 1;
    }

    /**
     * Finds the name, logo and switch for items; for the header view it creates detached
     * placeholders, so the getters return non-null views there.
     */
    public final class UsingAppHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final ImageView imageView;
        private final SmoothSwitch switchButton;

        public UsingAppHolder(View view) {
            super(view);

            if(!view.equals(UsingAppAdapter.this.getHeaderView())) {
                this.textView = (TextView) view.findViewById(R.id.txt_name);
                this.imageView = (ImageView) view.findViewById(R.id.img_logo);
                this.switchButton = (SmoothSwitch)view.findViewById(R.id.switch_btn);
            } else {
                this.textView = new TextView(MyApplication.getInstance());
                this.imageView = new ImageView(MyApplication.getInstance());
                this.switchButton = new SmoothSwitch(MyApplication.getInstance());
            }

        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final TextView getTextView() {
            return this.textView;
        }

        public final SmoothSwitch getSwitch() {
            return this.switchButton;
        }
    }
}
