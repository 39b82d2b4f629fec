/*
 * Shows a connection-timeout notice with an update address, starting focus on its right button,
 * which gets a DialogClickListener.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.bralevio.v2.IApplication;
import com.bralevio.v2.R;
import com.bralevio.v2.databinding.DialogAppErrorBinding;

import java.util.Objects;

import click.DialogClickListener;
import config.ServerConfig;

public class AppErrorDialog extends BaseDialog {
    public static final int DEFAULT_INDEX = 0;

    public DialogAppErrorBinding binding;

    public AppErrorDialog(@NonNull Context context) {
        super(context, R.style.dialog_app_update);


        // Focus goes to tvRight at once, so key navigation starts on that button.
        binding.tvRight.requestFocus();

        binding.tvRight.setOnClickListener(new DialogClickListener(this));
        // Throws NullPointerException while IApplication.instance is null, so the dialog can't be
        // built before that is set.
        Objects.requireNonNull(IApplication.instance);
        // The text is built from ServerConfig.host, a path taken from the app resources, and a
        // fixed ref parameter.
        binding.tvContent.setText("软件链接超时。\n官网更新地址：\n" +
                ServerConfig.host + context.getResources().getString(R.string.customactivityoncrash_error_activity_download_url) + "?ref=" + "official");
    }

    @Override
    public View createContentView() {
        binding = DialogAppErrorBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }
}
