/*
 * Adds the h_22 dimension as space above and below every list item; the value is read once, as
 * whole pixels, when the decoration is built.
 */
package app.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralevio.v2.R;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingDecoration(SourceMenuDialog sourceMenuDialog) {
        spacing = (int) sourceMenuDialog.context.getResources().getDimension(R.dimen.h_22);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Each item gets both margins, so two neighbouring items are two spacings apart; for
        // example, 22 px gives a 44 px gap.
        outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
