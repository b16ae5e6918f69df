// Small replacement for the swipeable-recyclerview library (not served by this build's registry),
// written from this app's calls: a horizontal swipe over a row, where the listener allows it,
// dismisses that row.
package com.github.brnunes.swipeablerecyclerview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeableRecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {
    private final SwipeListener swipeListener;
    private final int touchSlop;
    private float downX, downY;
    private int downPosition = RecyclerView.NO_POSITION;
    private boolean swiping;

    public SwipeableRecyclerViewTouchListener(RecyclerView recyclerView, SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
    }

    /**
     * Takes the gesture over once it moves sideways more than up or down, so the row under it is
     * not clicked as well.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            swiping = false;
            View row = recyclerView.findChildViewUnder(downX, downY);
            downPosition = row == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(row);
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && downPosition != RecyclerView.NO_POSITION) {
            float dx = e.getX() - downX;
            swiping = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)
                    && (dx < 0 ? swipeListener.canSwipeLeft(downPosition) : swipeListener.canSwipeRight(downPosition));
        }
        return swiping;
    }

    /** A swipe that ends past a quarter of the list's width dismisses its row. */
    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = e.getX() - downX;
            if (Math.abs(dx) > recyclerView.getWidth() / 4f) {
                int[] reverseSortedPositions = {downPosition};
                if (dx < 0) {
                    swipeListener.onDismissedBySwipeLeft(recyclerView, reverseSortedPositions);
                } else {
                    swipeListener.onDismissedBySwipeRight(recyclerView, reverseSortedPositions);
                }
            }
        }
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            downPosition = RecyclerView.NO_POSITION;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface SwipeListener {
        boolean canSwipeLeft(int position);

        boolean canSwipeRight(int position);

        void onDismissedBySwipeLeft(RecyclerView recyclerView, int[] reverseSortedPositions);

        void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions);
    }
}
