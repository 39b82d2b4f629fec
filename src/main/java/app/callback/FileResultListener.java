package app.callback;

import java.io.File;

/**
 * 文件结果回调
 */
public interface FileResultListener {

    /**
     * 回调
     *
     * @param success success
     * @param file    File
     */
    void result(boolean success, File file);
}
