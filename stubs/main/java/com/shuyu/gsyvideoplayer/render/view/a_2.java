/*
 * Stand-in for GSYVideoPlayer's render-view type (the library is not served; its name is the
 * obfuscated one the code keeps): the type of the view a player draws into. Nothing calls a member.
 */
package com.shuyu.gsyvideoplayer.render.view;

public interface a_2 {
}
