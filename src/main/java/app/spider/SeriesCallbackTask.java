/*
 * Passes a parsed MediaSeriesEntity to onResult on whatever thread runs it. ModuleFetchTask posts
 * it with codes 0 to 3 for the cartoon, movie, fun and teleplay sections.
 */
package app.spider;

import callback.DataCallback;

import com.bralevio.v2.model.MediaSeriesEntity;

public final class SeriesCallbackTask implements Runnable {

    public final DataCallback callback;
    public final MediaSeriesEntity series;
    public final int taskType;

    public SeriesCallbackTask(DataCallback callback, MediaSeriesEntity series, int taskType) {
        this.taskType = taskType;
        // Every label, default included, stores the same two fields, so the order of the labels
        // has no effect.
        switch (taskType) {
            case 0:
                this.callback = callback;
                this.series = series;
            break;
            default:
                this.callback = callback;
                this.series = series;
            break;
            case 2:
                this.callback = callback;
                this.series = series;
            break;
            case 1:
                this.callback = callback;
                this.series = series;
            break;
        }
    }

    @Override
    public void run() {
        // Each code makes the same onResult call; the code only records which section produced the
        // series.
        switch (taskType) {
            default:
                this.callback.onResult(this.series);
            break;
            case 0:
                this.callback.onResult(this.series);
            break;
            case 2:
                this.callback.onResult(this.series);
            break;
            case 1:
                this.callback.onResult(this.series);
            break;
        }
    }
}
