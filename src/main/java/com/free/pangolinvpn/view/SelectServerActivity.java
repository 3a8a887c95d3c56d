/*
 * Hosts a two-tab server picker. Tab 0 shows VipServerListFragment and tab 1 shows
 * SelectServerFragment; both are taken by index from a FragmentRegistry built in initSubViews and
 * handed to the pager adapter in initObservers. The pager and the TabLayout follow each other, and
 * switching tabs stops the refresh running in the other list. The refresh button reloads whichever
 * list is visible. The try button starts a purchase through SelectServerViewModel, whose
 * "start_activity" action launches the buy intent; a successful result opens PaySuccessActivity.
 */
package com.free.pangolinvpn.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.booking.rtlviewpager.RtlViewPager;
import com.free.pangolinvpn.R;
import com.free.pangolinvpn.adapter.PageFragmentAdapter;
import com.free.pangolinvpn.base.BaseViewModelActivity;
import com.free.pangolinvpn.settings.VipPrefs;
import com.free.pangolinvpn.fragment.FragmentRegistry;
import com.free.pangolinvpn.fragment.SelectServerFragment;
import com.free.pangolinvpn.fragment.VipServerListFragment;
import com.free.pangolinvpn.utils.ConnectionManager;
import com.free.pangolinvpn.viewmodel.SelectServerViewModel;
import com.githang.statusbar.StatusBarCompat;

public class SelectServerActivity extends BaseViewModelActivity {
    @BindView(R.id.img_back_select_server)
    ImageView backImg;
    @BindView(R.id.select_server_tablelayout)
    TabLayout mTablelayout;
    @BindView(R.id.select_server_vp)
    RtlViewPager mViewPager;
    @BindView(R.id.refresh_img)
    ImageView refreshImg;
    @BindView(R.id.try_fast_server_free_tv)
    TextView tryFastServerFree;

    /**
     * Created in initSubViews. initObservers and every handler below read fragments from it by
     * index (0 is the VIP list, 1 the free list), so they depend on initSubViews having run first.
     */
    private FragmentRegistry fragments;

    @Override
    protected ViewModel createViewModel() {
        return createSelectServerViewModel();
    }

    @Override
    protected void initSubViews() {
        super.initSubViews();
        ((SelectServerViewModel) viewModel).init(this);
        fragments = new FragmentRegistry();
    }

    /**
     * The model's actions reach handleStartActivity while this activity is started, until the back
     * click removes the observer.
     */
    @Override
    protected void initViews() {
        ((SelectServerViewModel) viewModel).getActionLiveData().observe(this, action -> handleStartActivity(action));
    }

    private void handleStartActivity(String action) {
        // Only "start_activity" launches the buy intent; other strings fall out of the switch. A
        // failed send is only printed, and the screen stays as it was.
        switch (action) {
            case "start_activity":
                try {
                    // The model must have a buy intent set before it posts the action. Its request
                    // code is the one passed back to onActivityResult.
                    startIntentSenderForResult(((SelectServerViewModel) viewModel).getBuyIntent().getIntentSender(),
                            ((SelectServerViewModel) viewModel).getRequestCode(), new Intent(), 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        // This check runs once on entry; the same toast guards each manual refresh in onClick.
        if (isVpnListEmpty()) {
            showToast(R.string.check_network);
        }
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        tryFastServerFree.setOnClickListener(this);
        backImg.setOnClickListener(this);
        refreshImg.setOnClickListener(this);
        // The adapter gets the same registry, so pager positions match the getFragment indices
        // used below.
        mViewPager.setAdapter(new PageFragmentAdapter(
                getSupportFragmentManager(), fragments));
        // Swiping a page selects the matching tab, and the tab listener below moves the pager when
        // a tab is tapped, so either control keeps the two in step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTablelayout));
        mTablelayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SelectServerFragment selectServerFragment = (SelectServerFragment) fragments.getFragment(1);
                VipServerListFragment vipServerFragment = (VipServerListFragment) fragments.getFragment(0);
                // Selecting tab 0 stops the free list's refresh, and selecting tab 1 cancels the
                // VIP list's refresh, so only the visible list keeps a refresh running.
                if (tab.getPosition() == 0) {
                    selectServerFragment.stopRefreshing();
                } else {
                    vipServerFragment.cancelRefresh();
                }
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.try_fast_server_free_tv:
                ((SelectServerViewModel) viewModel).tryFastServerFree(this);
                // Two events are logged: one through a new ConnectionManager and one through its
                // shared instance.
                new ConnectionManager().logClickPayTryVip();
                ConnectionManager.getInstance().logClickServerTryVip();
                break;
            case R.id.img_back_select_server:
                SelectServerFragment selectServerFragment = (SelectServerFragment) fragments.getFragment(1);
                VipServerListFragment vipServerFragment = (VipServerListFragment) fragments.getFragment(0);
                // Leaving stops both lists' refreshes and removes the action observer before
                // finishing, so an action posted late cannot start a purchase from a closing
                // screen.
                selectServerFragment.stopRefreshing();
                vipServerFragment.cancelRefresh();
                ((SelectServerViewModel) viewModel).getActionLiveData().removeObservers(this);
                finishScreen();
                break;
            case R.id.refresh_img:
                //first tab holds the VIP server list
                if (mViewPager.getCurrentItem() == 0) {
                    VipServerListFragment vipServerFragment1 = (VipServerListFragment) fragments.getFragment(0);
                    // A refresh starts only when the layout exists and is not already refreshing,
                    // so taps during a load are ignored. When isVpnListEmpty() reports true, the
                    // network toast is shown instead.
                    if (vipServerFragment1.getRefreshLayout() != null && !vipServerFragment1.getRefreshLayout().isRefreshing()) {
                        if (isVpnListEmpty()) {
                            showToast(R.string.check_network);
                        } else {
                            vipServerFragment1.getRefreshLayout().setRefreshing(true);
                            vipServerFragment1.refreshVpnList();
                        }
                    }
                } else { //select server fragment
                    SelectServerFragment selectServerFragment1 = (SelectServerFragment) fragments.getFragment(1);
                    if (selectServerFragment1.getSwipeRefresh() != null && !selectServerFragment1.getSwipeRefresh().isRefreshing()) {
                        if (isVpnListEmpty()) {
                            showToast(R.string.check_network);
                        } else {
                            // The spinner is turned on before loading starts, which is what makes
                            // the isRefreshing check above reject a second tap.
                            selectServerFragment1.getSwipeRefresh().setRefreshing(true);
                            selectServerFragment1.loadServerList();

                        }
                    }
                }
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; any other result returns silently to the picker. The payload
        // is forwarded to PaySuccessActivity as "data" even when it is null, and this screen then
        // closes.
        if (resultCode == Activity.RESULT_OK) {
            String purch = data.getStringExtra("INAPP_PURCHASE_DATA");
            if (purch != null) {
                ((SelectServerViewModel) viewModel).handlePurchase(purch);
            }
            Intent intent = new Intent(SelectServerActivity.this, PaySuccessActivity.class);
            intent.putExtra("data", purch);
            startActivity(intent);
            finishScreen();
        }
    }

    @Override
    protected boolean needsDataLoad() {
        return true;
    }

    @Override
    protected boolean checkPrerequisites() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 0.0F;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFF5F5F5"), true);
        // Tabs are added in page order: "Faster servers" for the VIP list at 0 and "Free" at 1.
        mTablelayout.addTab(mTablelayout.newTab().setText("Faster servers"));
        mTablelayout.addTab(mTablelayout.newTab().setText("Free"));
        // The VIP status is compared as the string "true". When it matches, the try button is
        // hidden but keeps its space, because INVISIBLE is used rather than GONE.
        if (VipPrefs.getVipStatus().equals("true"))
            tryFastServerFree.setVisibility(View.INVISIBLE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_server;
    }

    protected SelectServerViewModel createSelectServerViewModel() {
        // ViewModelProviders.of(this).get keeps the model in this activity's store, so unlike on
        // the pay screens a recreated activity gets the same instance.
        return ViewModelProviders.of(this)
                .get(SelectServerViewModel.class);
    }

    @Override
    protected void onDestroy() {
        // Ends the model's use of this activity, pairing with init(this) in initSubViews.
        super.onDestroy();
        ((SelectServerViewModel) viewModel).release(this);
    }

}
