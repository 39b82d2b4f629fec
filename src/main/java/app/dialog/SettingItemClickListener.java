/*
 * Applies an option picked in one of PlaySettingDialog's category rows. It first moves the check
 * mark to the tapped option, then acts by category name. The player and media codec categories
 * close the dialog, store the value and notify the listener. The render category stores the value
 * and applies it to GSYVideoType at once, without closing the dialog or notifying the listener.
 * The video size category rewrites the summary text, stores the value and notifies the listener.
 */
package app.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevio.v2.R;
import com.bralevio.v2.model.DialogFunEntity;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import config.AppState;
import store.ConfigStore;

public final class SettingItemClickListener implements View.OnClickListener {
    public final PlaySettingDialog dialog;
    public final LinearLayout optionContainer;
    public final DialogFunEntity funEntity;
    public final int value;
    public final TextView selectText;

    public SettingItemClickListener(PlaySettingDialog playSettingDialog, LinearLayout linearLayout, DialogFunEntity dialogFunEntity, int value, TextView textView) {
        this.dialog = playSettingDialog;
        this.optionContainer = linearLayout;
        this.funEntity = dialogFunEntity;
        this.value = value;
        this.selectText = textView;
    }

    @Override
    public final void onClick(View view) {
        // move the check mark to the tapped option
        for (int i = 0; i < this.optionContainer.getChildCount(); ++i) {
            TextView optionText = this.optionContainer.getChildAt(i).findViewById(R.id.tv_sitem);
            optionText.setText(optionText.getText().toString().replace(" \u221a", ""));
        }
        // The loop above stripped the mark from every option, this one included, so the text read
        // here carries none and exactly one mark results.
        TextView clickedText = (TextView)view;
        String text = clickedText.getText().toString();
        clickedText.setText(text + " \u221a");
        if ("\u64ad\u653e\u5668".equals(this.funEntity.getFun())) {
            this.dialog.dismiss();
            AppState.setPlayerType(value);
            this.dialog.listener.onPlayerChanged(value);
        } else if ("\u89e3\u7801\u65b9\u5f0f".equals(this.funEntity.getFun())) {
            this.dialog.dismiss();
            // Only value 1 is stored and reported as true; any other value means false.
            ConfigStore.put("mediaCodec", 1 == value);
            this.dialog.listener.onMediaCodecChanged(1 == value);
        } else if ("\u6e32\u67d3\u65b9\u5f0f".equals(this.funEntity.getFun())) {
            ConfigStore.put("renderType", value);
            GSYVideoType.setRenderType(value);
        } else if ("\u5c4f\u5e55\u6bd4\u4f8b".equals(this.funEntity.getFun())) {
            // Drops the option text's leading separator, leaving the plain label that setupViews
            // matched against. Only this category updates the summary text.
            this.selectText.setText(text.replace(" \u2014 ", ""));
            ConfigStore.put("videoSize", value);
            this.dialog.listener.onVideoSizeChanged(value);
        }
    }
}
