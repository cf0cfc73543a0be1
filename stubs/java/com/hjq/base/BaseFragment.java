// Stand-in for the com.hjq.base library (AndroidProject base module, never published): BaseFragment,
// written from the app's callers (the template's AppFragment/TitleBarFragment and the fragments extending them).
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.base.action.BundleAction;
import com.hjq.base.action.ClickAction;

public abstract class BaseFragment<A extends BaseActivity> extends Fragment
        implements ClickAction, BundleAction {

    private A mActivity;
    private View mRootView;
    /** True while initView/initData run for a newly created view. */
    private boolean mLoading;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoading = true;
        initView();
        initData();
        mLoading = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public boolean isLoading() {
        return mLoading;
    }

    public A getAttachActivity() {
        return mActivity;
    }

    @Override
    public <V extends View> V findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    @Nullable
    @Override
    public Bundle getBundle() {
        return getArguments();
    }
}
