/*
 * Shows the auto-protected apps in a four-column grid with a header cell, where long-pressing an
 * app starts a drag and tapping the header opens SelectAppsActivity. The binding, adapter and
 * touch helper are kept in SharedFragmentState rather than in instance fields, so the single
 * static LoadAppsTask can refill the shared apps list and refresh the adapter without holding a
 * fragment reference. onCreateView stores the binding before setupList wires the grid and posts a
 * load, onResume posts another, and onDestroyView releases the shared views only when they still
 * belong to this fragment.
 */
package com.free.pangolinvpn.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.adapter.AppGridAdapter;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.binding.GridFragmentBinding;
import com.free.pangolinvpn.listener.ViewClickListener;
import com.free.pangolinvpn.model.AppInfo;
import com.free.pangolinvpn.touch.RecyclerItemTouchListener;
import com.free.pangolinvpn.touch.SwipeCallback;
import com.free.pangolinvpn.ui.activity.SelectAppsActivity;
import com.free.pangolinvpn.utils.ConnectionManager;
import com.free.pangolinvpn.utils.ShareIntents;
import com.free.pangolinvpn.utils.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;

public final class AutoProtectFragment extends Fragment implements ViewClickListener, SwipeCallback.ClearListener {

    private String param1;
    private String param2;
    private HashMap viewCache;
    private AutoProtectFragment.OnFragmentInteractionListener listener;
    /**
     * Single factory instance used by newInstance; FragmentFactory's constructor is private, so
     * this field is the only way to reach create.
     */
    public static final FragmentFactory factory = new FragmentFactory();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built directly instead of through newInstance,
        // and then param1 and param2 stay null.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.param1 = arguments.getString("param1");
            this.param2 = arguments.getString("param2");
        }

    }

    @Override
    public void onClick(View view) {
        // Boxing the id lets a null view yield null, so the help check below fails instead of
        // throwing.
        Integer viewId = view != null ? view.getId() : null;
        if (viewId != null && viewId.intValue() == R.id.img_help) {
            (new ConnectionManager()).logAutoProtection();
            // The help click is reported to ConnectionManager first; the dialog text comes from
            // three string resources plus an empty string as the last argument.
            ConfirmDialog dialog = new ConfirmDialog(getResources().getString(R.string.auto_protected_dialog_title), getResources().getString(R.string.title_auto_protected_list), getResources().getString(R.string.got_it), "");
            dialog.show(this.getActivity());
            // The callback is set after show; confirming dismisses the dialog and cancelling does
            // nothing.
            dialog.setCallback(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {

                }
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        GridFragmentBinding binding = (GridFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_auto_protect_app, container, false);
        // The binding must be stored before setupList and registerBindingListener run, since both
        // read it only from SharedFragmentState.
        SharedFragmentState.setBinding(binding);
        setupList(100L);
        this.registerBindingListener();
        binding = SharedFragmentState.getBinding();

        return binding != null ? binding.getRoot() : null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnFragmentInteractionListener makes attaching fail with a
        // RuntimeException.
        if (context instanceof AutoProtectFragment.OnFragmentInteractionListener) {
            this.listener = (AutoProtectFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts another reload, so the grid is rebuilt from getSortedAutoProtectedApps
        // whenever the fragment comes back to the foreground; on first show the load posted by
        // setupList also runs, so the list may be loaded twice.
        this.scheduleLoad(10L);
    }

    private final void registerBindingListener() {
        GridFragmentBinding binding = SharedFragmentState.getBinding();
        if (binding != null) {
            binding.setListener(this);
        }

    }

    /**
     * Wires the grid in a fixed order: layout manager, adapter, header, drag and swipe helper,
     * touch listener, then a reload. Each step reads the binding again from SharedFragmentState
     * and skips its work when the binding or gridView is null.
     */
    private final void setupList(long delay) {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 4);
        GridFragmentBinding binding = SharedFragmentState.getBinding();
        if (binding != null) {
            RecyclerView gridView = binding.gridView;
            if (gridView != null) {
                gridView.setLayoutManager(layoutManager);
            }
        }

        // The adapter wraps the shared apps list object itself, so the in-place clear and addAll
        // in LoadAppsTask show up once it calls notifyDataSetChanged.
        SharedFragmentState.setAdapter(new AppGridAdapter(SharedFragmentState.getApps()));
        binding = SharedFragmentState.getBinding();
        if (binding != null) {
            RecyclerView gridView = binding.gridView;
            if (gridView != null) {
                gridView.setAdapter(SharedFragmentState.getAdapter());
            }
        }

        binding = SharedFragmentState.getBinding();
        if (binding != null) {
            RecyclerView gridView = binding.gridView;
            if (gridView != null) {
                gridView.setHasFixedSize(true);
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        GridFragmentBinding parentBinding = SharedFragmentState.getBinding();
        // The grid is passed as parent only so the header gets matching layout params; with
        // attachToRoot false it is not added to the grid, and the adapter shows it at position 0.
        View header = inflater.inflate(R.layout.auto_protected_header, parentBinding != null ? parentBinding.gridView : null, false);
        AppGridAdapter adapter = SharedFragmentState.getAdapter();

        if (adapter != null) {
            adapter.setHeaderView(header);
        }

        // The adapter is the swipe action listener. This fragment receives the clear notification.
        SharedFragmentState.setItemTouchHelper(new ItemTouchHelper((new SwipeCallback(SharedFragmentState.getAdapter())).setOnClearListener(this)));
        ItemTouchHelper touchHelper = SharedFragmentState.getItemTouchHelper();
        if (touchHelper != null) {
            parentBinding = SharedFragmentState.getBinding();
            // Attaching to the grid enables the swipe handling of SwipeCallback and the drag that
            // the long-click handler starts with startDrag.
            touchHelper.attachToRecyclerView(parentBinding != null ? parentBinding.gridView : null);
        }

        binding = SharedFragmentState.getBinding();
        if (binding != null) {
            RecyclerView recyclerView = binding.gridView;
            if (recyclerView != null) {
                // Kept as a named reference because inside the anonymous listener this refers to
                // the listener, not the fragment.
                AutoProtectFragment fragment = this;
                RecyclerItemTouchListener touchListener = new RecyclerItemTouchListener(binding.gridView) {

                    @Override
                    public void onItemLongClick(RecyclerView.ViewHolder vh) {
                        // Position 0 is the header cell and is not draggable
                        if (vh.getLayoutPosition() != 0) {
                            ItemTouchHelper touchHelper = SharedFragmentState.getItemTouchHelper();
                            if (touchHelper != null) {
                                touchHelper.startDrag(vh);
                            }
                        }

                    }

                    @Override
                    public void onItemClick(RecyclerView.ViewHolder vh) {
                        // Tapping the header cell opens the app picker
                        if (vh.getLayoutPosition() == 0) {
                            (new ConnectionManager()).logAddApp();
                            fragment.startActivity(new Intent(fragment.getActivity(), SelectAppsActivity.class));
                        }

                    }
                };
                recyclerView.addOnItemTouchListener(touchListener);
            }
        }

        // The first load is posted 1 ms later rather than run directly, so it runs from the
        // handler's looper after the current work has finished.
        scheduleLoad(1L);
    }

    private final void scheduleLoad(long delay) {
        // Posts the one shared LoadAppsTask instance; posting again before it runs queues a second
        // run, and each run rebuilds the whole list.
        SharedFragmentState.getHandler().postDelayed(LoadAppsTask.instance, delay);
    }

    public static AutoProtectFragment newInstance(String param1, String param2) {
        return factory.create(param1, param2);
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * No action is taken when the swipe callback reports a cleared view.
     */
    @Override
    public void onViewCleared() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
        // The shared state is let go when it still holds this view, so the destroyed views are
        // not kept; onCreateView sets it again.
        GridFragmentBinding binding = SharedFragmentState.getBinding();
        // Comparing roots tells whether the stored binding belongs to this fragment's view; if
        // another instance has already stored its own binding, that state is left untouched.
        if (binding != null && binding.getRoot() == this.getView()) {
            SharedFragmentState.setBinding(null);
            SharedFragmentState.setAdapter(null);
            SharedFragmentState.setItemTouchHelper(null);
        }
    }

    public interface OnFragmentInteractionListener {
    }

    public static final class FragmentFactory {
        public final AutoProtectFragment create(String param1, String param2) {
            AutoProtectFragment fragment = new AutoProtectFragment();
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            fragment.setArguments(args);
            return fragment;
        }

        private FragmentFactory() {
        }
    }

    // Reloads the protected app list, refreshes the grid and reports the package list
    private static final class LoadAppsTask implements Runnable {
        /**
         * One static instance, created in the static block below, is the Runnable that
         * scheduleLoad posts.
         */
        public static final AutoProtectFragment.LoadAppsTask instance;

        @Override
        public final void run() {
            // The list is refilled in place rather than replaced, because the adapter holds this
            // same list object.
            SharedFragmentState.getApps().clear();
            ArrayList<AppInfo> appList = SharedFragmentState.getApps();
            if (appList != null) {
                appList.addAll((new ShareIntents()).getSortedAutoProtectedApps(MyApplication.getInstance()));
            }

            AppGridAdapter adapter = SharedFragmentState.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // Each description is prefixed with a semicolon, so descriptions A and B give ";A;B",
            // and an empty list gives an empty string.
            String apps = "";

            for (AppInfo appinfo : SharedFragmentState.getApps()) {
                apps += ";" + appinfo.getDescription();
            }

            // The joined string goes to ConnectionManager.logAllProtectApps after every reload.
            new ConnectionManager().logAllProtectApps(apps);
        }

        static {
            instance = new AutoProtectFragment.LoadAppsTask();
        }
    }
}
