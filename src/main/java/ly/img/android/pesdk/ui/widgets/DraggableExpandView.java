package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The expandable part of a panel (the sticker grid, the font list): expanded it shows its
 * content, collapsed it takes no room.
 */
public class DraggableExpandView extends ExpandableView {

    private boolean expanded = true;

    public DraggableExpandView(Context context) {
        super(context);
    }

    public DraggableExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /** Expands the view. */
    public void expand() {
        setExpanded(true);
    }
}
