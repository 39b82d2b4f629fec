/*
 * Shows a dismissable dialog holding a QR code that is generated locally from a URL passed in by
 * the caller. The constructor body reads binding right after super returns, so binding must
 * already be filled by createContentView, which inflates the layout and looks up the QR image and
 * title views.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.bralevio.v2.R;
import com.bralevio.v2.databinding.DialogGetAppBinding;

import qrcode.QrCodeUtils;

public class AppQrDialog extends BaseDialog {

    public DialogGetAppBinding binding;

    public AppQrDialog(@NonNull Context context, String url) {
        super(context, R.style.dialog_login);
        setCanceledOnTouchOutside(true);
        // Encodes url as a 600-pixel QR bitmap, passing the color_transform resource color and 1
        // as extra arguments to QrCodeUtils.
        Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(url, 600, context.getResources().getColor(R.color.color_transform), 1);
        binding.ivQrcode.setImageBitmap(qrCodeBitmap);
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_get_app, null, false);
        // missingId is moved forward before each lookup so the exception names the first view that
        // was not found; for example, a layout lacking tv_title reports tv_title, not iv_qrcode.
        int missingId = R.id.iv_qrcode;
        ImageView ivQrcode = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_qrcode);
        if (ivQrcode != null) {
            missingId = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
            if (tvTitle != null) {
                LinearLayout rootLayout = (LinearLayout) view;
                binding = new DialogGetAppBinding(rootLayout, ivQrcode, tvTitle);
                return rootLayout;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
