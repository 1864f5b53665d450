package com.ixvirex.mjpet.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates setContentView() into rootView, calls init(), and calls lazyLoad() once per created
 * view, when that view exists and the fragment is visible to the user (a ViewPager sets the hint;
 * a fragment added by a plain transaction keeps the default, visible).
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    private boolean isInitView = false;

    protected abstract int setContentView();

    protected abstract void init();

    protected abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentView(), container, false);
        init();
        isInitView = true;
        isCanLoadData();
        return rootView;
    }

    private void isCanLoadData() {
        if (isInitView && getUserVisibleHint()) {
            isInitView = false;
            lazyLoad();
        }
    }
}
