/*
 * Overlay that shows export progress. It inflates a spinner layout, registers itself with the
 * context's StateHandler, and sets its text from a ProgressState. updateIndeterminate also shows
 * or hides the view, while updateProgress changes only the text. A failed registration is rethrown
 * unchecked, so the constructor fails.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ly.img.android.pesdk.backend.model.state.ProgressState;

import app.state.events.StateHandler;
import editor.preview.base.StateRelativeLayout;
import com.evterex.R;
import sdk.editor.core.modules.ui.activity.EditorActivity;

public class ProgressView extends StateRelativeLayout {

    public TextView progressText;
    public Resources resources;

    public ProgressView(Context context) {
        this(context, null, 0);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resources = getResources();
        View inflate = EditorActivity.inflaterOf(getContext()).inflate(
                R.layout.brivatix_popup_activity_spinner,
                this);
        progressText = inflate.findViewById(R.id.progress);
        try {
            // Registration is skipped in the layout editor's preview.
            if (!isInEditMode()) {
                StateHandler.from(getContext()).registrar.register(this);
            }
        } catch (StateHandler.StateAttachException e) {
            throw new RuntimeException(e);
        }
    }

    public void updateProgress(ProgressState state) {
        if (state.isExporting()) {
            // Cuts progress to one decimal place: 0.4567 becomes 456 and then 45.6, shown as
            // 45.6%, and 1.0 shows as 100.0%. Nothing changes when no export is running.
            float percent = ((int) (state.progressTracker.getProgress() * 1000)) / 10f;

            String progressText = percent + "%";

            CharSequence description = resources.getString(
                    R.string.pesdk_editor_text_exportProgress, progressText);

            this.progressText.setText(description);
        }
    }

    /**
     * While exporting, the text says the progress is unknown; otherwise the whole view is hidden
     * with GONE.
     */
    public void updateIndeterminate(ProgressState state) {
        if (state.isExporting()) {
            progressText.setText(R.string.pesdk_editor_text_exportProgressUnknown);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
