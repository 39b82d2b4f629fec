/*
 * Reports step-of-total progress and a boolean result with a file.
 */
package app.callback;

import java.io.File;

/**
 * 进度回调 结果
 */
public interface StepResultListener {

    void onStep(int steps, int total);

    void result(boolean result, File file);
}
