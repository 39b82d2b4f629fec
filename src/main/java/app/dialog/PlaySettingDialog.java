/*
 * Shows a side menu of playback settings and stores each change in ConfigStore as soon as it is
 * made. Both constructors call setupViews, which fills scrollContaner with one row per category
 * from the playset.json asset. It then adds fixed rows for speed, skip start, skip end,
 * auto-source, auto-player and, when showRetry is set, retry. Taps come back into this dialog
 * through PlaySettingClickListener, SettingItemClickListener and ToggleClickListener, and
 * onKeyDown lets the left and right D-pad keys adjust the focused speed or skip row. Speed,
 * player, media codec, video size and retry changes are reported to the Listener.
 */
package app.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralevio.v2.R;
import com.bralevio.v2.databinding.DialogPlaysettingBinding;
import com.bralevio.v2.model.DialogFunEntity;
import com.bralevio.v2.utils.DelayUtils;
import com.bralevio.v2.utils.TimeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import config.AppState;
import store.ConfigStore;
import ui.SubFuncClickListener;

public class PlaySettingDialog
extends BaseDialog {
    public static final int ZERO = 0;
    public DialogPlaysettingBinding binding;
    public Listener listener;
    public boolean showRetry;
    /**
     * setupViews replaces this with the stored "speedPlay" value, so 1.0 only lasts until then.
     */
    public float speed = 1.0f;
    public View speedItem;
    public TextView speedText;
    /**
     * Skip-start time in seconds, loaded from AppState. forwardStart and rewindStart change it in
     * 5-second steps and stop at 1800 and 0.
     */
    public int skipStartSeconds = AppState.getSkipStart();
    public View skipStartItem;
    public TextView skipStartText;
    /**
     * Skip-end time in seconds, changed the same way by forwardEnd and rewindEnd.
     */
    public int skipEndSeconds = AppState.getSkipEnd();
    public View skipEndItem;
    public TextView skipEndText;

    public PlaySettingDialog(Context context, Listener listener) {
        super(context, R.style.dialog_right_menu);
        this.listener = listener;
        // setupViews reads binding, so binding must already be set by createContentView.
        this.setupViews();
    }

    /**
     * Works like the two-argument constructor, but a true showRetry adds a retry row. showRetry
     * must be set before setupViews, which reads it.
     */
    public PlaySettingDialog(Context context, boolean showRetry, Listener listener) {
        super(context, R.style.dialog_right_menu);
        this.listener = listener;
        this.showRetry = showRetry;
        this.setupViews();
    }

    /**
     * Adds 5 seconds unless the value has reached 1800, shows the result through
     * TimeUtils.formatDuration and stores it under "skipStart". For example, 1795 becomes 1800,
     * and a further call changes nothing. Every path returns true.
     */
    public final boolean forwardStart() {
        if (this.skipStartSeconds >= 1800) {
            return true;
        }
        this.skipStartSeconds += 5;
        this.skipStartText.setText(TimeUtils.formatDuration(this.skipStartSeconds));
        ConfigStore.put("skipStart", this.skipStartSeconds);
        return true;
    }

    /**
     * Takes 5 seconds off unless the value is 0 or less, then updates the label and "skipStart"; 5
     * becomes 0.
     */
    public final boolean rewindStart() {
        if (this.skipStartSeconds <= 0) {
            return true;
        }
        this.skipStartSeconds += -5;
        this.skipStartText.setText(TimeUtils.formatDuration(this.skipStartSeconds));
        ConfigStore.put("skipStart", this.skipStartSeconds);
        return true;
    }

    /**
     * Works like rewindStart, but for the skip-end time and the "skipEnd" key.
     */
    public final boolean rewindEnd() {
        if (this.skipEndSeconds <= 0) {
            return true;
        }
        this.skipEndSeconds += -5;
        this.skipEndText.setText(TimeUtils.formatDuration(this.skipEndSeconds));
        ConfigStore.put("skipEnd", this.skipEndSeconds);
        return true;
    }

    /**
     * Works like forwardStart, but for the skip-end time, stopping at 1800.
     */
    public final boolean forwardEnd() {
        if (this.skipEndSeconds >= 1800) {
            return true;
        }
        this.skipEndSeconds += 5;
        this.skipEndText.setText(TimeUtils.formatDuration(this.skipEndSeconds));
        ConfigStore.put("skipEnd", this.skipEndSeconds);
        return true;
    }

    /**
     * Lowers the speed by 0.25 down to a floor of 0.5, updates the label, notifies the listener if
     * one is set and stores "speedPlay". For example, 1.0 becomes 0.75, and at 0.5 nothing
     * changes.
     */
    public final boolean slowDown() {
        double current = this.speed;
        if (current <= 0.5) {
            return true;
        }
        // The subtraction runs in double and is cast back to float. Quarter steps are exact in
        // binary, so a speed that starts on a multiple of 0.25 stays on one.
        this.speed = (float) (current - 0.25);
        this.speedText.setText("x" + this.speed + "\u500d");
        Listener listener = this.listener;
        if (listener != null) {
            listener.onSpeedChanged(this.speed);
        }
        ConfigStore.put("speedPlay", this.speed);
        return true;
    }

    /**
     * Raises the speed by 0.25 up to 3.0, with the same label, listener and storage steps as
     * slowDown; 2.75 becomes 3.0.
     */
    public final boolean speedUp() {
        if (this.speed >= 3.0f) {
            return true;
        }
        this.speed += 0.25f;
        this.speedText.setText("x" + this.speed + "\u500d");
        Listener listener = this.listener;
        if (listener != null) {
            listener.onSpeedChanged(this.speed);
        }
        ConfigStore.put("speedPlay", this.speed);
        return true;
    }

    /**
     * Must run after createContentView has set binding. Tapping the hold view, the shadow or the
     * content area closes the dialog (kinds 0, 3 and 4).
     */
    public final void setupViews() {
        this.binding.dialogHoldView.setOnClickListener(new PlaySettingClickListener(this, 0));
        this.binding.dialogShadow.setOnClickListener(new PlaySettingClickListener(this, 3));
        this.binding.dialogContent.setOnClickListener(new PlaySettingClickListener(this, 4));
        // The asset is parsed as a list of DialogFunEntity, each holding a category name and a
        // list of options with text and value.
        Type type = new TypeToken<ArrayList<DialogFunEntity>>(){}.getType();
        String string = ResourceUtils.readAssets2String("playset.json");
        List<DialogFunEntity> list = (List<DialogFunEntity>)new Gson().fromJson(string, type);
        for (DialogFunEntity entity : list) {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_func_item, null);
            LinearLayout subFuncWrap = (LinearLayout)itemView.findViewById(R.id.subFuncWap);
            itemView.findViewById(R.id.funcItem).setOnClickListener(new SubFuncClickListener(subFuncWrap));
            ((TextView)itemView.findViewById(R.id.tvFKey)).setText(entity.getFun() + " \u2014 ");
            TextView selectText = (TextView)itemView.findViewById(R.id.tvFSelect);
            // The current choice of each known category is turned into its option text, so the
            // matching option row can get a check mark. A category or stored value not handled
            // below leaves this empty, and then no option is marked.
            String selected = "";
            if ("\u64ad\u653e\u5668".equals(entity.getFun())) {
                List<DialogFunEntity.ListEntity> options = entity.getList();
                int playerType = AppState.getPlayerType();
                // The loop runs over all options without stopping, so if several options share the
                // stored player type, the last one's text wins.
                for (DialogFunEntity.ListEntity listEntity : options) {
                    if (listEntity.getValue() == playerType) {
                        selected = listEntity.getText();
                    }
                }
            } else if ("\u89e3\u7801\u65b9\u5f0f".equals(entity.getFun())) {
                selected = ConfigStore.get("mediaCodec", Boolean.FALSE).booleanValue() ? "\u786c\u89e3\u7801" : "\u8f6f\u89e3\u7801";
            } else if ("\u6e32\u67d3\u65b9\u5f0f".equals(entity.getFun())) {
                // Stored render types 0, 1 and 2 map to the texts below. The same number is passed
                // to GSYVideoType when an option is picked.
                int renderType = ConfigStore.get("renderType", 0).intValue();
                if (renderType == 0) {
                    selected = "Texture";
                } else if (renderType == 1) {
                    selected = "Surface";
                } else if (renderType == 2) {
                    selected = "GSurface";
                }
            } else if ("\u5c4f\u5e55\u6bd4\u4f8b".equals(entity.getFun())) {
                // Stored video size values 0, 1, 2, 4 and -4 each map to an option text; any other
                // value leaves nothing selected.
                int videoSize = ConfigStore.get("videoSize", 0).intValue();
                if (videoSize == 0) {
                    selected = "\u9ed8\u8ba4\u6bd4\u4f8b";
                } else if (1 == videoSize) {
                    selected = "\u6bd4\u4f8b16:9";
                } else if (2 == videoSize) {
                    selected = "\u6bd4\u4f8b4:3";
                } else if (4 == videoSize) {
                    selected = "\u5168\u5c4f\u88c1\u51cf";
                } else if (-4 == videoSize) {
                    selected = "\u5168\u5c4f\u62c9\u4f38";
                }
            }
            selectText.setText(selected);
            for (DialogFunEntity.ListEntity listEntity : entity.getList()) {
                View optionView = LayoutInflater.from(this.context).inflate(R.layout.layout_func_sitem, null);
                TextView optionText = (TextView)optionView.findViewById(R.id.tv_sitem);
                int value = listEntity.getValue();
                String text = listEntity.getText();
                optionText.setText(" \u2014 " + text);
                // The check mark is placed by exact text match with the selected label, not by
                // value.
                if (text.equals(selected)) {
                    optionText.setText(" \u2014 " + text + " \u221a");
                }
                // Each option click goes to SettingItemClickListener, which gets the category, the
                // option's value and the category's summary text.
                optionText.setOnClickListener(new SettingItemClickListener(this, subFuncWrap, entity, value, selectText));
                subFuncWrap.addView(optionView);
            }
            this.binding.scrollContaner.addView(itemView);
        }
        // The fixed rows follow the category rows in this order: speed, skip start, skip end,
        // auto-source, auto-player and, if showRetry, retry. show() focuses child 0, which is the
        // first category row, or the speed row when the asset list is empty.
        this.speed = ConfigStore.get("speedPlay", Float.valueOf(1.0f)).floatValue();
        this.speedItem = LayoutInflater.from(this.context).inflate(R.layout.layout_func_speed, null);
        this.speedText = (TextView)this.speedItem.findViewById(R.id.tvSpeed);
        this.speedText.setText("x" + this.speed + "\u500d");
        this.speedItem.findViewById(R.id.speedLeft).setOnClickListener(new PlaySettingClickListener(this, 5));
        this.speedItem.findViewById(R.id.speedRight).setOnClickListener(new PlaySettingClickListener(this, 6));
        this.binding.scrollContaner.addView(this.speedItem);
        this.skipStartItem = LayoutInflater.from(this.context).inflate(R.layout.layout_func_skipstart, null);
        this.skipStartText = (TextView)this.skipStartItem.findViewById(R.id.tvSkipStart);
        this.skipStartItem.findViewById(R.id.startLeft).setOnClickListener(new PlaySettingClickListener(this, 7));
        this.skipStartItem.findViewById(R.id.startRight).setOnClickListener(new PlaySettingClickListener(this, 8));
        this.skipStartText.setText(TimeUtils.formatDuration(this.skipStartSeconds));
        this.binding.scrollContaner.addView(this.skipStartItem);
        this.skipEndItem = LayoutInflater.from(this.context).inflate(R.layout.layout_func_skipend, null);
        this.skipEndText = (TextView)this.skipEndItem.findViewById(R.id.tvSkipEnd);
        // The left button uses kind 9, which PlaySettingClickListener sends through its default
        // branch to rewindEnd; the right button uses kind 1 for forwardEnd.
        this.skipEndItem.findViewById(R.id.endLeft).setOnClickListener(new PlaySettingClickListener(this, 9));
        this.skipEndItem.findViewById(R.id.endRight).setOnClickListener(new PlaySettingClickListener(this, 1));
        this.skipEndText.setText(TimeUtils.formatDuration(this.skipEndSeconds));
        this.binding.scrollContaner.addView(this.skipEndItem);
        View autoSourceItem = LayoutInflater.from(this.context).inflate(R.layout.layout_func_autosorce, null);
        TextView autoSourceKey = (TextView)autoSourceItem.findViewById(R.id.tvFKey);
        TextView autoSourceSelect = (TextView)autoSourceItem.findViewById(R.id.tvFSelect);
        // The key text is replaced and the check mark shown only when the setting is on.
        // ToggleClickListener gets both text views, with kind 0 here and kind 1 for the
        // auto-player row.
        if (AppState.isAutoSource()) {
            autoSourceKey.setText("\u81ea\u52a8\u6362\u6e90\u3000");
            autoSourceSelect.setText("\u221a");
        }
        autoSourceItem.setOnClickListener(new ToggleClickListener(autoSourceKey, autoSourceSelect, 0));
        this.binding.scrollContaner.addView(autoSourceItem);
        View autoKernelItem = LayoutInflater.from(this.context).inflate(R.layout.layout_func_autoneihe, null);
        TextView autoKernelKey = (TextView)autoKernelItem.findViewById(R.id.tvFKey);
        TextView autoKernelSelect = (TextView)autoKernelItem.findViewById(R.id.tvFSelect);
        if (AppState.isAutoPlayer()) {
            autoKernelKey.setText("\u81ea\u52a8\u5185\u6838\u3000");
            autoKernelSelect.setText("\u221a");
        }
        autoKernelItem.setOnClickListener(new ToggleClickListener(autoKernelKey, autoKernelSelect, 1));
        this.binding.scrollContaner.addView(autoKernelItem);
        if (this.showRetry) {
            View retryItem = LayoutInflater.from(this.context).inflate(R.layout.layout_func_retryplay, null);
            retryItem.setOnClickListener(new PlaySettingClickListener(this, 2));
            this.binding.scrollContaner.addView(retryItem);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent keyEvent) {
        // hasFocus is true when the row or one of its children holds focus, so the left and right
        // keys change that row's value in place. Returning true marks the key as handled. Any
        // other key goes to the base class.
        if (this.speedItem.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            this.speedUp();
            return true;
        }
        if (this.speedItem.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            this.slowDown();
            return true;
        }
        if (this.skipStartItem.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            this.forwardStart();
            return true;
        }
        if (this.skipStartItem.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            this.rewindStart();
            return true;
        }
        if (this.skipEndItem.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            this.forwardEnd();
            return true;
        }
        if (this.skipEndItem.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            this.rewindEnd();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public View createContentView() {
        // Uses the same lookup pattern as DeviceInfoDialog: id tracks the view being checked so a
        // failed lookup names it, and the root must be a LinearLayout.
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_playsetting, null, false);
        int id = R.id.dialogContent;
        LinearLayout dialogContent = (LinearLayout)ViewBindings.findChildViewById(view, R.id.dialogContent);
        if (dialogContent != null) {
            id = R.id.dialogHoldView;
            View dialogHoldView = ViewBindings.findChildViewById(view, R.id.dialogHoldView);
            if (dialogHoldView != null) {
                id = R.id.dialogShadow;
                View dialogShadow = ViewBindings.findChildViewById(view, R.id.dialogShadow);
                if (dialogShadow != null) {
                    id = R.id.scrollContaner;
                    LinearLayout scrollContaner = (LinearLayout)ViewBindings.findChildViewById(view, R.id.scrollContaner);
                    if (scrollContaner != null) {
                        id = R.id.tvTiltle;
                        TextView tvTiltle = (TextView)ViewBindings.findChildViewById(view, R.id.tvTiltle);
                        if (tvTiltle != null) {
                            LinearLayout root = (LinearLayout)view;
                            this.binding = new DialogPlaysettingBinding(root, dialogContent, dialogHoldView, dialogShadow, scrollContaner, tvTiltle);
                            return root;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void show() {
        super.show();
        // Moves the focus into the first row 220 ms after the dialog is shown.
        DelayUtils.postDelayed(() -> this.binding.scrollContaner.getChildAt(0).requestFocus(), 220L);
    }

    /**
     * Receives the changes made in this menu. onSpeedChanged comes from slowDown and speedUp, and
     * onRetryPlay from the retry row. The player, media codec and video size callbacks come from
     * SettingItemClickListener. Only the speed calls check for null, so a listener must be
     * supplied before the other rows are used.
     */
    public static interface Listener {
        public void onMediaCodecChanged(boolean enabled);

        public void onPlayerChanged(int playerType);

        public void onRetryPlay();

        public void onSpeedChanged(float speed);

        public void onVideoSizeChanged(int videoSize);
    }
}
