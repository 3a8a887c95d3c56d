/*
 * Static fields shared by AutoProtectFragment and its LoadAppsTask: the grid binding, its adapter,
 * the drag and swipe helper, a Handler and the app list. The setters are plain assignments, so the
 * last caller wins, and the view-related fields stay null until onCreateView and setupList fill
 * them; the app list has no setter and is never null.
 */
package com.free.pangolinvpn.fragment;

import android.os.Handler;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.free.pangolinvpn.adapter.AppGridAdapter;
import com.free.pangolinvpn.binding.GridFragmentBinding;
import com.free.pangolinvpn.model.AppInfo;

import java.util.ArrayList;

public final class SharedFragmentState {
    private static ItemTouchHelper itemTouchHelper;
    private static AppGridAdapter adapter;
    private static GridFragmentBinding binding;
    /**
     * Created with no Looper argument during class initialisation, so it posts to the looper of
     * the thread that first touches this class.
     */
    private static Handler handler = new Handler();
    private static ArrayList<AppInfo> apps;


    public static final void setItemTouchHelper(ItemTouchHelper helper) {
        itemTouchHelper = helper;
    }

    public static final AppGridAdapter getAdapter() {
        return adapter;
    }

    public static final void setAdapter(AppGridAdapter gridAdapter) {
        adapter = gridAdapter;
    }

    public static final ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelper;
    }

    public static final Handler getHandler() {
        return handler;
    }

    public static final GridFragmentBinding getBinding() {
        return binding;
    }

    public static final void setBinding(GridFragmentBinding fragmentBinding) {
        binding = fragmentBinding;
    }

    public static final ArrayList<AppInfo> getApps() {
        return apps;
    }

    static {
        apps = new ArrayList<>();
    }
}
