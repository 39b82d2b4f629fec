/*
 * Shows a media item's description as text, in a dialog that closes when tapped. A plain desc is
 * normalised first, and a non-empty html field replaces it with rendered HTML.
 */
package app.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.bralevio.v2.R;
import com.bralevio.v2.databinding.DialogMediaDescribeBinding;
import com.bralevio.v2.model.MediaDetailEntity;

public class MediaDescribeDialog extends BaseDialog {

    public static final int DEFAULT_MODE = 0;

    public DialogMediaDescribeBinding binding;

    public MediaDescribeDialog(Context context, MediaDetailEntity data) {
        super(context, R.style.dialog_details);
        String describe = data.desc;
        // A null or empty desc skips normalising and is passed to setText as it is.
        if (!TextUtils.isEmpty(describe)) {
            // Removes tabs, newlines and carriage returns, then turns each ASCII colon into a
            // full-width colon and trims; for example, "Cast:\n A" becomes "Cast： A".
            describe = describe.replaceAll("[\\t\\n\\r]", "");
            describe = describe.replace(":", "\uff1a").trim();
        }
        binding.tvDescribe.setText(describe);
        if (!TextUtils.isEmpty(data.html)) binding.tvDescribe.setText(Html.fromHtml(data.html));
        // container is bound to the root layout itself, so a tap anywhere on it dismisses the
        // dialog.
        binding.container.setOnClickListener(v -> dismiss());
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_media_describe, null, false);
        LinearLayout rootLayout = (LinearLayout) view;
        TextView tvDescribe = (TextView) ViewBindings.findChildViewById(view, R.id.tv_describe);
        if (tvDescribe == null) {
            String resourceName = view.getResources().getResourceName(R.id.tv_describe);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is passed twice because it serves as both the binding's root and its container.
        binding = new DialogMediaDescribeBinding(rootLayout, rootLayout, tvDescribe);
        return rootLayout;
    }
}
