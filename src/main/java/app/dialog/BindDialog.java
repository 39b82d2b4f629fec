/*
 * Shows a QR code carrying the current user's token and polls the server until that user has a
 * phone bound. show draws the code and starts the poller. Each poll sends /api/user/info through
 * UserInfoCallback, which re-arms the poller one second later until the reply has both a token and
 * a phone, then dismisses. onDismiss cancels any pending poll.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.bralevio.v2.R;
import com.bralevio.v2.databinding.DialogBindBinding;
import com.bralevio.v2.model.UserEntity;
import com.bralevio.v2.utils.DelayedAction;
import com.bralevio.v2.utils.UserUtils;
import com.lib.net.NetClient;
import config.ServerConfig;
import qrcode.QrCodeUtils;

import java.util.HashMap;

/**
 * 功能：绑定手机号二维码
 */
public class BindDialog extends BaseDialog implements DialogInterface.OnDismissListener{

    public DialogBindBinding binding;

    /**
     * Each message sends exactly one request; repeats come only from UserInfoCallback calling
     * postDelayed again, not from here.
     */
    public DelayedAction poller = new DelayedAction(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BindDialog dialog = BindDialog.this;
            UserInfoCallback callback = new UserInfoCallback(dialog, dialog.context, UserEntity.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("code", "");
            NetClient.get("/api/user/info", map, callback);
        }
    });

    public BindDialog(Context context) {
        super(context, R.style.dialog_login);
        this.setCanceledOnTouchOutside(true);
        this.setOnDismissListener(this);
    }

    @Override
    public View createContentView() {
        binding = DialogBindBinding.inflate(LayoutInflater.from(context),null,false);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        poller.cancel();
    }

    @Override
    public void show() {
        super.show();
        try {
            UserEntity user = UserUtils.getCurrentUser();
            // With no current user the token part is empty, so the URL ends in token=.
            Bitmap bmp = QrCodeUtils.createQrCode(ServerConfig.host + "/view/user/bind?token=" + (user == null ? "" : user.getToken()),
                    600, context.getResources().getColor(R.color.color_transform), 1);
            binding.ivQrcode.setImageBitmap(bmp);
            // The first poll runs one second after the code is drawn; an exception anywhere above
            // skips it, so no polling starts and nothing is reported.
            poller.postDelayed(1000L);
        }catch (Exception ignored){}
    }
}
