/*
 * A RecyclerView that, at construction, gets a new ItemAdapter, a vertical LinearLayoutManager
 * kept in the public layoutManager field, and no item animator.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.panel.list.ItemAdapter;
import app.ui.panel.list.OptionPanel;

/**
 * The vertical counterpart of HorizontalListView: the font panel's large list of font previews,
 * shown when its expand view is pulled open.
 */
public class VerticalListView extends RecyclerView {

    public LinearLayoutManager layoutManager;

    public VerticalListView(Context context) {
        this(context, null);
    }

    public VerticalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setAdapter(new ItemAdapter());
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(VERTICAL);
        layoutManager = lm;
        setLayoutManager(lm);
        // With a null animator, item inserts, removals and changes are applied at once with no
        // default animation.
        setItemAnimator(null);
    }

    /**
     * Hands the OptionPanel to RecyclerView.setAdapter, replacing the ItemAdapter installed by the
     * constructor.
     */
    public void setAdapter(final OptionPanel adapter) {
        super.setAdapter(adapter);
    }
}
