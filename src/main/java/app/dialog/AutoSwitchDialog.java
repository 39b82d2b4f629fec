/*
 * Shows a short auto-switch notice that closes itself. The constructor schedules dismiss three
 * seconds later on the dialog's own Handler, and a back press removes that pending call.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.bralevio.v2.R;

/**
 * 功能：自动切换弹窗
 */
public class AutoSwitchDialog extends BaseDialog {

    public Handler handler;
    public Runnable dismissTask;

    public static final int STATE_DEFAULT = 0;

    public AutoSwitchDialog(Context context) {
        super(context, R.style.dialog_login);
        handler = new Handler();
        dismissTask = this::dismiss;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        handler.postDelayed(dismissTask, 3000L);
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_auto_switch_source, null, false);
        // missingId follows the required ids in order, so the exception names the first one that
        // is absent; if pro exists but tv_content does not, the message names tv_content.
        int missingId = R.id.pro;
        if (ViewBindings.findChildViewById(view, R.id.pro) != null) {
            missingId = R.id.tv_content;
            if (ViewBindings.findChildViewById(view, R.id.tv_content) != null) {
                missingId = R.id.tv_title;
                if (ViewBindings.findChildViewById(view, R.id.tv_title) != null) {
                    // The layout root is cast to LinearLayout, so any other root type throws
                    // ClassCastException.
                    return (LinearLayout) view;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removing the task after the back press closes the dialog keeps the timed dismiss from
        // running again later.
        handler.removeCallbacks(dismissTask);
    }
}
