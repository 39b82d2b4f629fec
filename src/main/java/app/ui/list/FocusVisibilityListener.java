/*
 * Shows or hides three text views of a list item as it gains or loses focus. Kinds 0 to 3 read a
 * MediaItemEntity and kind 4 a HistoryEntity. All apply one rule: the state and actor views appear
 * only when focused and their text is non-empty, while the name view hides only when unfocused
 * with an empty name. The first constructor stores whatever kind it is given; the second always
 * uses 4.
 */
package app.ui.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bralevio.v2.model.HistoryEntity;
import com.bralevio.v2.model.MediaItemEntity;

public final class FocusVisibilityListener implements View.OnFocusChangeListener {
   public final int kind;
   /**
    * Held as Object and cast in onFocusChange to MediaItemEntity or HistoryEntity according to
    * kind.
    */
   public final Object entity;
   public final TextView stateView;
   public final TextView nameView;
   public final TextView actorView;


    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                MediaItemEntity item = (MediaItemEntity) entity;
                // Example: state "x" with focus gained gives VISIBLE; losing focus or an empty
                // state gives GONE.
                stateView.setVisibility(!TextUtils.isEmpty(item.state) && hasFocus ? View.VISIBLE : View.GONE);
                // Stays visible while focused even when the name is empty; when unfocused it stays
                // visible only if the name has text.
                nameView.setVisibility(TextUtils.isEmpty(item.name) && !hasFocus ? View.GONE : View.VISIBLE);
                actorView.setVisibility(!TextUtils.isEmpty(item.actor) && hasFocus ? View.VISIBLE : View.GONE);
                break;
            }
            case 1: {
                MediaItemEntity item = (MediaItemEntity) entity;
                stateView.setVisibility(!TextUtils.isEmpty(item.state) && hasFocus ? View.VISIBLE : View.GONE);
                nameView.setVisibility(TextUtils.isEmpty(item.name) && !hasFocus ? View.GONE : View.VISIBLE);
                actorView.setVisibility(!TextUtils.isEmpty(item.actor) && hasFocus ? View.VISIBLE : View.GONE);
                break;
            }
            case 2: {
                MediaItemEntity item = (MediaItemEntity) entity;
                stateView.setVisibility(!TextUtils.isEmpty(item.state) && hasFocus ? View.VISIBLE : View.GONE);
                nameView.setVisibility(TextUtils.isEmpty(item.name) && !hasFocus ? View.GONE : View.VISIBLE);
                actorView.setVisibility(!TextUtils.isEmpty(item.actor) && hasFocus ? View.VISIBLE : View.GONE);
                break;
            }
            case 3: {
                MediaItemEntity item = (MediaItemEntity) entity;
                stateView.setVisibility(!TextUtils.isEmpty(item.state) && hasFocus ? View.VISIBLE : View.GONE);
                nameView.setVisibility(TextUtils.isEmpty(item.name) && !hasFocus ? View.GONE : View.VISIBLE);
                actorView.setVisibility(!TextUtils.isEmpty(item.actor) && hasFocus ? View.VISIBLE : View.GONE);
                break;
            }
            // Reached for kind 4 from the HistoryEntity constructor and for any other kind not
            // matched above.
            default:
                HistoryEntity history = (HistoryEntity) entity;
                // The "see more" entry keeps its views unchanged
                if (!"查看更多".equals(history.name)) {
                    // History items fill the state view from sourceName rather than a state field.
                    stateView.setVisibility(!TextUtils.isEmpty(history.sourceName) && hasFocus ? View.VISIBLE : View.GONE);
                    nameView.setVisibility(TextUtils.isEmpty(history.name) && !hasFocus ? View.GONE : View.VISIBLE);
                    actorView.setVisibility(!TextUtils.isEmpty(history.actor) && hasFocus ? View.VISIBLE : View.GONE);
                    break;
                }
                break;
        }
    }

    public FocusVisibilityListener(TextView stateView, MediaItemEntity entity, TextView nameView, TextView actorView, int kind) {
        this.kind = kind;

        // Every branch assigns the same four fields, so the kind passed in only affects which case
        // of onFocusChange runs.
        if (kind != 1) {
            if (kind != 2) {
                this.stateView = stateView;
                this.entity = entity;
                this.nameView = nameView;
                this.actorView = actorView;
            } else {
                this.stateView = stateView;
                this.entity = entity;
                this.nameView = nameView;
                this.actorView = actorView;
            }
        } else {
            this.stateView = stateView;
            this.entity = entity;
            this.nameView = nameView;
            this.actorView = actorView;
        }
    }

    public FocusVisibilityListener(HistoryEntity entity, TextView stateView, TextView nameView, TextView actorView) {
        this.kind = 4;
        this.entity = entity;
        this.stateView = stateView;
        this.nameView = nameView;
        this.actorView = actorView;
    }
}
