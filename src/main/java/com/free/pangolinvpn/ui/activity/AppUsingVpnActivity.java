/*
 * Screen that lets the user choose which launchable apps bypass the VPN. selectedPackages holds
 * the excluded package names, and each AppInfo's enabled flag mirrors it, with false meaning
 * excluded. Row taps and the switch-all control update both and persist the whole list through
 * DisallowedApps at once. Loading runs as a delayed handler post: the first load builds the
 * adapter and header, while a pull-to-refresh refills the same lists and notifies the existing
 * adapter. When the screen is destroyed, the excluded apps are also dropped from the
 * auto-protected list.
 */
package com.free.pangolinvpn.ui.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.adapter.UsingAppAdapter;
import com.free.pangolinvpn.base.BaseDataBindingActivity;
import com.free.pangolinvpn.binding.AppSwitchBinding;
import com.free.pangolinvpn.settings.AutoProtectedApps;
import com.free.pangolinvpn.settings.DisallowedApps;
import com.free.pangolinvpn.listener.ItemClickCallback;
import com.free.pangolinvpn.listener.ViewClickListener;
import com.free.pangolinvpn.model.AppInfo;
import com.free.pangolinvpn.utils.ShareIntents;

import java.util.ArrayList;
import java.util.List;

public final class AppUsingVpnActivity extends BaseDataBindingActivity<AppSwitchBinding> implements ViewClickListener, ItemClickCallback {

    private ArrayList<AppInfo> appInfos = new ArrayList<>();
    /**
     * Package names excluded from the VPN; seeded from DisallowedApps on every load and written
     * back in full after each change.
     */
    private ArrayList<String> selectedPackages = new ArrayList<>();

    /**
     * Starts false, so the first switch-all press always enables every app whatever the current
     * mix; each press then flips it.
     */
    private boolean allSelected;
    private UsingAppAdapter adapter;

    private Handler handler = new Handler();

    public final ArrayList<AppInfo> getAppInfos() {
        return appInfos;
    }

    public final ArrayList<String> getSelectedPackages() {
        return selectedPackages;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_using_vpn;
    }

    @Override
    protected boolean checkPreconditions() {
        return true;
    }

    @Override
    protected boolean needsVpnService() {
        return true;
    }

    @Override
    protected void initViews() {
        binding.setListener(this);
    }

    @Override
    protected void initData() {

        setupRefresh();

        reloadAppsDelayed(200L);
    }


    @Override
    public void onItemClick(View v, int position) {
        // position indexes appInfos directly. Tapping an excluded app re-enables it and drops it
        // from the list; tapping any other app excludes it.
        String packageName = appInfos.get(position).getPackageName();
        if (selectedPackages.contains(packageName)) {
            appInfos.get(position).setEnabled(true);
            selectedPackages.remove(packageName);
            DisallowedApps.saveDisallowedApps(selectedPackages);
        } else {
            appInfos.get(position).setEnabled(false);
            selectedPackages.add(packageName);

            DisallowedApps.saveDisallowedApps(selectedPackages);
        }
    }

    @Override
    public void onClick(View v) {
        // A null view yields a null id, and the whole handler then does nothing.
        Integer id = v != null ? v.getId() : null;

        if (id != null) {
            switch (id) {
                case R.id.img_back_using:
                    finish();
                    break;

                case R.id.switch_all:
                    // Example: apps A, B and C with only A excluded. The first press enables A and
                    // removes it, leaving the list empty; the next press excludes all three,
                    // giving [A, B, C]. Only apps whose flag actually changes are touched, which
                    // keeps a package from being added again while the flags mirror the list.
                    if (!allSelected) {
                        for (int i = 0; i < appInfos.size(); i++) {
                            if (Boolean.FALSE.equals(appInfos.get(i).getEnabled())) {
                                appInfos.get(i).setEnabled(true);
                                selectedPackages.remove(appInfos.get(i).getPackageName());
                            }
                        }


                        binding.titleText.setText(R.string.app_using_switch_off);
                        allSelected = true;
                    } else {
                        for (int i = 0; i < appInfos.size(); i++) {
                            if (Boolean.TRUE.equals(appInfos.get(i).getEnabled())) {
                                appInfos.get(i).setEnabled(false);
                                selectedPackages.add(appInfos.get(i).getPackageName());
                            }
                        }

                        binding.titleText.setText(R.string.app_using_switch_on);
                        allSelected = false;
                    }

                    // The adapter is null until the first delayed load has run.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    DisallowedApps.saveDisallowedApps(selectedPackages);
                    break;

                default:
                    break;
            }
        }
    }

    // Syncs each app's switch with the disallowed list and moves well-known apps to the top
    public final boolean moveKnownAppsToTop()
    {
        ArrayList topPackages = new ArrayList();
        String[] corePackages = new String[]{"com.whatsapp", "com.facebook.katana", "com.twitter.android", "com.instagram.android", "com.facebook.orca", "com.netflix.mediaclient", "com.hulu.plus"};

        for (String corePackage : corePackages)
        {
            topPackages.add(corePackage);
        }

        // Moving item i to index 0 shifts only the items before it, so items after i keep their
        // indices and none is skipped. Each later match lands above earlier ones: [a, W, b, F]
        // becomes [W, a, b, F] at i = 1 and [F, W, a, b] at i = 3.
        for(int i = 0; i < appInfos.size(); ++i)
        {
            AppInfo appInfo = appInfos.get(i);

            // Flags are resynced on every pass from selectedPackages, which must already be loaded
            // when this runs.
            if(selectedPackages.contains(appInfos.get(i).getPackageName()))
                appInfo.setEnabled(false);
            else
                appInfo.setEnabled(true);

            if(topPackages.contains(appInfos.get(i).getPackageName()))
            {
                appInfos.remove(appInfo);
                appInfos.add(0, appInfo);
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Runs before the lists are cleared, because saveSelection reads selectedPackages.
        saveSelection();
        appInfos.clear();
        selectedPackages.clear();
        // Drops any pending load so its runnable cannot touch the views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setupRefresh() {
        // The spinner scales in and travels between offsets of 50 and 200 pixels.
        binding.swipeRefreshLayout.setProgressViewOffset(true, 50, 200);
        binding.swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        binding.swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        binding.swipeRefreshLayout.setProgressBackgroundColor(R.color.white);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                refreshAppsDelayed(1000L);
            }
        });
        // The spinner is shown from the start and hidden only when the initial delayed load
        // finishes.
        binding.swipeRefreshLayout.setRefreshing(true);
    }

    private void reloadAppsDelayed(long delay) {
        handler.postDelayed(new Runnable() {
            public final void run() {
                // Both lists are emptied first so that a repeated load does not stack duplicate
                // entries.
                AppUsingVpnActivity.this.getSelectedPackages().clear();
                AppUsingVpnActivity.this.getAppInfos().clear();
                AppUsingVpnActivity.this.getSelectedPackages().addAll(DisallowedApps.getDisallowedApps());

                RecyclerView recyclerView = binding.recyclerView;
                recyclerView.setLayoutManager(new LinearLayoutManager(AppUsingVpnActivity.this));

                ArrayList apps = AppUsingVpnActivity.this.getAppInfos();
                if (apps != null) {
                    apps.addAll(new ShareIntents().getLaunchableApps(AppUsingVpnActivity.this));
                }

                moveKnownAppsToTop();

                // Each full load builds a new adapter over appInfos and replaces whatever adapter
                // was set before.
                adapter = new UsingAppAdapter(AppUsingVpnActivity.this, appInfos);
                recyclerView.setAdapter(adapter);
                // Keeps repeated loads from stacking dividers.
                if (recyclerView.getItemDecorationCount() == 0) {
                    binding.recyclerView.addItemDecoration(new DividerItemDecoration(AppUsingVpnActivity.this, DividerItemDecoration.VERTICAL));
                }

                binding.recyclerView.setHasFixedSize(true);

                // The header is inflated against the list for its layout params but not attached;
                // the adapter takes it instead.
                final View header = LayoutInflater.from(AppUsingVpnActivity.this).inflate(R.layout.app_using_header, binding.recyclerView, false);
                UsingAppAdapter currentAdapter = adapter;
                if (currentAdapter != null) {
                    currentAdapter.setHeaderView(header);
                }

                binding.swipeRefreshLayout.setRefreshing(false);
            }
        }, delay);
    }

    /**
     * Unlike the initial load, this keeps the adapter, decoration and header and only refills the
     * shared lists.
     */
    private void refreshAppsDelayed(long delay) {
        handler.postDelayed(new Runnable() {
            public final void run() {
                getSelectedPackages().clear();
                getAppInfos().clear();
                getSelectedPackages().addAll(DisallowedApps.getDisallowedApps());
                ArrayList apps = getAppInfos();
                if (apps != null) {
                    apps.addAll(new ShareIntents().getLaunchableApps(AppUsingVpnActivity.this));
                }

                AppUsingVpnActivity.this.moveKnownAppsToTop();

                RecyclerView recyclerView = binding.recyclerView;
                // Only the adapter already attached is notified; if no load has set one yet,
                // nothing is redrawn.
                RecyclerView.Adapter currentAdapter = recyclerView.getAdapter();
                if(currentAdapter != null) {
                    currentAdapter.notifyDataSetChanged();
                }

                binding.swipeRefreshLayout.setRefreshing(false);
            }
        }, delay);
    }

    /**
     * The list from getAutoProtectedApps is changed in place, so it must be mutable; remove drops
     * only the first occurrence of each excluded package.
     */
    private void saveSelection() {
        // Apps excluded from the VPN are dropped from the auto-protected list
        List<String> autoProtectedApps = AutoProtectedApps.getAutoProtectedApps();

        for(int i = 0; i < this.selectedPackages.size(); ++i) {
            if(autoProtectedApps.contains(this.selectedPackages.get(i)))
                autoProtectedApps.remove(this.selectedPackages.get(i));
        }

        AutoProtectedApps.saveAutoProtectedApps(autoProtectedApps);
    }

}
