/*
 * Base fragment that inflates the layout from getLayoutId, binds ButterKnife to that view and
 * calls initViews each time a view is created. initData runs only on the first onViewCreated of an
 * instance. onActivityResult acts only on the permission request code, and onDestroy unregisters
 * from EventBus and cancels any tip dialogs held in the fields.
 */
package com.calvolin.simulator.niantu.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    //只会加载初始化一次
    private boolean firstLoad = true;
    protected FragmentActivity activity;
    protected Context appContext;

    private QMUITipDialog dialog;
    private QMUITipDialog autoDismissDialog;

    //初始化Fragment
    @Override
    protected View onCreateView() {
        activity = getActivity();
        appContext = getContext();
        // The layout is inflated with a null parent, so root layout params from the XML are not
        // applied against a container.
        View mView = LayoutInflater.from(activity).inflate(this.getLayoutId(), null);
        ButterKnife.bind(this, mView);
        initViews();
        return mView;
    }


    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // firstLoad keeps initData from running again when the view is rebuilt for the same
        // instance, while initViews still runs each time.
        if (firstLoad) {
            initData();
            firstLoad = false;
        }
    }

    //布局ID
    protected abstract int getLayoutId();

    //加载组件
    protected void initViews() {

    }

    //初始化数据
    protected void initData() {

    }

    protected void onSystemPermissionReturned() {
        //处理系统权限返回后的逻辑
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the permission code triggers a callback; other request codes pass through with no
        // subclass hook.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            onSystemPermissionReturned();
            return;
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (autoDismissDialog != null) {
            autoDismissDialog.cancel();
            autoDismissDialog = null;
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

}
