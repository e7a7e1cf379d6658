/*
 * Horizontal RecyclerView for option panels. It starts with an empty ItemAdapter and a horizontal
 * LinearLayoutManager, can animate item changes, and scrolls to items with smooth scrollers whose
 * timing does not depend on distance. On detach it stores its adapter in detachedAdapter, and on
 * reattach it puts it back if no other adapter was set in between, so a list that is re-added
 * shows the same items. Flings run at half speed and only single-pointer touch events are handled.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.evterex.R;
import app.ui.panel.list.ItemAdapter;
import app.ui.panel.list.OptionPanel;
import app.ui.panel.list.PanelItem;
import sdk.editor.core.modules.ui.animation.ListItemAnimator;

import common.util.math.MathUtils;

public class HorizontalListView extends RecyclerView {

    /**
     * Event time that onTouchEvent refuses in every instance; -1 matches no real event time.
     */
    public static long lastEventTime = -1;
    /**
     * Read from the animateItems XML attribute; the constructor uses it to choose whether a
     * ListItemAnimator is installed.
     */
    public boolean animateItems = false;
    /**
     * The manager created in the constructor, kept with its concrete type so
     * scrollToItemWithOffset can call scrollToPositionWithOffset.
     */
    public LinearLayoutManager layoutManager;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings({"deprecation", "MagicNumber"})
    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        super.setAdapter(new ItemAdapter());

        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HorizontalListView,
                    defStyleAttr, 0);
            try {
                animateItems = ta.getBoolean(R.styleable.HorizontalListView_animateItems, animateItems);
            } finally {
                ta.recycle();
            }
        }

        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(HORIZONTAL);
        lm.setItemPrefetchEnabled(true);

        // Prefetches 6 items when this list sits inside another scrolling RecyclerView.
        lm.setInitialPrefetchItemCount(6);

        setNestedScrollingEnabled(true);

        layoutManager = lm;
        setLayoutManager(lm);

        if (animateItems) {
            RecyclerView.ItemAnimator animator = new ListItemAnimator();
            animator.setAddDuration(300);
            // A change duration of 0 makes content updates instant, while adds, moves and removes
            // animate for 300 ms.
            animator.setChangeDuration(0);

            animator.setMoveDuration(300);
            animator.setRemoveDuration(300);
            setItemAnimator(animator);
        } else {
            setItemAnimator(null);
        }
    }

    @Override
    @Deprecated
    public void setAdapter(final RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
    }

    public void setAdapter(final OptionPanel adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Smooth-scrolls so the item after of comes into view, capped at the last position; if of is
     * not in the data source, indexOf gives -1 and the target becomes 0. Nothing happens while no
     * children are laid out, and adapters other than OptionPanel are ignored.
     */
    public void scrollToNext(@NonNull PanelItem of) {
        final RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof OptionPanel) {
            OptionPanel optionPanel = (OptionPanel) adapter;
            int to = optionPanel.dataSource.getItems().indexOf(of);

            if (getChildCount() > 0) {
                scrollToIndex(Math.min(to + 1 , optionPanel.getItemCount() - 1), false);
            }
        }
    }

    /**
     * Jumps without animation so that of sits pixel pixels from the list's start edge; the
     * position comes from the OptionPanel's data source, and other adapters are ignored.
     */
    public void scrollToItemWithOffset(@NonNull PanelItem of, int pixel) {
        final RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof OptionPanel) {
            OptionPanel optionPanel = (OptionPanel) adapter;
            int to = optionPanel.dataSource.getItems().indexOf(of);

            layoutManager.scrollToPositionWithOffset(to, pixel);
        }
    }

    /**
     * Sends every plain smooth scroll through the non-centering item scroller, so all such scrolls
     * share the same short timing.
     */
    @Override
    public void smoothScrollToPosition(final int position) {
        scrollToIndex(position, false);
    }

    /**
     * With centered true the item's middle lines up with the list's middle; with false
     * LinearSmoothScroller's default alignment scrolls only far enough to show the item.
     */
    public void scrollToIndex(final int position, final boolean centered) {
        RecyclerView.SmoothScroller smoothScroller;

        if (centered) {
            smoothScroller = new CenterSmoothScroller(getContext());
        } else {
            smoothScroller = new ItemSmoothScroller(getContext());
        }

        smoothScroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(smoothScroller);
    }

    /**
     * Halving the horizontal velocity shortens flings; the vertical velocity passes through
     * unchanged.
     */
    @Override
    public boolean fling(final int velocityX, final int velocityY) {
        return super.fling((int) (velocityX * 0.5), velocityY);
    }

    @Override
    public void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed,
                               final int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        MathUtils.trace("NestedScroll", target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    /**
     * The adapter the list had when it left the window: a tool's panel hidden under one of its
     * option panels takes its view out of the window and puts it back, and its list shows the
     * same items again.
     */
    public RecyclerView.Adapter detachedAdapter;

    /**
     * Restores the stored adapter only if none was set while the list was detached, then drops the
     * reference so it does not outlive one detach cycle.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getAdapter() == null && detachedAdapter != null) {
            super.setAdapter(detachedAdapter);
        }
        detachedAdapter = null;
    }

    @Override
    public void onDetachedFromWindow() {
        // The adapter is stored before it is cleared; clearing it lets the list release its views
        // while it is off the window.
        detachedAdapter = getAdapter();
        setAdapter(null);
        super.onDetachedFromWindow();
    }

    /**
     * Multi-touch events and events whose time matches lastEventTime return false without reaching
     * RecyclerView, so they are not consumed.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        return lastEventTime != e.getEventTime() &&
                e.getPointerCount() == 1 && super.onTouchEvent(e);

    }

    @Override
    public void onNestedScrollAccepted(final View child, final View target, final int axes) {
        super.onNestedScrollAccepted(child, target, axes);

        MathUtils.trace("NestedScrollAccepted", child, target, axes);
    }

    public static class CenterSmoothScroller extends ItemSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(final int viewStart, final int viewEnd, final int boxStart,
                                    final int boxEnd,
                                    final int snapPreference) {
            // Offset that moves the view's center onto the box's center; box 0..1000 and view
            // 100..300 give 500 - 200 = 300 px. snapPreference is ignored.
            return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
        }

    }

    public static class ItemSmoothScroller extends LinearSmoothScroller {

        public ItemSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateTimeForScrolling(final int dx) {
            return dx < 1 ? 5 : 60;
        }

    }

}
