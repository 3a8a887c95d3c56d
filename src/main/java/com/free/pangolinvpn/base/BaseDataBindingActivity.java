/*
 * Abstract base for screens whose layout is bound through Android data binding. onCreate tints the
 * status bar and, only when checkPreconditions returns true, inflates the layout into binding. It
 * then runs initData before initViews and, if the subclass asks for it, binds to VpnStateService.
 * When the service connects, the callback stores it and registers a connectivity receiver built
 * from it. onDestroy unregisters that receiver and unbinds. vpnService stays null until the
 * service connects and is set back to null on disconnect, so subclasses must check it before each
 * use.
 */
package com.free.pangolinvpn.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.listener.ViewClickListener;
import com.statusbar.util.StatusBarTinter;

import java.io.IOException;
import java.io.InputStream;

import me.jessyan.autosize.internal.CustomAdapt;

import org.strongswan.android.logic.VpnStateService;

public abstract class BaseDataBindingActivity<D extends ViewDataBinding> extends AppCompatActivity implements ViewClickListener, CustomAdapt {

    /**
     * Set only in onCreate when checkPreconditions passes; it stays null otherwise, so subclass
     * code that runs later must allow for that.
     */
    public D binding;
    protected VpnStateService vpnService;
    /**
     * Holds bindService's result so onDestroy knows whether there is a binding to release.
     */
    private boolean vpnServiceBound;
    private long startTime;
    /**
     * Created from the first connected service instance and reused on later connects; while it is
     * non-null, onDestroy unregisters it.
     */
    private VpnStateService.c_2 connectivityReceiver;
    //启动VpnStateService
    private final ServiceConnection vpnConnection = new ServiceConnection()
    {
        /**
         * 服务接触连接时候的回调
         */
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // Only the reference is dropped here; the receiver registered on connect stays
            // registered until onDestroy.
            vpnService = null;
        }

        /**
         * 服务连接时候的回调
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            //获取服务对象
            vpnService = ((VpnStateService.LocalBinder) service).getService();
            vpnService.b(true);

            // The receiver is an inner instance of the service, so it can only be built once a
            // service object exists.
            if (connectivityReceiver == null)
            {
                connectivityReceiver = vpnService.new c_2();
            }
            // Registered on this activity's context for network connectivity change broadcasts.
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        StatusBarTinter.setColor(this, getResources().getColor(R.color.status_gray), true);
        // When the check fails nothing below runs: no content view, no init hooks and no service
        // binding, so binding stays null.
        if (checkPreconditions()) {
            // The layout is inflated first so initData and initViews can reach views through
            // binding.
            inflateBinding(getLayoutId());
            initData();
            initViews();
            startTime = System.currentTimeMillis();
            //判断onCreate 时候是否需要启动服务
            if (needsVpnService()) {
                // BIND_AUTO_CREATE starts the service if needed, but onServiceConnected fires
                // later and asynchronously, so vpnService is still null right after this call.
                vpnServiceBound = bindService(new Intent(this, VpnStateService.class), vpnConnection, Context.BIND_AUTO_CREATE);
            }
        }

    }

    private void inflateBinding(int layoutId) {
        binding = DataBindingUtil.setContentView(this, layoutId);
    }

    protected abstract boolean needsVpnService();

    abstract protected boolean checkPreconditions();

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-null only once the service has connected at least once, which is when the receiver
        // was registered.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        // Unbound whenever the bind was made, also if the service has not connected yet or has
        // disconnected.
        if (vpnServiceBound) {
            unbindService(vpnConnection);
        }
    }
    /**
     * Starts the given activity with an explicit intent and no extras; this activity is not
     * finished.
     */
    public void openActivity(Class activity){
        Intent intent = new Intent(this, activity);
        this.startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Decodes a raw resource as RGB_565, two bytes per pixel with no alpha, so a 100x100 image
     * takes about 20,000 bytes instead of 40,000 with ARGB_8888. It returns null when closing the
     * stream throws IOException, and decodeStream also returns null for data it cannot decode.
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

    @Override
    public float getSizeInDp() {
        return 0;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
