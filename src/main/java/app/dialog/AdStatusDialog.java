/*
 * Shows an ad QR dialog and tracks whether the ad was watched. The constructor requests
 * /api/ad/qrcode, and AdStatusCallback stores the reply in adState and starts retryTimer. Each
 * tick asks /api/ad/state, and its AdRewardCallback either closes the dialog or posts the next
 * tick. On device type 1, requestScheme also shows the phone button and fetches /api/ad/scheme,
 * whose reply replaces adState. Dismissing cancels the pending tick.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.bralevio.v2.R;
import com.bralevio.v2.databinding.DialogAdStatusBinding;
import com.bralevio.v2.model.AdStateEntity;
import com.bralevio.v2.utils.DelayedAction;
import com.lib.net.NetClient;

import java.util.HashMap;

import click.DialogClickListener;
import config.AppState;

public class AdStatusDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    public DialogAdStatusBinding binding;
    /**
     * Both the qrcode and the scheme replies replace this, so polls use the scene of whichever
     * reply came last.
     */
    public AdStateEntity adState;
    /**
     * Every tick asks "/api/ad/state" for the current scene. adState must already be set by a
     * successful qrcode or scheme reply, or this handler throws. A closed dialog asks no more.
     */
    public DelayedAction retryTimer = new DelayedAction(new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (!isShowing()) return;
            String scene = adState.scene;
            HashMap<String, String> params = new HashMap<>();
            params.put("scene", scene);
            NetClient.get("/api/ad/state", params, new AdRewardCallback(AdStatusDialog.this, AdStatusDialog.this.context, AdStateEntity.class));
        }
    });
    /**
     * Both the qrcode and scheme requests send this as the "type" parameter, e.g. 3 becomes "3".
     */
    public int adType;

    /**
     * binding is used right after super(), so the base dialog constructor has to call
     * createContentView() before this point.
     */
    public AdStatusDialog(@NonNull Context context, int adType) {
        super(context, R.style.dialog_login);
        setCanceledOnTouchOutside(false);
        // The dialog is its own dismiss listener, so closing it runs onDismiss and stops the poll.
        setOnDismissListener(this);
        this.adType = adType;
        binding.loadingProgress.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "" + adType);
        params.put("deviceType", "" + AppState.getDeviceType());
        NetClient.get("/api/ad/qrcode", params, new AdStatusCallback(this, this.context, AdStateEntity.class));

    }

    public static void requestScheme(AdStatusDialog owner) {
        owner.binding.tvPhoneBtn.setVisibility(View.VISIBLE);
        owner.binding.tvPhoneBtn.setOnClickListener(new DialogClickListener(owner));
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "" + owner.adType);
        params.put("deviceType", "" + AppState.getDeviceType());
        NetClient.get("/api/ad/scheme", params, new AdStatusTextCallback(owner, owner.context, AdStateEntity.class));
    }

    @Override
    public View createContentView() {
        binding = DialogAdStatusBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A poll already in flight can still post another tick after this, but that tick returns
        // early because isShowing() is false.
        retryTimer.cancel();
    }
}
