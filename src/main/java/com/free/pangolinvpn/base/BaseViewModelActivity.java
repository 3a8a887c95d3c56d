/*
 * Abstract base for ViewModel-driven screens that use ButterKnife view injection. onCreate tints
 * the status bar and, only when checkPrerequisites passes, runs a fixed sequence: pre-content
 * setup, content view, view binding, view model creation, then view, listener, extra and observer
 * setup, and finally an optional data load. Most hooks are empty defaults. Subclasses must supply
 * the layout id, the prerequisite check, initViews and createViewModel. onDestroy releases the
 * ButterKnife binding and, when set, a connectivity receiver.
 */
package com.free.pangolinvpn.base;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.listener.ViewClickListener;
import com.free.pangolinvpn.settings.VpnPrefs;
import com.statusbar.util.StatusBarTinter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

import org.strongswan.android.logic.VpnStateService;

public abstract class BaseViewModelActivity<VM extends ViewModel> extends AppCompatActivity implements ViewClickListener, CustomAdapt {

    protected VM viewModel;
    private Unbinder unbinder;
    private Map<Integer, SoftReference<Bitmap>> bitmapCache = new HashMap<>();
    private VpnStateService.c_2 connectivityReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        StatusBarTinter.setColor(this, getResources().getColor(R.color.status_gray), true);
        if (checkPrerequisites()) {
            // Runs before setContentView, so window features that must be requested before content
            // is set can be set here.
            beforeSetContent();
            setContentView(getLayoutId());
            // ButterKnife must bind after setContentView so its fields find their views; the view
            // model is created next, so later hooks can use both.
            unbinder = ButterKnife.bind(this);
            viewModel = obtainViewModel();
            initSubViews();
            initViews();
            initListeners();
            initExtras();
            initObservers();
            // needsDataLoad defaults to true; a subclass returns false to skip initData during
            // creation.
            if (needsDataLoad()) initData();
        }
    }

    public void openActivity(Class activity){
        Intent intent=new Intent(this,activity);
        this.startActivity(intent);
    }

    /**
     * Treats both an empty stored list, which is also the default when nothing was saved, and the
     * literal text "null" as empty; any other value, even whitespace, counts as non-empty.
     */
    protected boolean isVpnListEmpty() {
        if ("".equals(VpnPrefs.getVpnList()) || "null".equals(VpnPrefs.getVpnList())) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null when checkPrerequisites failed, because bind never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    protected void showToast(int stringId) {
        Toast.makeText(this, getString(stringId),Toast.LENGTH_SHORT).show();
    }

    protected void finishScreen(){
        finish();
    }

    /**
     * Uses the same RGB_565 decoding as the data-binding base and returns null when closing the
     * stream throws IOException.
     */
    protected Bitmap decodeRawBitmap(Context context, int rawResId){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    protected abstract int getLayoutId();

    protected void beforeSetContent() {
    }

    protected abstract boolean checkPrerequisites();

    protected void initSubViews() {
    }

    protected abstract void initViews();

    protected void initExtras() {
    }

    protected abstract VM createViewModel();

    /**
     * Returns whatever createViewModel gives on this call; onCreate stores that result in
     * viewModel.
     */
    public VM obtainViewModel() {
        return createViewModel();
    }

    protected boolean needsDataLoad() {
        return true;
    }

    protected void initData() {
    }

    protected void initObservers() {
    }

    protected void initListeners() {
    }


}
