/*
 * Runs a scan-to-login flow. Showing the dialog requests a login URL, builds a one-off code, draws
 * the URL plus the code as a QR image and starts polling. Each poll sends the code to the
 * user-info endpoint through LoginUserInfoCallback, which either finishes the login or queues the
 * next poll one second later. Dismissing the dialog cancels the queued poll. The code field is the
 * state shared between the QR image and the polls.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.bralevio.v2.R;
import com.bralevio.v2.databinding.DialogLoginBinding;
import com.bralevio.v2.model.UserEntity;
import com.bralevio.v2.utils.DelayedAction;
import com.lib.net.NetClient;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

import app.callback.ResponseCallback;
import config.ServerConfig;
import qrcode.QrCodeUtils;

public class LoginDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    public DialogLoginBinding binding;
    /**
     * The login code placed in the QR URL and sent with each poll; it stays null until the login
     * URL request succeeds.
     */
    public String code;

    public LoginDialog(@NonNull Context context) {
        super(context, R.style.dialog_login);
        // Outside taps are ignored so the dialog stays up while polling. Registering itself as the
        // dismiss listener ties poll cancellation to every dismissal.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
        binding.tvTitle.setText("微信扫描二维码登陆");
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login, null, false);
        int missingId = R.id.iv_qrcode;
        ImageView ivQrcode = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_qrcode);
        if (ivQrcode != null) {
            missingId = R.id.loading_progress;
            ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading_progress);
            if (loadingProgress != null) {
                missingId = R.id.tv_title;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                if (tvTitle != null) {
                    LinearLayout rootLayout = (LinearLayout) view;
                    binding = new DialogLoginBinding(rootLayout, ivQrcode, loadingProgress, tvTitle);
                    return rootLayout;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Polls the server for the user that scanned the login code
    public DelayedAction poller = new DelayedAction(new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Each message reads the current code and sends one GET with it as the only parameter;
            // the callback decides whether another message is queued.
            LoginDialog dialog = LoginDialog.this;
            String loginCode = dialog.code;
            LoginUserInfoCallback callback = new LoginUserInfoCallback(dialog, dialog.context, UserEntity.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("code", loginCode);
            NetClient.get("/api/user/info", params, callback);
        }
    });

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels any queued poll so no new request is scheduled after the dialog closes.
        poller.cancel();
    }

    @Override
    public void show() {
        super.show();
        // The login URL is fetched on every show, so reopening the dialog builds a new code and QR
        // image.
        NetClient.get("/api/user/getLoginUrl", new HashMap<>(), new ResponseCallback<String>(context, String.class) {
            @Override
            public void onSuccess(String url) {
                // Hides the spinner as soon as the URL arrives, even if building the QR image
                // below fails.
                LoginDialog.this.binding.loadingProgress.setVisibility(View.GONE);
                try {
                    Random random = new Random(10000);
                    // The long millis and the int are added as numbers before string
                    // concatenation, then five random letters or digits are appended; for example,
                    // millis 1000 plus 5 gives "1005", followed by something like "aB3xY".
                    LoginDialog.this.code = System.currentTimeMillis() + random.nextInt() + randomString(5);
                    // The QR payload is ServerConfig.host, then the returned path, then a code
                    // query parameter, so the scanned link carries the same code that the polls
                    // send.
                    Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(ServerConfig.host + url + "?code=" + LoginDialog.this.code, 600,
                            LoginDialog.this.context.getResources().getColor(R.color.color_transform), 1);
                    LoginDialog.this.binding.ivQrcode.setImageBitmap(qrCodeBitmap);
                    // Polling starts only after the QR image is set; an exception anywhere in this
                    // block skips it, so no poll runs.
                    LoginDialog.this.poller.postDelayed(1000L);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Builds a string of length characters, each picked with SecureRandom from the 62 ASCII
     * letters and digits; a length of 0 gives an empty string.
     */
    private static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            buffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
        }
        return buffer.toString();
    }
}
