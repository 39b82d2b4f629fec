/*
 * Shows an update prompt built from an AppUpdateEntity, with two caller-labelled buttons, an
 * optional progress bar and initial focus on the right button. The constructor reads binding right
 * after super(), so it relies on createContentView having already run. updateProgress can then be
 * fed values as they arrive, and every dismissal records the offered version code in ConfigStore
 * under lastVersion.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.bralevio.v2.R;
import com.bralevio.v2.databinding.DialogAppupdateBinding;
import com.bralevio.v2.model.AppUpdateEntity;
import store.ConfigStore;

public class AppUpdateDialog extends BaseDialog implements DialogInterface.OnDismissListener{

    public DialogAppupdateBinding binding;

    public AppUpdateEntity update;

    public AppUpdateDialog(Context context, AppUpdateEntity update, String leftT, String rightT) {
        super(context, R.style.dialog_app_update);
        this.setOnDismissListener(this);
        this.update = update;
        binding.tvTitle.setText(update.title);
        // Turns each literal backslash-n pair in the server text into a real line break before
        // display.
        String cont = update.content.replace("\\n","\n");
        binding.tvContent.setText(cont);
        binding.tvLeft.setText(leftT);
        binding.tvRight.setText(rightT);

        // With forceUpdate equal to 99, back presses and outside taps no longer close the dialog;
        // any other value keeps the default cancel behaviour.
        if(update.forceUpdate == 99){
            this.setCancelable(false);
        }

        // Index 0 goes with the left button and 1 with the right.
        binding.tvLeft.setOnClickListener(new DialogButtonClickListener(this, 0));
        binding.tvRight.setOnClickListener(new DialogButtonClickListener(this, 1));
    }

    @Override
    public View createContentView() {
        binding = DialogAppupdateBinding.inflate(LayoutInflater.from(context),null,false);
        return binding.getRoot();
    }

    public void updateProgress(int progress){
        // The bar stays hidden until a positive value arrives; a 0 is stored on the bar but not
        // shown.
        if(progress > 0 && binding.progressbar.getVisibility() != View.VISIBLE){
            binding.progressbar.setVisibility(View.VISIBLE);
        }
        binding.progressbar.setProgress(progress);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int versionCode = update.versionCode;
        ConfigStore.put("lastVersion", versionCode);
    }

    @Override
    public void show() {
        super.show();
        // Focus moves to the right button 90 ms after showing, on a fresh Handler.
        new Handler().postDelayed(() -> binding.tvRight.requestFocus(), 90L);
    }
}
