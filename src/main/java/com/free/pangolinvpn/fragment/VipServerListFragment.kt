/*
 * Shows a list of VIP servers that a fragment-scoped view model publishes through LiveData, and
 * switches between the list and an empty-notice panel. A pull to refresh fetches the VPN list
 * through VpnListRefresher. On success, a Handler first clears the shown items and then asks the
 * view model to load the servers again, and the new data comes back through the same observer.
 * Tapping a server checks the network and connection state, stops any refresh in progress and
 * detaches the observer. It then hands the choice to the view model for VIP users, or opens
 * PayActivity for others, and finishes the activity. updateServerItems dereferences the views with
 * !!, so initViews must have run before the first LiveData value arrives.
 */
package com.free.pangolinvpn.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.free.pangolinvpn.R
import com.free.pangolinvpn.adapter.ServerAdapter
import com.free.pangolinvpn.base.BaseViewModelFragment
import com.free.pangolinvpn.settings.VipPrefs
import com.free.pangolinvpn.fragment.vm.VipServerViewModel
import com.free.pangolinvpn.network.model.VpnList
import com.free.pangolinvpn.utils.ConnectionManager
import com.free.pangolinvpn.utils.NetworkStateHelper
import com.free.pangolinvpn.utils.ShareIntents
import com.free.pangolinvpn.utils.VpnListFetcher
import com.free.pangolinvpn.utils.VpnListRefresher
import com.free.pangolinvpn.view.PayActivity
import com.free.pangolinvpn.viewmodel.SaveStateViewModel
import com.alvanex.Logger

import org.strongswan.android.logic.VpnStateService

class VipServerListFragment : BaseViewModelFragment<ViewModel>() {
    /**
     * These view references are readable from outside but assigned only in initViews, and they
     * stay null until then.
     */
    var serverList: RecyclerView? = null
        private set
    var refreshLayout: SwipeRefreshLayout? = null
        private set
    var emptyNoticeLayout: RelativeLayout? = null
        private set

    private var detailText: TextView? = null
    private var refreshHandler: RefreshHandler? = null
    private var adapter: ServerAdapter? = null

    /**
     * This list is passed to the adapter in initViews and afterwards only cleared and refilled in
     * place, never reassigned, so notifyDataSetChanged redraws from the current contents.
     */
    private var serverItems = ArrayList<Map<String, String>>()
    private var refreshing: Boolean = false

    /**
     * Attached to the clickable part of the empty-list notice; it opens an email with a fixed
     * subject and body through ShareIntents.
     */
    private val contactClickListener =
            View.OnClickListener {
                ShareIntents().sendEmailWithSubject(activity, "My Panglin servers list is empty",
                        "I want to say: My Panglin servers list is empty.")
            }

    override fun getLayoutId(): Int = R.layout.fragment_select_server

    /**
     * Because ViewModelProviders.of(this) scopes the model to this fragment, the same instance is
     * returned for the fragment's lifetime, including across configuration changes.
     */
    override fun createViewModel(): ViewModel {
        return obtainViewModel()
    }

    override fun initArguments() {
        (viewModel as VipServerViewModel).ensureLiveData().observe(this, Observer {
            updateServerItems(it)
        })
    }

    /**
     * Copies the received entries into serverItems; a null list counts as empty. For example, an
     * empty or null list hides the refresh layout and shows the notice, while one entry does the
     * reverse.
     */
    private fun updateServerItems(list: ArrayList<Map<String, String>>?) {
        serverItems.clear()
        if (list != null) {
            for (item in list) {
                serverItems.add(item)
                Logger.debug("Sticker", "vip ip: " + item)
            }
        }

        if (serverItems.size == 0) {
            refreshLayout!!.visibility = View.GONE
            emptyNoticeLayout!!.visibility = View.VISIBLE
        } else {
            refreshLayout!!.visibility = View.VISIBLE
            emptyNoticeLayout!!.visibility = View.GONE
        }

        serverList!!.adapter!!.notifyDataSetChanged()
    }

    override fun initData() {
        // The handler is bound to the thread that calls initData, so its messages are handled on
        // that thread in the order they were posted.
        refreshHandler = RefreshHandler()

        (viewModel as VipServerViewModel).loadServers()
    }

    fun obtainViewModel(): VipServerViewModel = ViewModelProviders.of(this)
            .get(VipServerViewModel::class.java)

    override fun initViews() {
        detailText = getRootView().findViewById(R.id.detail_tv)
        val detailTextStr = "Sorry... Panglin servers is empty. \n\n" +
                "We recommend that you connect under the WIFI network or try connecting again after " +
                "switching the mobile network operators. \n\n" +
                "If it still doesn\u2019t work for you, please contact us via help@myvpn.example and provide " +
                "us with your country and mobile phone model. Our team of engineers will further solve the " +
                "problem for you. Thanks!"

        // The contact span and the size span are laid over the same string, which then goes into
        // detailText.
        val spanString = SpannableString(detailTextStr)

        // Fixed offsets: the contact address is clickable, the text gets a uniform size
        spanString.setSpan(ClickListenerSpan(contactClickListener), 217, 236,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(AbsoluteSizeSpan(16, true), 0, 360,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        detailText?.text = spanString
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the contact link would do nothing.
        detailText?.movementMethod = LinkMovementMethod.getInstance()


        serverList = getRootView().findViewById(R.id.recycler_view_select_server)
        refreshLayout = getRootView().findViewById(R.id.select_server_swipe_refresh)
        emptyNoticeLayout = getRootView().findViewById(R.id.notice_rel)

        val layoutManager = LinearLayoutManager(activity)
        serverList!!.layoutManager = layoutManager

        adapter = ServerAdapter(activity as Context, true)
        adapter!!.setServers(serverItems)
        serverList!!.adapter = adapter

        refreshLayout!!.setProgressViewOffset(true, 50, 200)
        refreshLayout!!.setSize(SwipeRefreshLayout.LARGE)
        refreshLayout!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        refreshLayout!!.setProgressBackgroundColor(R.color.white)

    }

    override fun initListeners() {
        // When the view model reports missing VPN data, no fetch starts, so the spinner is stopped
        // here; otherwise refreshVpnList stops it on error or through message 1.
        refreshLayout?.setOnRefreshListener {
            if ((viewModel as VipServerViewModel).isVpnDataMissing()) {
                showToast(R.string.check_network)
                refreshLayout!!.isRefreshing = false
            } else {
                refreshing = true
                refreshVpnList()
            }
        }

        adapter?.setOnItemClickListener(object : ServerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The checks run in order: no network, then a connection already in progress;
                // either one ends the tap with a toast and nothing else changes.
                if (!NetworkStateHelper().isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.no_network_retry_it, Toast.LENGTH_SHORT).show()
                    return
                }

                if (SaveStateViewModel.vpnStateService.getState() == VpnStateService.State.CONNECTING) {
                    showToast(R.string.connecting)
                    return
                }

                refreshing = true

                // cancelRefresh also drops pending handler messages, so a fetch that finishes late
                // cannot clear or reload the list after a server is chosen.
                if (refreshLayout!!.isRefreshing) {
                    cancelRefresh()
                }

                val data = (viewModel as VipServerViewModel).liveData!!
                // Removing the observer before finishing keeps later emissions from reaching
                // updateServerItems on this fragment.
                data.removeObservers(this@VipServerListFragment)

                // The stored status is compared as the string "true"; any other value sends the
                // user to the payment screen.
                if (VipPrefs.getVipStatus() == "true") {
                    (viewModel as VipServerViewModel).selectServer(serverItems, position)
                } else {
                    ConnectionManager.getInstance().logOrdinaryClickVipServer()
                    val intent = Intent(activity, PayActivity::class.java)
                    activity!!.startActivity(intent)
                }

                // The activity finishes in both branches, whether a server was selected or the
                // payment screen was opened.
                activity!!.finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun refreshVpnList() {
        // On success, messages 1 and 2 are queued in that order, so the list is cleared before the
        // reload starts. On error, only the spinner stops and the current list stays as it was.
        VpnListRefresher.loadVpnList(object : VpnListFetcher.VpnListCallback {
            override fun onSuccess(vpnList: VpnList?) {
                refreshHandler!!.sendEmptyMessage(1)
                refreshHandler!!.sendEmptyMessage(2)
                Logger.debug("Sticker", "vip vpn list refresh success")
            }

            override fun onError(e: Throwable?) {
                refreshLayout?.isRefreshing = false
                Logger.debug("Sticker", "vip vpn list refresh error: ${e?.message}")
            }
        })
    }

    /**
     * Removes any queued clear and reload messages and hides the spinner if it is showing.
     */
    fun cancelRefresh() {
        refreshHandler?.removeMessages(1)
        refreshHandler?.removeMessages(2)

        if (refreshLayout!!.isRefreshing) {
            refreshLayout!!.isRefreshing = false
        }
    }

    // 1: clear the shown list after a refresh, 2: reload the servers
    private inner class RefreshHandler : Handler() {
        /**
         * Message 1 returns early when refreshLayout is still null, because the views are not
         * bound yet; message 2 needs no views, since its result arrives through the observer.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            when (msg.what) {
                1 -> {
                    if (refreshLayout == null) {
                        return
                    }
                    if (refreshLayout!!.isRefreshing) {
                        refreshLayout!!.isRefreshing = false
                    }

                    serverItems.clear()
                    serverList?.adapter!!.notifyDataSetChanged()
                    serverList!!.removeAllViews()

                    ConnectionManager.getInstance().logFreeRefresh()
                }
                2 -> {
                    (viewModel as VipServerViewModel).loadServers()
                }
                else -> {
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Forwards span clicks to the given listener. updateDrawState sets only a fixed color and does
     * not call super, so the link keeps the surrounding style and gets no default underline.
     */
    inner class ClickListenerSpan(private val listener: View.OnClickListener) : ClickableSpan() {
        override fun onClick(v: View) {
            listener.onClick(v)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#3f51b5")
        }
    }
}
