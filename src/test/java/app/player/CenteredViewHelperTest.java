/*
 * Checks CenteredViewHelper.addCentered for three containers. In a FrameLayout the view gets
 * CENTER gravity and MATCH_PARENT width. With show type 1, in a RelativeLayout, it gets
 * CENTER_IN_PARENT and WRAP_CONTENT height and becomes a child. A LinearLayout is left with no
 * child.
 */
package app.player;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CenteredViewHelperTest {
    @Test
    public void centersInFrameAndRelativeLayouts() {
        Context c = RuntimeEnvironment.getApplication();
        GSYVideoType.setShowType(0); // a static: the player's ratio setting may have changed it
        FrameLayout frame = new FrameLayout(c);
        View v1 = new View(c);
        CenteredViewHelper.addCentered(frame, v1);
        FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) v1.getLayoutParams();
        assertEquals(Gravity.CENTER, fp.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, fp.width);

        // The RelativeLayout case runs with show type 1, and finally puts 0 back so the shared
        // static doesn't carry into later tests.
        GSYVideoType.setShowType(1);
        try {
            RelativeLayout relative = new RelativeLayout(c);
            View v2 = new View(c);
            CenteredViewHelper.addCentered(relative, v2);
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) v2.getLayoutParams();
            assertEquals(RelativeLayout.TRUE, rp.getRules()[RelativeLayout.CENTER_IN_PARENT]);
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, rp.height);
            assertSame(relative, v2.getParent());
        } finally {
            GSYVideoType.setShowType(0);
        }
        // Containers other than the two handled types are ignored.
        LinearLayout other = new LinearLayout(c);
        CenteredViewHelper.addCentered(other, new View(c));
        assertEquals(0, other.getChildCount());
    }
}
