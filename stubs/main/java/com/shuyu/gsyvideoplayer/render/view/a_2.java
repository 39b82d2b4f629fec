/*
 * Stand-in for GSYVideoPlayer's render-view type (the library is not served; its name is the
 * obfuscated one the code keeps): the view a player draws into.
 */
package com.shuyu.gsyvideoplayer.render.view;

import android.view.View;

public interface a_2 {
    View getRenderView();
}
