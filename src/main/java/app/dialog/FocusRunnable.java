/*
 * When run, moves focus to one of a SystemTipsDialog's two buttons, so the focus change can be
 * posted to run later.
 */
package app.dialog;

public final class FocusRunnable implements Runnable {
    public final int mode;
    public final SystemTipsDialog dialog;

    @Override
    public final void run() {
        // Mode 0 focuses tvLeft; every other value, including 1, focuses tvRight.
        switch (mode) {
            case 0:
                dialog.binding.tvLeft.requestFocus();
                return;
            default:
                dialog.binding.tvRight.requestFocus();
                return;
        }
    }

    public FocusRunnable(SystemTipsDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }
}
