/*
 * Deferred action on PlayFilterDialog's playListRv. position and kind are fixed at construction,
 * but binding is read only when run() executes, so the binding must exist by then.
 */
package app.dialog;

/**
 * Deferred scroll of playListRv: kind 0 selects and focuses the position, any other value only scrolls
 * to it.
 */
public final class DetailScrollTask implements Runnable {
    public final int kind;
    public final PlayFilterDialog owner;
    /**
     * Adapter position in playListRv; it is passed on unchecked, so it must lie within the list.
     */
    public final int position;

    public DetailScrollTask(PlayFilterDialog owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    public final void run() {
        switch (this.kind) {
            case 0: {
                PlayFilterDialog dialog = this.owner;
                int target = this.position;
                dialog.binding.playListRv.setSelection(target, true);
                return;
            }
            default: {
                PlayFilterDialog dialog = this.owner;
                int target = this.position;
                dialog.binding.playListRv.scrollToPosition(target);
                return;
            }
        }
    }
}
