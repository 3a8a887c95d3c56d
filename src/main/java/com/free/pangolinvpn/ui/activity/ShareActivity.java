/*
 * Shows a list of share targets and lets the user share the app through one of them, through the
 * general share action, or by copying the app link. initData fills shareAppInfos once from
 * ShareIntents and hands it to a ShareAdapter in a vertical list with dividers; item taps are then
 * dispatched by package name. The list is cleared in onDestroy.
 */
package com.free.pangolinvpn.ui.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.adapter.ShareAdapter;
import com.free.pangolinvpn.base.BaseDataBindingActivity;
import com.free.pangolinvpn.binding.SharingBinding;
import com.free.pangolinvpn.listener.ItemClickCallback;
import com.free.pangolinvpn.model.AppInfo;
import com.free.pangolinvpn.utils.ConnectionManager;
import com.free.pangolinvpn.utils.ClipboardHelper;
import com.free.pangolinvpn.utils.ShareIntents;

import java.util.ArrayList;

public final class ShareActivity extends BaseDataBindingActivity<SharingBinding> implements View.OnClickListener, ItemClickCallback {



    /**
     * Filled once in initData and indexed by the tapped position in onItemClick.
     */
    private ArrayList<AppInfo> shareAppInfos = new ArrayList<AppInfo>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sharing;
    }

    @Override
    protected void initViews() {
        binding.setClickListener(this);

    }

    @Override
    protected void initData() {

        binding.rvShare.setLayoutManager(new LinearLayoutManager(this));
        if(shareAppInfos != null){
            shareAppInfos.addAll(new ShareIntents().getShareTargets(this));
        }
        binding.rvShare.setAdapter(new ShareAdapter(this, shareAppInfos));
        binding.rvShare.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.rvShare.setHasFixedSize(true);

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
        // A null view maps to NO_ID and matches no branch, so it is ignored.
        int id = v == null ? View.NO_ID : v.getId();



        if(id == R.id.img_back_sharing){
            finish();
        } else if(id == R.id.btn_more){
            // The More button shares through ShareIntents.shareApp and then logs the click.
            new ShareIntents().shareApp(this);
            ConnectionManager.getInstance().logClickMore();
        }else if(id == R.id.txt_copy){
            new ClipboardHelper().copyAppLink(this);
            // The toast text is fixed and is shown right after the copy call.
            Toast.makeText(this, "Successful copy", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onItemClick(View v, int position) {

        String packageName = shareAppInfos.get(position).getPackageName();

        // Only three package names are handled; a tap on any other target, or on one with a null
        // name, does nothing.
        if(packageName != null){
            switch (packageName){
                case "com.facebook.katana":
                    new ShareIntents().shareToFacebook(this);
                    ConnectionManager.getInstance().logEventByName("Share_to_facebook");
                    break;
                case "com.twitter.android":
                    new ShareIntents().shareToTwitter(this);
                    ConnectionManager.getInstance().logEventByName("Share_to_twitter");
                    break;
                case "com.whatsapp":
                    new ShareIntents().shareToWhatsApp(this);
                    ConnectionManager.getInstance().logEventByName("Share_to_whatsapp");
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        shareAppInfos.clear();
        super.onDestroy();
    }
}
