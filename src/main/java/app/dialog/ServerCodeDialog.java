/*
 * Shows a QR code that encodes the word given by the caller, drawn at 600 pixels with QrCodeUtils'
 * two-argument form, which takes no color. The only required view is iv_qrcode; a layout without
 * it throws with that ID's resource name.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.bralevio.v2.R;
import com.bralevio.v2.databinding.DialogServerCodeBinding;

import qrcode.QrCodeUtils;

public class ServerCodeDialog extends BaseDialog{


    public DialogServerCodeBinding binding;

    public ServerCodeDialog(@NonNull Context context, String word) {
        super(context, R.style.dialog_login);
        // binding must already be set when super returns, since it is read right here.
        Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(word, 600);
        binding.ivQrcode.setImageBitmap(qrCodeBitmap);

    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_server_code, null, false);
        ImageView ivQrcode = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_qrcode);
        if (ivQrcode == null) {
            String resourceName = view.getResources().getResourceName(R.id.iv_qrcode);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout rootLayout = (LinearLayout) view;
        binding = new DialogServerCodeBinding(rootLayout, ivQrcode);
        return rootLayout;
    }
}
