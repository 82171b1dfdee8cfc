/*
 * Base activity that sets the status bar mode, plays a slide-in transition, inflates the subclass
 * layout, binds views with ButterKnife and then calls initData, all inside onCreate. It tracks two
 * tip dialogs in fields: a loading dialog, replaced on each show call, and an info dialog that
 * closes itself after one second. onActivityResult sends results carrying
 * XXPermissions.REQUEST_CODE to onSystemPermissionReturned and every other result to
 * handleActivityResult. onDestroy unregisters from EventBus if needed and cancels both dialogs.
 */
package com.calvolin.simulator.niantu.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.util.statusbar.StatusBarHelper;

import butterknife.ButterKnife;

import com.calvolin.simulator.niantu.R;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {

    protected Context context;
    protected BaseActivity baseActivity;
    private QMUITipDialog dialog;
    private QMUITipDialog autoDismissDialog;

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden right after super.finish() so the closing screen uses the
        // back animations instead of the default ones.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    private void dismissAutoDismissDialog() {
        if (autoDismissDialog != null && autoDismissDialog.isShowing()) {
            autoDismissDialog.dismiss();
        }
    }

    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission code is checked first, so results with that code never reach
        // handleActivityResult.
        if (requestCode == XXPermissions.REQUEST_CODE) {//系统窗口返回
            onSystemPermissionReturned();
        } else {
            //业务处理
            handleActivityResult(requestCode, resultCode, data);
        }
    }

    //布局ID
    protected abstract int getLayoutId();

    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //初始化数据等
    protected abstract void initData();

    //是否深色状态栏
    protected boolean isStatusBarDark() {
        return false;
    }

    protected void beforeSetContentView() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook is read before setContentView; the default false picks the light-mode helper
        // call, and subclasses return true to get the dark-mode call.
        if (isStatusBarDark()) {
            StatusBarHelper.setStatusBarDarkMode(this);
        } else {
            StatusBarHelper.setStatusBarLightMode(this);
        }
        this.context = this;
        this.baseActivity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Order matters here: beforeSetContentView runs before any view exists, ButterKnife.bind
        // needs the inflated layout, and initData runs last so bound fields are already set.
        beforeSetContentView();
        setContentView(this.getLayoutId());
        ButterKnife.bind(this);
        this.initData();
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check lets subclasses that never registered reach super.onDestroy
        // without calling unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Both fields are nulled after cancel, so a later dismissDialog or
        // dismissAutoDismissDialog sees no dialog and does nothing.
        if (autoDismissDialog != null) {
            autoDismissDialog.cancel();
            autoDismissDialog = null;
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    protected void showLoadingDialog(String msg) {
        // Any earlier loading dialog is dismissed first, because the field only keeps the newest
        // one and an older one would stay on screen.
        dismissDialog();

        QMUITipDialog.Builder mBuilder = new QMUITipDialog.Builder(this);
        mBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        mBuilder.setTipWord(msg);
        dialog = mBuilder.create();
        dialog.show();
    }

    protected void showNonCancelableDialog(String msg) {
        dismissDialog();

        QMUITipDialog.Builder mBuilder = new QMUITipDialog.Builder(this);
        mBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        mBuilder.setTipWord(msg);
        // create(false) is the only difference from showLoadingDialog; it passes false as the
        // cancelable flag, where showLoadingDialog uses the no-argument create().
        dialog = mBuilder.create(false);
        dialog.show();
    }

    //不需要操作
    protected void showAutoDismissDialog(View view, String msg) {
        dismissAutoDismissDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(msg);
        autoDismissDialog = builder.create();
        autoDismissDialog.show();

        // The delayed close is posted on the given view, and the callback closes whatever dialog
        // is in the field at that moment. Example: A is shown at 0 s and B at 0.5 s; A is
        // dismissed at once, A's callback closes B at 1.0 s, and B's callback at 1.5 s finds
        // nothing showing.
        view.postDelayed(this::dismissAutoDismissDialog, 1000L);

    }

    protected void onSystemPermissionReturned() {
        //处理系统权限返回后的逻辑
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

}
