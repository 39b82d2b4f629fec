/*
 * Adds a view centered in a RelativeLayout or FrameLayout container. The view fills the container
 * when GSYVideoType's show type is 0 and wraps its content otherwise.
 */
package app.player;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class CenteredViewHelper {
    public com.shuyu.gsyvideoplayer.render.view.IGSYRenderView renderView;

    public static void addCentered(ViewGroup inflateContainer, View view) {
        int size = ViewGroup.LayoutParams.MATCH_PARENT;
        // Any non-zero show type sets both width and height to WRAP_CONTENT.
        if (GSYVideoType.getShowType() != 0) {
            size = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (inflateContainer instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            inflateContainer.addView(view, layoutParams);
        } else if (inflateContainer instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            layoutParams.gravity = Gravity.CENTER;
            inflateContainer.addView(view, layoutParams);
        }
    }
}
