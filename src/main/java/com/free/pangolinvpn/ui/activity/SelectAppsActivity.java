/*
 * Lists the device's launchable apps in a four-column grid and lets the user toggle which package
 * names are kept in the auto-protected list. The list is built on the main thread through a
 * Handler: initData posts a first load after 200 ms, and pull-to-refresh posts a reload after 1000
 * ms that reuses the adapter already attached. Every tap rewrites the stored auto-protected list
 * at once, and an item shows as checked exactly when its package is not in selectedPackages. When
 * the activity is destroyed, the selected packages are also removed from the stored disallowed
 * list before the in-memory lists are cleared.
 */
package com.free.pangolinvpn.ui.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.adapter.SelectAppAdapter;
import com.free.pangolinvpn.base.BaseDataBindingActivity;
import com.free.pangolinvpn.binding.SelectAppsBinding;
import com.free.pangolinvpn.listener.ItemClickCallback;
import com.free.pangolinvpn.model.CheckedAppInfo;
import com.free.pangolinvpn.settings.AutoProtectedApps;
import com.free.pangolinvpn.settings.DisallowedApps;
import com.free.pangolinvpn.utils.ShareIntents;

import java.util.ArrayList;
import java.util.List;

public final class SelectAppsActivity extends BaseDataBindingActivity<SelectAppsBinding> implements View.OnClickListener, ItemClickCallback {



    /**
     * Backing list for the grid; the same list object is cleared and refilled on load and refresh,
     * and is passed to the adapter when that is created.
     */
    private ArrayList<CheckedAppInfo> appInfos = new ArrayList<CheckedAppInfo>();
    /**
     * Package names read from AutoProtectedApps; an app is shown unchecked exactly when its name
     * is in this list.
     */
    private ArrayList<String> selectedPackages = new ArrayList<String>();
    /**
     * Created with the activity, so the posted load and refresh runnables run on its thread;
     * onDestroy drops any that are still pending.
     */
    private Handler handler = new Handler();
    /**
     * Null until the first delayed load runs, which is why onItemClick checks it before notifying.
     */
    private SelectAppAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_apps;
    }

    @Override
    protected void initViews() {
        binding.setClickListener(this);
    }

    @Override
    protected void initData() {

        setupRefreshLayout();
        loadAppsDelayed(200);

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
    public void onClick(View v) {
        // A null view maps to NO_ID, so it matches no button and nothing happens.
        int id = v == null ? View.NO_ID : v.getId();

        if(id == R.id.img_back_select_app){
            finish();
        }

    }

    @Override
    public void onItemClick(View v, int position) {

        // Toggles membership: a package already selected is removed and its item becomes checked,
        // otherwise it is added and becomes unchecked; the whole list is saved after every tap.
        String packageName = appInfos.get(position).getPackageName();
        if(selectedPackages.contains(packageName)){
            appInfos.get(position).setChecked(true);
            if(adapter != null){
                adapter.notifyItemChanged(position);
            }
            selectedPackages.remove(packageName);
            AutoProtectedApps.saveAutoProtectedApps(selectedPackages);

        }else{
            appInfos.get(position).setChecked(false);
            if(adapter != null){
                adapter.notifyItemChanged(position);
            }
            selectedPackages.add(packageName);
            AutoProtectedApps.saveAutoProtectedApps(selectedPackages);
        }
    }



    // Sets each app's checked state and moves well-known apps to the front of the list.
    private boolean prioritizeApps(){

        // Priority apps are pulled to index 0 as they are met, so the one found last ends up
        // first: for [A, whatsapp, B, katana], index 1 gives [whatsapp, A, B, katana] and index 3
        // gives [katana, whatsapp, A, B].
        List<String> prioritizeList = new ArrayList<>();
        String[] priorPackages = {"com.whatsapp", "com.facebook.katana", "com.twitter.android", "com.instagram.android", "com.facebook.orca", "com.netflix.mediaclient", "com.hulu.plus"};
        for(String priorPackage: priorPackages){
            prioritizeList.add(priorPackage);
        }

        CheckedAppInfo appInfo;
        for(int i=0; i<appInfos.size(); i++){
            appInfo = appInfos.get(i);
            appInfo.setChecked(!selectedPackages.contains(appInfos.get(i).getPackageName()));
            // Removing at i and reinserting at 0 shifts only the earlier items, so the item after
            // i stays at i+1 and the forward loop skips nothing.
            if(prioritizeList.contains(appInfos.get(i).getPackageName())){
                appInfos.remove(appInfo);
                appInfos.add(0, appInfo);
            }
        }

        return true;
    }


    @Override
    protected void onDestroy() {
        // Must run before the lists are cleared, or there would be no selected packages to remove
        // from the disallowed list.
        saveSelectedPackages();

        appInfos.clear();
        selectedPackages.clear();
        // A null token removes every pending runnable, so a delayed load or refresh cannot touch
        // the binding after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    // Removes the selected packages from the stored disallowed list.
    private void saveSelectedPackages(){

        // For example, disallowed [a, b, c] with selected [b] is saved as [a, c]; selected names
        // that are not disallowed are ignored.
        List<String> disallowedList = DisallowedApps.getDisallowedApps();

        for(int i=0; i<selectedPackages.size(); i++){
            if(disallowedList.contains(selectedPackages.get(i))){
                disallowedList.remove(selectedPackages.get(i));
            }
        }

        DisallowedApps.saveDisallowedApps(disallowedList);

    }

    private void setupRefreshLayout(){

        // The spinner is scaled as it appears and moves from 50 px to 200 px from the top.
        binding.slAppSelect.setProgressViewOffset(true, 50, 200);
        binding.slAppSelect.setSize(SwipeRefreshLayout.LARGE);
        binding.slAppSelect.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        binding.slAppSelect.setProgressBackgroundColor(R.color.white);
        binding.slAppSelect.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAppsDelayed(1000);
            }
        });

        // Shows the spinner at once; the first delayed load turns it off once the grid is filled.
        binding.slAppSelect.setRefreshing(true);

    }

    private void loadAppsDelayed(long delay){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Selected packages are reloaded before prioritizeApps runs so it can set each
                // item's checked state from them.
                appInfos.clear();
                selectedPackages.clear();
                selectedPackages.addAll(AutoProtectedApps.getAutoProtectedApps());
                binding.rvAppSelect.setLayoutManager(new GridLayoutManager(SelectAppsActivity.this, 4));
                if(appInfos != null){
                    appInfos.addAll(new ShareIntents().getLaunchableApps(SelectAppsActivity.this));
                }

                prioritizeApps();

                // The adapter is created only here; later refreshes reuse whichever adapter the
                // RecyclerView holds.
                adapter = new SelectAppAdapter(SelectAppsActivity.this, appInfos);

                binding.rvAppSelect.setAdapter(adapter);
                binding.rvAppSelect.setHasFixedSize(true);

                binding.slAppSelect.setRefreshing(false);

            }
        }, delay);

    }




    private void refreshAppsDelayed(long delay){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                appInfos.clear();
                selectedPackages.clear();
                selectedPackages.addAll(AutoProtectedApps.getAutoProtectedApps());
                if(appInfos != null){
                    appInfos.addAll(new ShareIntents().getLaunchableApps(SelectAppsActivity.this));
                }
                prioritizeApps();

                // If a refresh runs before the first load has set an adapter, the list is rebuilt
                // but nothing is notified.
                RecyclerView.Adapter adapter = binding.rvAppSelect.getAdapter();
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }

                binding.slAppSelect.setRefreshing(false);

            }
        }, delay);

    }



}
