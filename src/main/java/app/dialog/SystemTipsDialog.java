/*
 * Shows a system notice that cannot be cancelled, built from a SystemInfoEntity: a title, text, an
 * optional image and up to two buttons. btnFlag picks which buttons appear and which one gets
 * focus after 100 ms. The image and the left button hand the notice's action to TipClickListener,
 * while the right button only closes the dialog. It relies on createContentView having filled
 * binding before the constructor body runs.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bralevio.v2.R;
import com.bralevio.v2.databinding.DialogSystemTipsBinding;
import com.bralevio.v2.model.SystemCheck;
import com.bralevio.v2.utils.DelayUtils;

public class SystemTipsDialog extends BaseDialog {

    public static final int DEFAULT_MODE = 0;

    public DialogSystemTipsBinding binding;

    public SystemTipsDialog(Context context, SystemCheck.SystemInfoEntity data) {
        super(context, R.style.dialog_app_update);
        // Back presses and outside taps cannot close the dialog, so the user must use a button or
        // the image.
        setCancelable(false);
        binding.tvTitle.setText(data.title);
        // content must be non-null; each two-character backslash-n sequence in the text becomes a
        // real line break.
        String content = data.content.replace("\\n", "\n");
        binding.tvContent.setText(content);
        // The image view is made visible and loaded only when an image URL is given.
        if (!TextUtils.isEmpty(data.image)) {
            binding.ivImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(data.image).into(binding.ivImage);
        }
        // An empty button label leaves whatever text the layout already gives that button.
        if (!TextUtils.isEmpty(data.textLeft)) {
            binding.tvLeft.setText(data.textLeft);
        }
        if (!TextUtils.isEmpty(data.textRight)) {
            binding.tvRight.setText(data.textRight);
        }
        // A flag of 1 hides the right button and focuses the left; 2 does the reverse; any other
        // value leaves both buttons shown.
        if (data.btnFlag == 1) {
            binding.tvRight.setVisibility(View.GONE);
            // Running 100 ms later, the focus call comes after the immediate requestFocus on
            // tvLeft below, so with flag 2 focus ends on tvRight.
            DelayUtils.postDelayed(new FocusRunnable(this, 0), 100L);
        } else if (data.btnFlag == 2) {
            binding.tvLeft.setVisibility(View.GONE);
            DelayUtils.postDelayed(new FocusRunnable(this, 1), 100L);
        }
        binding.ivImage.setOnClickListener(new TipClickListener(this, data, context, 0));
        binding.tvLeft.setOnClickListener(new TipClickListener(this, data, context, 1));
        binding.tvRight.setOnClickListener((v) -> dismiss());
        binding.tvLeft.requestFocus();

    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_system_tips, null, false);
        // Lookups run in the order image, content, left, right, title, and missingId holds the ID
        // whose lookup failed, so the exception names it.
        int missingId = R.id.iv_image;
        ImageView ivImage = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_image);
        if (ivImage != null) {
            missingId = R.id.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(view, R.id.tv_content);
            if (tvContent != null) {
                missingId = R.id.tvLeft;
                TextView tvLeft = (TextView) ViewBindings.findChildViewById(view, R.id.tvLeft);
                if (tvLeft != null) {
                    missingId = R.id.tvRight;
                    TextView tvRight = (TextView) ViewBindings.findChildViewById(view, R.id.tvRight);
                    if (tvRight != null) {
                        missingId = R.id.tv_title;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                        if (tvTitle != null) {
                            LinearLayout rootLayout = (LinearLayout) view;
                            binding = new DialogSystemTipsBinding(rootLayout, ivImage, tvContent, tvLeft, tvRight, tvTitle);
                            return rootLayout;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
