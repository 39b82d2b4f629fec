package app.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class CenteredViewHelper {
    public com.shuyu.gsyvideoplayer.render.view.IGSYRenderView renderView;

    public static void addCentered(ViewGroup inflateContainer, View view) {
        int i = -1;
        if (GSYVideoType.getShowType() != 0) {
            i = -2;
        }
        if (inflateContainer instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, i);
            layoutParams.addRule(13);
            inflateContainer.addView(view, layoutParams);
        } else if (inflateContainer instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(i, i);
            layoutParams2.gravity = 17;
            inflateContainer.addView(view, layoutParams2);
        }
    }
}
