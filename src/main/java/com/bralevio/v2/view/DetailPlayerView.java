/*
 * Owns one MediaPlayer at a time and the view it draws into. play releases the old player, builds
 * a fresh TextureView or SurfaceView and prepares asynchronously; the surface callbacks attach the
 * render target once it exists, and the prepared callback seeks, sets the speed, starts and sizes
 * the picture. url and prepared are the shared state that startPlayback, replay and the key
 * handlers read. A failure hands control back to the host activity, which may switch source.
 */
package com.bralevio.v2.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bralevio.v2.R;
import com.bralevio.v2.activity.MediaDetailActivity;
import com.bralevio.v2.model.MediaDetailEntity;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import app.dialog.AutoSwitchDialog;
import app.dialog.PlayFilterDialog;
import app.dialog.PlaySettingDialog;
import app.player.CenteredViewHelper;
import app.ui.handlers.MediaDetailItemClickListener;
import app.ui.handlers.PlayListSelectListener;
import config.AppState;
import store.ConfigStore;
import toast.ToastUtil;

/**
 * The detail screen's player (id k_playView): android.media.MediaPlayer drawing into a TextureView
 * (render type 0) or SurfaceView, centered by CenteredViewHelper at the show type's ratio. In full
 * screen it fills the window: back leaves it, OK pauses, left/right seek, menu/up open the play
 * settings and down the episode chooser. A failed play moves on to the next source when auto-source
 * is on. Its context is the MediaDetailActivity it sits in.
 */
public class DetailPlayerView extends FrameLayout implements PlaySettingDialog.Listener,
        SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    /**
     * Null between release and the next play; control calls on it are made only while prepared is
     * true.
     */
    public MediaPlayer player;
    public View renderView;
    public String url;
    /**
     * Set only in the prepared callback and cleared by release; the player calls below check it
     * first.
     */
    public boolean prepared;
    public boolean fullScreen;
    /**
     * Where the view sat before full screen, so exitFullScreen can put it back at the same index
     * with the same layout params.
     */
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public DetailPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Render and show types are read from ConfigStore once per view into GSYVideoType's static
        // state, which play and applyRatio read later.
        GSYVideoType.setRenderType(ConfigStore.get("renderType", 0));
        GSYVideoType.setShowType(ConfigStore.get("videoSize", 0));
    }

    private MediaDetailActivity host() {
        // Throws ClassCastException unless the view's context is the activity itself.
        return (MediaDetailActivity) getContext();
    }

    /** Plays url from its start (after the skip-start seconds) on a new render view. */
    public void play(String url) {
        play(url, 0);
    }

    /** at: where a replay goes on (ms); 0 starts at the stored skip-start */
    private void play(String url, int at) {
        this.url = url;
        // The old player is released before a new one is made, so the old stream stops first;
        // release also clears prepared.
        release();
        if (renderView != null) {
            removeView(renderView);
        }
        // Render type 0 means TextureView; any other value uses a SurfaceView.
        if (GSYVideoType.getRenderType() == 0) {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            renderView = textureView;
        } else {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(this);
            renderView = surfaceView;
        }
        CenteredViewHelper.addCentered(this, renderView);
        // Made in the same call that adds the render view, so when the surface callback fires
        // later, player is already set and gets the surface.
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            // A replay position wins over skip-start: at=0 with skip-start 90 seeks to 90000 ms;
            // at=125000 seeks there and skip-start is ignored.
            int start = at > 0 ? at : AppState.getSkipStart() * 1000;
            if (start > 0) {
                mp.seekTo(start);
            }
            // The stored speed is applied here because onSpeedChanged drops calls made before
            // prepared is set.
            onSpeedChanged(ConfigStore.get("speedPlay", 1.0f));
            mp.start();
            applyRatio();
        });
        // Size changes re-run applyRatio so show type 0 follows the video's real aspect.
        player.setOnVideoSizeChangedListener((mp, width, height) -> applyRatio());
        player.setOnErrorListener((mp, what, extra) -> {
            playFailed();
            // Returning true marks the error handled, so MediaPlayer does not also call a
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // setDataSource can throw IOException, IllegalArgumentException or
            // IllegalStateException; each takes the failure path.
            playFailed();
        }
    }

    /** Starts the current episode again, or resumes it when paused. */
    public void startPlayback() {
        // With no player url is played from the start; a prepared player resumes; a player still
        // preparing is left alone.
        if (player == null) {
            if (url != null) {
                play(url);
            }
        } else if (prepared) {
            player.start();
        }
    }

    /** The play did not work: told, and with auto-source on the next source of the title plays. */
    public void playFailed() {
        release();
        ToastUtil.show(getContext().getString(R.string.detail_play_failed));
        MediaDetailActivity activity = host();
        // The next source follows the activity's current sourceIndex: index 2 of 3 sources gives
        // 3, which is out of range, so nothing switches.
        int next = activity.sourceIndex + 1;
        if (AppState.isAutoSource() && next < activity.sourceAdapter.getItemCount()) {
            new AutoSwitchDialog(getContext()).show();
            // Switches through the same listener a click on the source list uses, passing this
            // view as the clicked view.
            new MediaDetailItemClickListener(activity, 0).onItemClick(activity.sourceAdapter, this, next);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even with no player, so later key presses and speed changes skip player calls.
        prepared = false;
    }

    /** Moves this view over the whole window (android.R.id.content) until back is pressed. */
    public void enterFullScreen() {
        // A second call would overwrite the saved parent with the content view, so it returns
        // early.
        if (fullScreen) {
            return;
        }
        fullScreen = true;
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        ViewGroup content = normalParent.getRootView().findViewById(android.R.id.content);
        // The view must leave its parent before it can be added to content, or addView throws
        // IllegalStateException.
        normalParent.removeView(this);
        content.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Taking focus lets onKeyDown receive the remote's keys.
        requestFocus();
    }

    public void exitFullScreen() {
        fullScreen = false;
        ((ViewGroup) getParent()).removeView(this);
        // Needs a prior enterFullScreen, since normalParent is null until then.
        normalParent.addView(this, normalIndex, normalParams);
        requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!fullScreen) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK -> exitFullScreen();
            case KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_UP -> new PlaySettingDialog(getContext(), true, this).show();
            case KeyEvent.KEYCODE_DPAD_DOWN -> showPlayFilter();
            case KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // A paused or still-preparing player falls to startPlayback, which resumes it or
                // does nothing.
                if (prepared && player.isPlaying()) {
                    player.pause();
                } else {
                    startPlayback();
                }
            }
            case KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (prepared) {
                    // Seeks 10 s from the current position: 60000 ms becomes 50000 or 70000; the
                    // sum is not clamped to the duration.
                    player.seekTo(player.getCurrentPosition() + (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -10000 : 10000));
                }
            }
            default -> {
                return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    /** The episode chooser over the title's lines and episodes; a choice is mirrored on the screen and played. */
    private void showPlayFilter() {
        MediaDetailActivity activity = host();
        // With no detail or no episodes the chooser is not shown.
        if (activity.detail == null || activity.detail.play == null) {
            return;
        }
        PlayFilterDialog dialog = new PlayFilterDialog(getContext(), new PlayListSelectListener(activity) {
            @Override
            public void onPlayListSelected(MediaDetailEntity.PlayListEntity playListEntity, int position) {
                super.onPlayListSelected(playListEntity, position);
                // Picking a line updates the activity's line index and redraws its episode list
                // before any episode is played.
                activity.lineIndex = position;
                activity.showPlayList();
            }

            @Override
            public void onPlayItemSelected(MediaDetailEntity.PlayItemEntity playItemEntity, int position) {
                super.onPlayItemSelected(playItemEntity, position);
                // The record is saved with the line the activity holds at that moment, before the
                // episode plays.
                activity.savePlayRecord(activity.detail, activity.lineIndex, position);
                activity.playItem(playItemEntity, position);
            }
        });
        // Seeds the dialog with the activity's current line and episode so it opens on what is
        // playing.
        dialog.media = activity.detail;
        dialog.lineIndex = activity.lineIndex;
        dialog.lineAdapter.setNewInstance(activity.detail.playList);
        dialog.lineAdapter.setSelectedPosition(activity.lineIndex);
        dialog.binding.lineRv.setVisibility(VISIBLE);
        dialog.playIndex = activity.playIndex;
        dialog.refreshPlayList();
        dialog.showAt(activity.playIndex);
    }

    /** Sizes the picture: 16:9 (show type 1), 4:3 (2) or the video's own (0) inside this view, else filling it. */
    private void applyRatio() {
        if (renderView == null) {
            return;
        }
        int type = GSYVideoType.getShowType();
        float ratio = 0;
        if (type == 1) {
            ratio = 16f / 9;
        } else if (type == 2) {
            ratio = 4f / 3;
        } else if (type == 0 && prepared && player.getVideoHeight() > 0) {
            ratio = player.getVideoWidth() / (float) player.getVideoHeight();
        }
        ViewGroup.LayoutParams params = renderView.getLayoutParams();
        // Starting from MATCH_PARENT on both sides keeps an earlier smaller size from sticking.
        params.width = params.height = LayoutParams.MATCH_PARENT;
        int width = getWidth();
        int height = getHeight();
        // A zero width or height means the view is not laid out yet, so the picture just fills it.
        if (ratio > 0 && width > 0 && height > 0) {
            // A 1920x1080 view at 4:3: 1920 > 1080*1.333 = 1440, so the width becomes 1440; a
            // 1080x1920 view at 16:9 gets a height of 1080/1.778 = 607.
            if (width > height * ratio) {
                params.width = (int) (height * ratio);
            } else {
                params.height = (int) (width / ratio);
            }
        }
        renderView.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the new layout params are set after the current layout pass instead of during
        // it.
        post(this::applyRatio);
    }

    /** Plays the current episode again where it is, with the settings now stored. */
    private void replay() {
        if (url == null) {
            return;
        }
        // The position is kept only when prepared; a player still loading restarts at skip-start.
        play(url, prepared ? player.getCurrentPosition() : 0);
    }

    @Override
    public void onMediaCodecChanged(boolean enabled) {
        replay();
    }

    @Override
    public void onPlayerChanged(int playerType) {
        replay();
    }

    @Override
    public void onRetryPlay() {
        replay();
    }

    @Override
    public void onSpeedChanged(float speed) {
        // Before prepared the call is dropped; the prepared callback applies the stored speed
        // again.
        if (prepared) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public void onVideoSizeChanged(int videoSize) {
        // Stores the show type in GSYVideoType's static state before resizing, so later plays use
        // it too.
        GSYVideoType.setShowType(videoSize);
        applyRatio();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            // The player may be null after release; the next play attaches its own surface.
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(null);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (player != null) {
            player.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (player != null) {
            player.setSurface(null);
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
