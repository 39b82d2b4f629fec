package com.bralevio.v2.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView for remote-control focus: it remembers the item that last had (or was given) the
 * focus, tells a listener when an item gets the focus, keeps the focused item offsetStart/offsetEnd
 * away from its edges (with a TvLinearLayoutManager) and puts horizontalSpacing/verticalSpacing
 * between items along its scroll direction.
 */
public class TvRecyclerView extends RecyclerView {
    public int offsetStart;
    public int offsetEnd;
    public int verticalSpacing;
    public int horizontalSpacing;

    private OnItemListener itemListener;
    private View focusView;
    private int pendingPosition = NO_POSITION;
    private boolean pendingFocus;

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // Position 0 and views without a position get no gap. The gap goes before each
                // later item, so gaps fall only between items.
                if (parent.getChildAdapterPosition(view) <= 0) return;
                if (getLayoutManager().canScrollHorizontally()) {
                    outRect.left = horizontalSpacing;
                } else {
                    outRect.top = verticalSpacing;
                }
            }
        });
    }

    public void setOnItemFocusChangeListener(OnItemListener listener) {
        this.itemListener = listener;
    }

    /** The item that last got the focus or was selected; null before any. */
    public View getFocusView() {
        return focusView;
    }

    /** Scrolls to position; once laid out, that item becomes the focus view and, if requestFocus, takes the focus. */
    public void setSelection(int position, boolean requestFocus) {
        pendingPosition = position;
        pendingFocus = requestFocus;
        scrollToPosition(position);
    }

    public static void selectPosition(TvRecyclerView view, int position, boolean requestFocus) {
        view.setSelection(position, requestFocus);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first layout after setSelection acts. The pending position is cleared even when
        // that item is not laid out, so it is not retried.
        if (pendingPosition == NO_POSITION) return;
        ViewHolder holder = findViewHolderForAdapterPosition(pendingPosition);
        pendingPosition = NO_POSITION;
        if (holder == null) return;
        focusView = holder.itemView;
        if (pendingFocus) focusView.requestFocus();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Checked before super, which changes the focused child. The listener fires only when the
        // focus moves to another item.
        boolean newItem = getFocusedChild() != child;
        super.requestChildFocus(child, focused);
        focusView = child;
        if (newItem && itemListener != null) {
            itemListener.onItemSelected(this, child, getChildAdapterPosition(child));
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        // callers point next-focus ids of other views at getFocusView().getId()
        if (child.getId() == NO_ID) child.setId(View.generateViewId());
    }

    /** Told when an item of the list gets the focus. */
    public abstract static class OnItemListener {
        public abstract void onItemSelected(TvRecyclerView parent, View itemView, int position);
    }

    /** A LinearLayoutManager that scrolls a focused item to within the list's offsetStart/offsetEnd. */
    public static class TvLinearLayoutManager extends LinearLayoutManager {

        public TvLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                     boolean immediate, boolean focusedChildVisible) {
            TvRecyclerView list = (TvRecyclerView) parent;
            boolean horizontal = getOrientation() == HORIZONTAL;
            int start = horizontal ? getDecoratedLeft(child) : getDecoratedTop(child);
            int end = horizontal ? getDecoratedRight(child) : getDecoratedBottom(child);
            int first = (horizontal ? getPaddingLeft() : getPaddingTop()) + list.offsetStart;
            int last = (horizontal ? getWidth() - getPaddingRight() : getHeight() - getPaddingBottom()) - list.offsetEnd;
            // Example: with first=40 and last=1000, an item at 1010–1100 scrolls min(100,
            // 970)=100, so its end meets last. An item at 100–1300 scrolls 60, so its start stays
            // at first.
            int distance = start < first ? start - first : end > last ? Math.min(end - last, start - first) : 0;
            // false tells RecyclerView that nothing scrolled.
            if (distance == 0) return false;
            int dx = horizontal ? distance : 0;
            int dy = horizontal ? 0 : distance;
            if (immediate) {
                parent.scrollBy(dx, dy);
            } else {
                parent.smoothScrollBy(dx, dy);
            }
            return true;
        }
    }
}
