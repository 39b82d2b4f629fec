/*
 * Shows a payment QR code and watches the resulting order. Both constructors call
 * requestPayQrcode, which shows the loading spinner and posts token, device id and device type to
 * /api/order/wxqrcode through PayQrCallback. loadPayQrcode fills the image from the system config,
 * and the poller asks /api/order/info about orderSn through PayStateCallback. Dismissing cancels
 * the poller and, for source 1 when nothing was paid and the config asks for it, opens an
 * AdStatusDialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bralevio.v2.IApplication;
import com.bralevio.v2.R;
import com.bralevio.v2.databinding.DialogContributeBinding;
import com.bralevio.v2.model.OrderEntity;
import com.bralevio.v2.model.OrderInfoEntity;
import com.bralevio.v2.model.SystemConfig;
import com.bralevio.v2.utils.DelayedAction;
import com.lib.net.NetClient;
import config.AppState;
import config.ServerConfig;
import util.DeviceIdHelper;

import java.util.HashMap;

/**
 * 功能：赞助弹窗
 */

public class ContributeDialog extends BaseDialog implements DialogInterface.OnDismissListener{

    public DialogContributeBinding binding;
    public String orderSn = "";
    /**
     * Only the value 1 enables the ad dialog on dismiss; the one-argument constructor leaves it at
     * 0.
     */
    public int source;
    /**
     * Nothing in this class sets it; onDismiss reads it to decide whether to open the ad dialog.
     */
    public boolean paid;
    /**
     * Each message sends one status request for the current orderSn; further polls happen only if
     * postDelayed is called again.
     */
    public DelayedAction poller = new DelayedAction(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ContributeDialog dialog = ContributeDialog.this;
            String s = dialog.orderSn;
            PayStateCallback callback = new PayStateCallback(dialog, dialog.context, OrderInfoEntity.class);
            int appId = ServerConfig.appId;
            HashMap<String, String> map = new HashMap<>();
            map.put("orderSn", ""+s);
            NetClient.get("/api/order/info", map, callback);
        }
    });

    public ContributeDialog(Context context, int source) {
        super(context, R.style.dialog_login);
        this.source = source;
        requestPayQrcode();
    }

    public ContributeDialog(Context context) {
        super(context, R.style.dialog_login);

        requestPayQrcode();
    }

    @Override
    public View createContentView() {
        binding = DialogContributeBinding.inflate(LayoutInflater.from(context),null,false);
        return binding.getRoot();
    }

    /**
     * Falls back to the bundled drawable when there is no config or its payQrcode is empty, and
     * also uses it as Glide's error image when the remote load fails.
     */
    public static void loadPayQrcode(ContributeDialog dialog){
        if(AppState.getSystemConfig() == null || TextUtils.isEmpty(AppState.getSystemConfig().payQrcode)){
            Glide.with(dialog.context).load(R.drawable.ic_tutu_qrcode20).into(dialog.binding.ivQrcode);
        }else{
            Glide.with(dialog.context)
                    .load(AppState.getSystemConfig().payQrcode)
                    .error(R.drawable.ic_tutu_qrcode20)
                    .into(dialog.binding.ivQrcode);
            dialog.binding.ivPayType.setVisibility(View.VISIBLE);
            // Only payType 1 and 2 set an icon; any other value leaves ivPayType visible with
            // whatever image the layout gives it.
            if(AppState.getSystemConfig().payType == 1){ //微信
                dialog.binding.ivPayType.setImageResource(R.drawable.ic_wechat);
            }else if(AppState.getSystemConfig().payType == 2){ //支付宝
                dialog.binding.ivPayType.setImageResource(R.drawable.ic_alipay);
            }
        }
        // The spinner is hidden on every path, including the fallback one.
        dialog.binding.loadingProgress.setVisibility(View.GONE);
    }

    public final void requestPayQrcode(){
        this.setCanceledOnTouchOutside(true);
        this.setOnDismissListener(this);

        // binding must already exist here, since both constructors call this method right after
        // super().
        binding.loadingProgress.setVisibility(View.VISIBLE);
        String did = DeviceIdHelper.getDeviceId(context);
        String token = IApplication.instance.getToken();

        PayQrCallback callback = new PayQrCallback(this, context, OrderEntity.class);
        int appId = ServerConfig.appId;
        HashMap<String, String> map = new HashMap<>();
        map.put("token", ""+token);
        map.put("did", did);
        map.put("deviceType", ""+AppState.getDeviceType());
        NetClient.post("/api/order/wxqrcode", map, callback);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        poller.cancel();
        SystemConfig config = AppState.getSystemConfig();
        if(!paid && source == 1 && config != null && config.showAdDialog){
            new AdStatusDialog(context, 1).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Any key press closes the dialog before the default key handling runs.
        dismiss();
        return super.onKeyDown(keyCode, event);
    }
}
