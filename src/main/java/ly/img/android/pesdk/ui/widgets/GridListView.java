/*
 * Vertical grid RecyclerView whose column count comes from the available width. The constructor
 * reads an optional spanSize dimension from XML, installs an empty ItemAdapter and a
 * GridAutofitLayoutManager, and turns item animations off. The layout manager divides the padded
 * width by spanSize at the first layout that has a nonzero size.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evterex.R;
import app.ui.panel.list.ItemAdapter;

public class GridListView extends RecyclerView{

    public GridListView(Context context) {
        this(context, null);
    }

    public GridListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without XML attributes nothing is read and spanSize falls back to -1, which the layout
        // manager turns into 48dp.
        final TypedArray ta = attrs == null ? null :
                context.getTheme().obtainStyledAttributes(attrs,
                        R.styleable.GridListView, defStyleAttr, 0);

        final int spanSize =
                ta == null ? -1 : ta.getDimensionPixelSize(R.styleable.GridListView_spanSize, -1);
        if (ta != null) {
            ta.recycle();
        }

        setHasFixedSize(true);
        setAdapter(new ItemAdapter());

        GridLayoutManager lm = new GridAutofitLayoutManager(getContext(), spanSize);
        lm.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(lm);

        setItemAnimator(null);
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the adapter recycles its views; nothing restores it, so the grid is empty if it
        // is attached again.
        setAdapter(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
    }

    public class GridAutofitLayoutManager extends GridLayoutManager {
        public int spanSize;
        /**
         * Whether the span count still has to be computed from the available space.
         */
        public boolean needsSpanCount = true;

        /**
         * Starts with one span. A spanSize of 0 or less becomes 48dp in pixels, which is 144 px at
         * density 3.
         */
        public GridAutofitLayoutManager(Context context, int spanSize) {
            super(context, 1);

            if (spanSize <= 0) {
                float dpHeight = 48;
                spanSize = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpHeight,
                        context.getResources().getDisplayMetrics());
            }

            // The field starts at 0, so any positive size is stored here and marks the span count
            // for computing.
            if (spanSize > 0 && spanSize != this.spanSize) {
                this.spanSize = spanSize;
                needsSpanCount = true;
            }
        }

        /**
         * Computes the span count once, when a positive size is known. A width of 1080 with 24 px
         * padding on each side and spanSize 144 gives 1032 / 144 = 7 columns; integer division
         * drops the remainder, and one span is kept when the space is smaller than spanSize.
         * needsSpanCount is not set again here, so a later width change keeps the first count.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            final int width = getWidth();
            final int height = getHeight();
            if (needsSpanCount && spanSize > 0 && width > 0 && height > 0) {
                int orientation = getOrientation();

                int totalSpace;
                if (orientation == VERTICAL) {
                    totalSpace = width - getPaddingRight() - getPaddingLeft();
                } else {
                    totalSpace = height - getPaddingTop() - getPaddingBottom();
                }

                totalSpace /= spanSize;
                totalSpace = Math.max(1, totalSpace);
                setSpanCount(totalSpace);
                needsSpanCount = false;
            }

            super.onLayoutChildren(recycler, state);
        }
    }

}
