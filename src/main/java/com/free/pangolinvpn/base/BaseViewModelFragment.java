/*
 * Abstract base fragment that inflates its layout, binds views with ButterKnife and creates its
 * view model in onCreateView. Once the view exists it runs the argument, view, data and listener
 * hooks in that order. findCachedView memoizes findViewById lookups by id, and onDestroyView
 * unbinds and empties that cache so a recreated view is not served references from the old one.
 */
package com.free.pangolinvpn.base;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.HashMap;

public abstract class BaseViewModelFragment<VM extends ViewModel> extends Fragment {
    private HashMap viewCache;

    public VM viewModel;
    protected View rootView;
    private Unbinder unbinder;

    protected final View getRootView(){
        return this.rootView;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        this.rootView = inflater.inflate(this.getLayoutId(), container, false);
        this.unbinder = ButterKnife.bind(this, this.rootView);
        // Runs on every onCreateView, so a view recreated from the back stack calls
        // createViewModel again.
        this.viewModel = this.createViewModel();
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Runs after onCreateView has returned, so rootView, the ButterKnife fields and viewModel
        // are all set when these hooks run.
        this.initArguments();
        this.initViews();
        this.initData();
        this.initListeners();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
        // Cached views belong to the view being destroyed, so they must not outlive it.
        this.clearViewCache();
    }

    public abstract int getLayoutId();

    public abstract VM createViewModel();

    public abstract void initArguments();

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListeners();

    public final VM getViewModel() {
        return this.viewModel;
    }

    public final void showToast(int res){
        Toast.makeText(this.getActivity(), this.getString(res), Toast.LENGTH_SHORT).show() ;
    }

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        // A null result from an earlier findViewById is stored but reads back as null, so that id
        // is looked up again on each call.
        if (view == null) {
            view = this.getView();
            // Returns null without caching while the fragment has no view, such as before
            // onCreateView or after onDestroyView.
            if (view == null) {
                return null;
            }

            view = view.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
