/*
 * Builds a multi-line text with the app version name and code, the Android release, the device
 * model, the full screen size, the app window size and a device ID, then shows it in the dialog's
 * content view. createContentView inflates the layout and fills binding before the constructor
 * body reads it. The close and copy buttons share DeviceInfoClickListener, told apart by kind 0
 * and kind 1. The copy path reads back the same tvContent text set here.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;

import com.bralevio.v2.R;
import com.bralevio.v2.databinding.DialogDeviceinfoBinding;

import util.DeviceIdHelper;

public class DeviceInfoDialog
extends BaseDialog {
    public DialogDeviceinfoBinding binding;

    public DeviceInfoDialog(Context context) {
        super(context, R.style.dialog_app_update);
        this.setCanceledOnTouchOutside(true);
        StringBuilder builder = new StringBuilder();
        builder.append("APP\u7248\u672c\uff1a").append(AppUtils.getAppVersionName())
                .append("(").append(AppUtils.getAppVersionCode()).append(")\n");
        builder.append("\u5b89\u5353\u7248\u672c\uff1a").append(Build.VERSION.RELEASE).append("\n");
        builder.append("\u8bbe\u5907\u578b\u53f7\uff1a");
        String model = Build.MODEL;
        // Trims the model name and removes all whitespace inside it, so "AB 12 X" becomes "AB12X";
        // a null model appends an empty value.
        builder.append(model != null ? model.trim().replaceAll("\\s*", "") : "").append("\n");
        builder.append("\u5c4f\u5e55\u5206\u8fa8\u7387\uff1a").append(ScreenUtils.getScreenWidth())
                .append("x").append(ScreenUtils.getScreenHeight()).append("\n");
        builder.append("APP\u5206\u8fa8\u7387\uff1a").append(ScreenUtils.getAppScreenWidth()).append("x");
        WindowManager windowManager = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        int appHeight;
        // Without a window service the app height is written as -1. Otherwise it is the y of the
        // default display's size, appended after the width taken from ScreenUtils.
        if (windowManager == null) {
            appHeight = -1;
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            appHeight = point.y;
        }
        builder.append(appHeight).append("\n");
        builder.append("\u8bbe\u5907 ID\uff1a").append(DeviceIdHelper.getDeviceId(this.context));
        String content = builder.toString();
        // binding is set by createContentView during the super constructor, before this line runs.
        this.binding.tvContent.setText(content);
        this.binding.tvClose.setOnClickListener(new DeviceInfoClickListener(this, 0));
        this.binding.tvCopy.setOnClickListener(new DeviceInfoClickListener(this, 1));
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_deviceinfo, null, false);
        // id always holds the view currently being looked up, so a failed lookup names that view
        // in the exception; for example, a missing tv_content leaves id at R.id.tv_content.
        int id = R.id.tvClose;
        TextView tvClose = (TextView)ViewBindings.findChildViewById(view, R.id.tvClose);
        if (tvClose != null) {
            id = R.id.tv_content;
            TextView tvContent = (TextView)ViewBindings.findChildViewById(view, R.id.tv_content);
            if (tvContent != null) {
                id = R.id.tvCopy;
                TextView tvCopy = (TextView)ViewBindings.findChildViewById(view, R.id.tvCopy);
                if (tvCopy != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = (TextView)ViewBindings.findChildViewById(view, R.id.tv_title);
                    if (tvTitle != null) {
                        // The layout's root must be a LinearLayout, or this cast throws.
                        LinearLayout root = (LinearLayout)view;
                        this.binding = new DialogDeviceinfoBinding(root, tvClose, tvContent, tvCopy, tvTitle);
                        return root;
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
