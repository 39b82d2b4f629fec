/*
 * A spinner dialog that builds its own view in the constructor. The constructor inflates the
 * layout, requires the spin_kit view and sets the root as content. show makes the spinner visible
 * before the dialog appears, and dismiss hides it before closing, so the spinner is only visible
 * while the dialog is up.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.bralevio.v2.R;
import com.bralevio.v2.databinding.DialogProgressBinding;

public class ProgressDialog
extends Dialog {
    public DialogProgressBinding binding;

    public ProgressDialog(Context context) {
        super(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null, false);
        SpinKitView spinKit = (SpinKitView)ViewBindings.findChildViewById(view, R.id.spin_kit);
        if (spinKit == null) {
            String resourceName = view.getResources().getResourceName(R.id.spin_kit);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout's root must be a LinearLayout, or this cast throws.
        LinearLayout root = (LinearLayout)view;
        this.binding = new DialogProgressBinding(root, spinKit);
        this.setContentView(root);
    }

    @Override
    public void dismiss() {
        ProgressBar progressBar = this.binding.spinKit;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        ProgressBar progressBar = this.binding.spinKit;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        super.show();
    }
}
