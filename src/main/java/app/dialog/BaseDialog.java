package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Base of the app's dialogs: the constructor sets the content view from createContentView(), so a
 * subclass constructor can use the views (its binding) right after super(...).
 */
public abstract class BaseDialog extends Dialog {
    public final Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // This runs before the subclass's field initialisers. Any field with an initialiser would
        // overwrite what createContentView set.
        setContentView(createContentView());
    }

    /** Inflates the content (and sets the subclass's binding); runs before the subclass constructor body. */
    public abstract View createContentView();
}
