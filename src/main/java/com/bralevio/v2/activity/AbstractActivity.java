package com.bralevio.v2.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bralevio.v2.model.SystemConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.activity.ActivityHolder;
import app.dialog.ContributeDialog;
import app.dialog.ProgressDialog;
import app.event.AppEvent;
import app.ui.handlers.ActionRunnable;
import app.ui.handlers.PayStateRunnable;
import config.AppState;

/**
 * Base of the screens: the fields and helpers the handlers use, and the purchase check. While the
 * system config asks for it (checkPay) and the app is not paid, a shown screen posts
 * PAY_STATE_SHOW_DIALOG a while after it comes up, and the screen in front shows the contribute dialog.
 * Each screen is registered on the default EventBus from onCreate to onDestroy (subclasses add their
 * own @Subscribe methods and do not register again).
 */
public class AbstractActivity extends FragmentActivity {
    /** read by the handlers' static-initialiser leftovers */
    public static int classFlag;
    /** how long a shown screen waits before asking for the contribute dialog */
    public static final long PAY_DIALOG_DELAY = 3000L;

    public Context context;
    public AbstractActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ProgressDialog progressDialog;
    /** set once the screen's first pass on the main thread is done (ActionRunnable kind 2) */
    public boolean ready;
    /** true from onCreate until onDestroy; answers arriving later are dropped */
    public boolean alive;
    public ContributeDialog contributeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        alive = true;
        // Registered here once. EventBus throws if a subclass registers the same screen again.
        EventBus.getDefault().register(this);
        // Posted, so it runs after the subclass's onCreate has finished setting up its views.
        handler.post(new ActionRunnable(this, 2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPayState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A screen left before the delay never asks. onResume starts the delay again.
        handler.removeCallbacks(PayStateRunnable.INSTANCE);
    }

    @Override
    protected void onDestroy() {
        // Cleared first, so answers delivered later in this teardown are already dropped.
        alive = false;
        // A null token removes every pending runnable and message, including the pay check and
        // posted ActionRunnables.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /** Asks for the contribute dialog after PAY_DIALOG_DELAY while checkPay is on and the app is unpaid. */
    public void checkPayState() {
        SystemConfig config = AppState.getSystemConfig();
        // Removed first, so repeated resumes keep at most one pending check. Two resumes within
        // 3000 ms still post once.
        handler.removeCallbacks(PayStateRunnable.INSTANCE);
        if (config != null && config.checkPay && !AppState.isPaid()) {
            handler.postDelayed(PayStateRunnable.INSTANCE, PAY_DIALOG_DELAY);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEvent(AppEvent event) {
        // only the screen in front shows the dialog, and only one at a time
        if ("PAY_STATE_SHOW_DIALOG".equals(event.type) && alive && !AppState.isPaid()
                && ActivityHolder.getInstance().getActivity() == this
                && (contributeDialog == null || !contributeDialog.isShowing())) {
            // Kept in a field, so the check above sees a dialog already showing and no second one
            // opens.
            contributeDialog = new ContributeDialog(context, 1);
            contributeDialog.show();
        }
    }

    public void showLoading() {
        // One progress dialog per screen, created on first use and reused.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.show();
    }

    public void hideLoading() {
        // Posted to the main looper, so it may be called from any thread. It runs after work
        // already queued.
        handler.post(new ActionRunnable(this, 1));
    }
}
