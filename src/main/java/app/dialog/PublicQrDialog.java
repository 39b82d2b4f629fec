/*
 * Shows a name and a QR image, both taken from the shared system config; the image is loaded by
 * URL through Glide, not generated locally. createContentView must fill binding before the
 * constructor body sets the title and starts the image load.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bralevio.v2.R;
import com.bralevio.v2.databinding.DialogPublicBinding;
import com.bralevio.v2.model.SystemConfig;

import config.AppState;

public class PublicQrDialog extends BaseDialog {

    public DialogPublicBinding binding;

    public PublicQrDialog(@NonNull Context context) {
        super(context, R.style.dialog_login);
        // getSystemConfig must return a non-null config here, since its fields are read directly.
        SystemConfig configEntity = AppState.getSystemConfig();
        binding.title.setText(configEntity.publicName);
        // Glide ties the load to context and fills ivQrcode when the image arrives.
        Glide.with(context).load(configEntity.publicQrcode).into(binding.ivQrcode);
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_public, null, false);
        int missingId = R.id.iv_qrcode;
        ImageView ivQrcode = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_qrcode);
        if (ivQrcode != null) {
            // The title view's ID comes from the com.lib resources, not the app's own R.
            missingId = com.lib.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, com.lib.R.id.title);
            if (title != null) {
                LinearLayout rootLayout = (LinearLayout) view;
                binding = new DialogPublicBinding(rootLayout, ivQrcode, title);
                return rootLayout;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
