/*
 * Stand-in for GSYVideoPlayer's render-view interface (the library is not served): the type of the
 * view a player draws into. Nothing calls a member.
 */
package com.shuyu.gsyvideoplayer.render.view;

public interface IGSYRenderView {
}
