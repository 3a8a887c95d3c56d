/*
 * Shows a pull-to-refresh list of servers fed by a view model, or a notice with a tappable contact
 * link when the list is empty. The view model's live data drives updateServerList, which refills
 * one list held by the fragment and toggles between the list and the notice. A swipe calls the
 * list refresher; on success it posts two handler messages: one clears the list, one asks the view
 * model to reload. Tapping a row checks network and connection state, passes the choice to the
 * view model, stops observing and finishes the activity.
 */
package com.free.pangolinvpn.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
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
import com.free.pangolinvpn.fragment.vm.FreeServerViewModel
import com.free.pangolinvpn.network.model.VpnList
import com.free.pangolinvpn.utils.ConnectionManager
import com.free.pangolinvpn.utils.NetworkStateHelper
import com.free.pangolinvpn.utils.ShareIntents
import com.free.pangolinvpn.utils.VpnListFetcher
import com.free.pangolinvpn.utils.VpnListRefresher
import com.free.pangolinvpn.viewmodel.SaveStateViewModel
import com.alvanex.Logger

import org.strongswan.android.logic.VpnStateService

/*
Displays a list of free servers
 */
class SelectServerFragment : BaseViewModelFragment<ViewModel>() {
    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }
    fun getSwipeRefresh(): SwipeRefreshLayout? {
        return swipeRefresh
    }
    fun getNoticeLayout(): RelativeLayout? {
        return noticeLayout
    }

    /**
     * Views are looked up in initViews and later dereferenced with !!, so every method touching
     * them assumes initViews has already run.
     */
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView?= null

    private var noticeLayout: RelativeLayout? = null
    private var detailText: TextView? = null
    private var handler: RefreshHandler? = null

    private var adapter: ServerAdapter? = null
    /**
     * The adapter receives this list in initViews; updateServerList and handler message 1 change
     * it in place and then call notifyDataSetChanged.
     */
    private val serverItems: ArrayList<Map<String, String>>  = ArrayList()

    private var refreshing: Boolean = false

    override fun createViewModel(): ViewModel {
        return getServerViewModel()
    }

    /**
     * Each emission rebuilds the list; since updateServerList uses the views with !!, an emission
     * must not arrive before initViews.
     */
    override fun initArguments() {
        (viewModel as FreeServerViewModel).ensureLiveData().observe(this, Observer { results ->
            updateServerList(results)
        })
    }

    /**
     * A null result is treated like an empty one. For example, three entries make the list visible
     * and hide the notice, while zero entries do the reverse.
     */
    private fun updateServerList(results: ArrayList<Map<String, String>>?) {
        serverItems.clear()
        if (results != null) {
            for (res in results) {
                serverItems.add(res)
                Logger.debug("Sticker", "common ip: $res")
            }
        }
        if (serverItems.size == 0) {
            swipeRefresh!!.visibility = View.GONE
            noticeLayout!!.visibility = View.VISIBLE
        } else {
            swipeRefresh!!.visibility = View.VISIBLE
            noticeLayout!!.visibility = View.GONE
        }

        recyclerView!!.adapter!!.notifyDataSetChanged()
    }

    /**
     * The handler is created here, before any refresh can post messages to it; Handler() binds to
     * the looper of the calling thread.
     */
    override fun initData() {
        handler = RefreshHandler()

        (viewModel as FreeServerViewModel).loadServers()
    }

    fun getServerViewModel(): FreeServerViewModel {
        // ViewModelProviders.of(this) scopes the instance to this fragment, so repeated calls
        // return the same view model.
        val vm = ViewModelProviders.of(this).get(FreeServerViewModel::class.java)
        return vm
    }

    override fun initViews() {
        detailText = rootView.findViewById<TextView>(R.id.detail_tv)

        val text = "Sorry... Panglin servers is empty. \n\nWe recommend that you connect under the WIFI network or try connecting again after switching the mobile network operators. \n\nIf it still doesn’t work for you, please contact us via help@myvpn.example and provide us with your country and mobile phone model. Our team of engineers will further solve the problem for you. Thanks!"
        val spannableString = SpannableString(text)

        // Makes the contact address clickable
        val clickableSpan = LinkSpan(feedbackListener)
        // The span ranges are fixed character indexes into the text above, so any edit to that
        // text must keep them in step.
        spannableString.setSpan(clickableSpan, 217, 236, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Passing true makes the 16 a size in density-independent pixels.
        spannableString.setSpan(AbsoluteSizeSpan(16, true), 0, 360, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        detailText?.setText(spannableString)
        detailText?.setMovementMethod(LinkMovementMethod.getInstance())

        recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view_select_server)
        swipeRefresh = rootView.findViewById<SwipeRefreshLayout>(R.id.select_server_swipe_refresh)
        noticeLayout = rootView.findViewById<RelativeLayout>(R.id.notice_rel)

        val manager = LinearLayoutManager(activity)
        recyclerView!!.layoutManager = manager
        adapter = ServerAdapter(activity as Context, false)
        adapter!!.setServers(serverItems)
        recyclerView!!.adapter = adapter
        // With scale set to true, the spinner grows in as it moves from offset 50 to offset 200.
        swipeRefresh!!.setProgressViewOffset(true, 50, 200)
        swipeRefresh!!.setSize(SwipeRefreshLayout.LARGE)
        swipeRefresh!!.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light)
        swipeRefresh!!.setProgressBackgroundColor(R.color.white)
    }

    override fun initListeners() {
        swipeRefresh?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Only the else branch starts a refresh. The other branch shows a toast and stops
                // the spinner.
                if ((viewModel as FreeServerViewModel).isVpnDataMissing()) {
                    showToast(R.string.check_network)
                    swipeRefresh!!.setRefreshing(false)
                } else {
                    refreshing = true
                    loadServerList()
                }
            }
        })
        adapter?.setOnItemClickListener(object : ServerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Network is checked first; the VPN state is consulted only when a network is
                // present.
                if (NetworkStateHelper().isNetworkConnected(context)) {
                    // Check the current VPN state, return if the VPN is connecting
                    val currentState: VpnStateService.State =
                        SaveStateViewModel.getState()
                    if (currentState == VpnStateService.State.CONNECTING) {
                        showToast(R.string.connecting)
                        return
                    } else {
                        refreshing = true
                        if (swipeRefresh!!.isRefreshing) {
                            stopRefreshing()
                        }
                        (viewModel as FreeServerViewModel).selectServer(serverItems, position)
                        (viewModel as FreeServerViewModel).liveData!!.removeObservers(this@SelectServerFragment)
                        activity!!.finish()
                    }
                } else {
                    Toast.makeText(context, R.string.no_network_retry_it, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        })
    }

    /**
     * Show an email app
     */
    private val feedbackListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            ShareIntents().sendEmailWithSubject(activity, "My Panglin servers list is empty", "I want to say: My Panglin servers list is empty.")
        }
    }
    /**
     * Forwards clicks to the given listener. updateDrawState sets only the colour and does not
     * call super, so the default link colour and underline are not applied.
     */
    inner class LinkSpan(private val mListener: View.OnClickListener) : ClickableSpan() {
        override fun onClick(v: View) {
            mListener.onClick(v)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.setColor(Color.parseColor("#3f51b5"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * On success, message 1 and then message 2 go to the same handler, so the list is cleared
     * before the reload starts. On error, only the spinner is stopped and the current list stays.
     */
    fun loadServerList() {
        VpnListRefresher.loadVpnList(object : VpnListFetcher.VpnListCallback {
            override fun onSuccess(res : VpnList) {
                handler!!.sendEmptyMessage(1)
                handler!!.sendEmptyMessage(2)
                Logger.debug("Sticker", "common vpn list refresh success")
            }
            override fun onError(err : Throwable?) {
                if (swipeRefresh != null) {
                    swipeRefresh!!.setRefreshing(false)
                }
                Logger.debug("Sticker", "common vpn list refresh error: ${err?.message}")
            }
        })
    }

    /**
     * Dropping pending messages 1 and 2 cancels a clear and reload that has not yet run; the
     * item-click path relies on this before it finishes the activity.
     */
    fun stopRefreshing() {
        if (handler != null) {
            handler!!.removeMessages(1)
            handler!!.removeMessages(2)
        }
        if (swipeRefresh!!.isRefreshing)
            swipeRefresh!!.setRefreshing(false)
    }

    /**
     * Runs on the looper it was created on, in initData, and handles messages in the order they
     * were sent.
     */
    private inner class RefreshHandler : Handler() {
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            when (message?.what) {
                // Message 1 stops the spinner, empties the shared list and refreshes the adapter,
                // if the view is still there. The list stays empty until message 2's reload
                // delivers new data.
                1 -> {
                    if (swipeRefresh!!.isRefreshing)
                        swipeRefresh!!.setRefreshing(false)
                    serverItems.clear()
                    // These lookups go through view?, so they are skipped once the fragment's view
                    // is gone.
                    view?.findViewById<RecyclerView>(R.id.recycler_view_select_server)?.adapter?.notifyDataSetChanged()
                    view?.findViewById<RecyclerView>(R.id.recycler_view_select_server)?.removeAllViews()
                    ConnectionManager.getInstance().logFreeRefresh()
                }
                // The reloaded servers come back through the observer set in initArguments, not
                // through this handler.
                2 -> (viewModel as FreeServerViewModel).loadServers()
            }
        }
    }

    /**
     * Supplies the layout holding the ids that initViews and the handler look up.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_select_server
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
