package app.callback;

/**
 * 播放器回调
 */
public interface PlayerListener {

    /**
     * 缓存
     * @param percent 进度
     */
    void onBufferingUpdate(int percent);

    /**
     * 完成准备
     */
    void onPrepared();

    /**
     * 播放信息
     */
    void onInfo(int what, int extra);

    /**
     * 自动播放完成
     */
    void onAutoCompletion();

    /**
     * 完成播放
     */
    void onCompletion();

    /**
     * 关闭全屏
     */
    void onBackFullscreen();

    /**
     * 视频尺寸变化
     */
    void onVideoSizeChanged();

    /**
     * 暂停
     */
    void onVideoPause();

    /**
     * 恢复播放
     */
    void onVideoResume();

    /**
     * 拖动完成
     */
    void onSeekComplete();

    /**
     * 恢复播放
     */
    void onVideoResume(boolean seek);

    /**
     * 播放错误
     * @param what 错误状态
     * @param extra 附加数据
     */
    void onError(int what, int extra);
}
