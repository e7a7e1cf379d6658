package ly.img.android.pesdk.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

import com.evterex.R;

import app.image.transform.MotionTracker;
import app.image.transform.TaskExecutor;
import app.layer.render.VisibilityLayer;
import app.sdk.core.editor.ui.Ids;
import app.ui.root.ConfirmDialogView;
import app.state.events.StateEventListener;
import app.state.events.StateHandler;
import ui.camera.ThemeAwareActivity;

/**
 * The photo editor screen that PhotoEditorBuilder starts: shows the source image of the load
 * settings and, on accept or save, exports the edited image through the save settings and returns
 * its uri under RESULT_IMAGE_URI with RESULT_OK. Cancel and close return RESULT_CANCELED.
 * PhotoEditorListener relays the editor's menu events to onAcceptClicked, onCancelClicked,
 * onCloseClicked, saveImage and reloadPreview (image rect changed).
 * <p>
 * Below the photo, the tool container shows the panel on top of the menu's tool stack
 * (UiStateMenu): the main menu, or the tool chosen from it. While a tool is open, accept keeps its
 * changes (a step of the main history) and cancel reverts them; both return to the main menu.
 */
public class PhotoEditorActivity extends ThemeAwareActivity implements EditorSaveSettings.ExportListener {

    /** Extra of the result intent holding the uri of the exported image. */
    public static final String RESULT_IMAGE_URI = "RESULT_IMAGE_URI";

    public ImageView imageView;
    public View progressView;
    public View acceptButton;
    public View cancelButton;
    /** Set while an export runs, so a second accept or save does not start another one. */
    public boolean exporting = false;
    /**
     * Set while cancel leaves a tool: the panel is told it is left without its changes (the text
     * and text design inputs then add no layer, the sticker list drops its selection).
     */
    public boolean leavingCanceled = false;

    public ViewGroup toolContainer;
    public UiStateMenu menuState;
    public HistoryState historyState;
    /** The panel shown in the tool container. */
    public AbstractToolPanel shownPanel;
    /** The panels attached to the tool container: the one shown and the tools hidden under it. */
    public final List<AbstractToolPanel> attachedPanels = new ArrayList<>();
    /** The open tool's settings as they were when it was entered; cancel restores them. */
    public final Map<Class<? extends Settings>, Settings.SettingsSnapshot> toolEnterState = new HashMap<>();
    /** The enter state of each open tool's panel, kept while an option panel is open above it. */
    public final Map<AbstractToolPanel, Map<Class<? extends Settings>, Settings.SettingsSnapshot>> panelEnterStates = new HashMap<>();

    public final StateEventListener<UiStateMenu.Event> toolStackListener = new StateEventListener<UiStateMenu.Event>() {
        @Override
        public void onEvent(UiStateMenu.Event event) {
            if (event == UiStateMenu.Event.TOOL_STACK_CHANGED) {
                showCurrentPanel();
            }
        }
    };

    /** The photo as the stage shows it; the colour pipette picks its colours from it. */
    public Bitmap previewBitmap;

    /**
     * The stage is the preview bitmap in an ImageView, not a GL preview whose frame the pipette
     * reads back: a new pick point takes its colour from the preview, where the image rect shows it.
     */
    public final StateEventListener<ColorPipetteState.PipetteEvent> pipetteListener = new StateEventListener<ColorPipetteState.PipetteEvent>() {
        @Override
        public void onEvent(ColorPipetteState.PipetteEvent event) {
            if (event == ColorPipetteState.PipetteEvent.POSITION) {
                ColorPipetteState pipette = getSettings().getStateModel(ColorPipetteState.class);
                pipette.pickColor(previewBitmap, getSettings().getStateModel(EditorShowState.class).imageRect);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brivatix_activity_photo_editor);
        imageView = findViewById(R.id.brivatix_editor_image);
        progressView = findViewById(R.id.brivatix_editor_progress);
        acceptButton = findViewById(R.id.brivatix_editor_accept);
        cancelButton = findViewById(R.id.brivatix_editor_cancel);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAcceptClicked();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });

        StateHandler stateHandler = getSettings();
        // The editor's listeners (PhotoEditorListener) get this activity for the menu events.
        stateHandler.registrar.register(this);

        // The show state is ready now, so the load settings may read the source image's info.
        EditorShowState showState = stateHandler.getStateModel(EditorShowState.class);
        showState.isReady = true;
        showState.dispatchEvent(EditorShowState.ShowStateEvent.IS_READY);
        stateHandler.getStateModel(EditorLoadSettings.class).scheduleImageLoad(showState);

        // The photo's view is the editor's stage: its size is the canvas the image rect is fitted
        // into (the layers, e.g. the brush, draw and take touches in that rect).
        final EditorShowState stageState = showState;
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    stageState.canvasRect.set(0, 0, right - left, bottom - top);
                    stageState.dispatchEvent(EditorShowState.ShowStateEvent.CHANGE_SIZE);
                }
            }
        });

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return dispatchLayerTouch(event);
            }
        });

        toolContainer = findViewById(R.id.toolPanelContainer);
        historyState = stateHandler.getStateModel(HistoryState.class);
        menuState = stateHandler.getStateModel(UiStateMenu.class);
        menuState.addEventListener(toolStackListener);
        stateHandler.getStateModel(ColorPipetteState.class).addEventListener(pipetteListener);
        showCurrentPanel();

        reloadPreview();
    }

    /**
     * A touch on the stage goes to the active layer (a UI layer such as the colour pipette), else
     * to the selected one (the brush while its panel is open), in the stage's coordinates, in
     * which the image rect lies. The start and end of the gesture are told to the show state's
     * listeners first (the brush panel records a stroke as an undo step on its end).
     */
    public boolean dispatchLayerTouch(MotionEvent event) {
        StateHandler stateHandler = getSettings();
        EditorShowState showState = stateHandler.getStateModel(EditorShowState.class);
        LayerListSettings layerList = stateHandler.getStateModel(LayerListSettings.class);
        MotionTracker touch = MotionTracker.obtain(event, new Matrix(), false);
        if (touch.dirty) {
            showState.dispatchEvent(EditorShowState.ShowStateEvent.LAYER_TOUCH_START);
        } else if (touch.isActionUp()) {
            showState.dispatchEvent(EditorShowState.ShowStateEvent.LAYER_TOUCH_END);
        }
        LayerListSettings.LayerSettings layer = layerList.activeLayer != null ? layerList.activeLayer : layerList.selectedLayer;
        if (layer != null) {
            stageLayer(layer);
            layer.getRenderer().setEffect(touch);
        }
        touch.recycle();
        return true;
    }

    /**
     * What the GL preview's layer pass does for a layer on each frame, which this stage has not:
     * the stage's size as the layer's view (a dragged sticker keeps its centre inside it) and, the
     * first time, its render set up (a sticker then reads its image's size, by which it tells a
     * drag from a pull at its handles).
     */
    public void stageLayer(LayerListSettings.LayerSettings layer) {
        if (layer != null && layer.getRenderer() instanceof VisibilityLayer) {
            VisibilityLayer view = (VisibilityLayer) layer.getRenderer();
            view.viewRect.set(0, 0, imageView.getWidth(), imageView.getHeight());
            if (view.needsInit) {
                view.initRender();
                view.needsInit = false;
            }
        }
    }

    /**
     * Whether an option panel of a tool is open above the tool (e.g. the brush's colour).
     */
    public boolean isOptionOpen() {
        return menuState != null && menuState.toolStack.size() > 2;
    }

    /**
     * Whether a tool is open above the main menu.
     */
    public boolean isToolOpen() {
        return menuState != null && menuState.toolStack.size() > 1;
    }

    /**
     * Shows the panel on top of the tool stack in the tool container, in place of the one shown
     * before. Entering a tool records its settings, for cancel and for its undo history.
     */
    public void showCurrentPanel() {
        // A panel that leaves can change the tool stack again (a text added as its input leaves
        // selects the new layer, whose options the menu then opens; a sticker's options clear the
        // selection, which shows the main menu): that change is shown once this one is done.
        if (showingPanel) {
            showPanelAgain = true;
            return;
        }
        showingPanel = true;
        // a layer selected (a sticker just added) is on the stage before it is touched
        stageLayer(getSettings().getStateModel(LayerListSettings.class).selectedLayer);
        try {
            do {
                showPanelAgain = false;
                showPanelOnTop();
            } while (showPanelAgain);
        } finally {
            showingPanel = false;
        }
    }

    /** Whether showCurrentPanel is at work, and whether the tool stack changed meanwhile. */
    public boolean showingPanel, showPanelAgain;

    public void showPanelOnTop() {
        AbstractToolPanel panel = menuState.getCurrentPanel();
        if (panel == shownPanel) {
            return;
        }
        // The options of a selected text, text design or sticker, left for one of their option
        // panels (the text's colour or font), stay attached under it, hidden, and keep the
        // selection the option edits; a panel that is no longer on the stack, the main menu and
        // the other tools are detached.
        List<AbstractToolPanel> openPanels = menuState.getOpenPanels();
        boolean spriteSelected = getSettings().getStateModel(LayerListSettings.class).selectedLayer instanceof SpriteLayerSettings;
        // So does any tool whose layer is selected (the brush, left for its colour): detached, it
        // would leave its layer, and the menu shows the main menu when no layer is selected.
        LayerListSettings.LayerSettings selectedLayer = getSettings().getStateModel(LayerListSettings.class).selectedLayer;
        spriteSelected |= selectedLayer != null && selectedLayer.getSettingsName() != null;
        for (Iterator<AbstractToolPanel> it = attachedPanels.iterator(); it.hasNext(); ) {
            AbstractToolPanel attached = it.next();
            if (attached == panel) {
                continue;
            }
            int index = openPanels.indexOf(attached);
            if (spriteSelected && panel != null && index >= 1 && index < openPanels.indexOf(panel)) {
                attached.setViewVisible(false);
            } else {
                attached.detach(leavingCanceled);
                it.remove();
            }
        }
        shownPanel = panel;
        toolEnterState.clear();
        if (panel == null) {
            return;
        }
        // Back from an option panel (the brush's colour) to its tool: the tool keeps the state it
        // was entered with, for its cancel.
        panelEnterStates.keySet().retainAll(menuState.getOpenPanels());
        Map<Class<? extends Settings>, Settings.SettingsSnapshot> enterState = panelEnterStates.get(panel);
        if (enterState != null) {
            toolEnterState.putAll(enterState);
        } else if (isToolOpen()) {
            Class<? extends Settings>[] toolSettings = panel.getHistorySettings();
            historyState.keepInitialState(toolSettings);
            for (Class<? extends Settings> settingsClass : toolSettings) {
                toolEnterState.put(settingsClass, new Settings.SettingsSnapshot(getSettings().getSettings(settingsClass)));
            }
            panel.saveLocalState();
            panelEnterStates.put(panel, new HashMap<>(toolEnterState));
        }
        // The panel's controller (MenuToolController, AdjustmentToolController, ...) keeps its undo
        // and redo buttons in line with the history.
        if (attachedPanels.contains(panel)) {
            panel.setViewVisible(true);
        } else {
            // Listed before it attaches: a panel that opens another tool as it attaches (the frame
            // options without a frame open the frame list) is then kept under it, hidden.
            attachedPanels.add(panel);
            panel.attach(toolContainer);
        }
    }

    @Override
    public void onDestroy() {
        if (editorSettings != null) {
            editorSettings.registrar.unregister(this);
        }
        if (menuState != null) {
            menuState.removeEventListener(toolStackListener);
        }
        if (editorSettings != null) {
            editorSettings.getStateModel(ColorPipetteState.class).removeEventListener(pipetteListener);
        }
        super.onDestroy();
    }

    /**
     * Back first closes the confirm-discard popup when it is shown; otherwise it closes like the
     * close button.
     */
    @Override
    public void onBackPressed() {
        if (!ConfirmDialogView.dismissFrom(findViewById(android.R.id.content))) {
            onCloseClicked();
        }
    }

    /**
     * Accept: with a tool open, its changes are kept as a step of the main history and the main
     * menu comes back; otherwise the edit is done, so the edited image is exported and returned.
     */
    public void onAcceptClicked() {
        if (isOptionOpen()) {
            // An option of a tool (the brush's colour): back to the tool, whose accept keeps it.
            menuState.returnToTool(menuState.toolStack.get(menuState.toolStack.size() - 2).tool.id);
            return;
        }
        if (isToolOpen()) {
            // The tool is left first: the text and text design inputs add their layer as they
            // leave, and the main history's step must hold it.
            AbstractToolPanel tool = shownPanel;
            menuState.openMainMenu();
            tool.saveEndState();
            return;
        }
        saveImage();
    }

    /**
     * Cancel: with a tool open, its changes are reverted and the main menu comes back. Otherwise
     * it closes the editor (onCloseClicked()).
     */
    public void onCancelClicked() {
        if (isToolOpen()) {
            for (Map.Entry<Class<? extends Settings>, Settings.SettingsSnapshot> entry : toolEnterState.entrySet()) {
                getSettings().getSettings(entry.getKey()).revertTo(entry.getValue());
            }
            leavingCanceled = true;
            try {
                if (isOptionOpen()) {
                    menuState.returnToTool(menuState.toolStack.get(menuState.toolStack.size() - 2).tool.id);
                    return;
                }
                menuState.openMainMenu();
            } finally {
                leavingCanceled = false;
            }
            return;
        }
        onCloseClicked();
    }

    /**
     * Close: with a tool open, leaves the tool like cancel. Otherwise, when the edit has steps in
     * the main history, the confirm-discard popup asks first; without changes the editor closes
     * at once without a result.
     */
    public void onCloseClicked() {
        if (isToolOpen()) {
            onCancelClicked();
            return;
        }
        if (historyState.canUndo(0) && !exporting) {
            ViewGroup content = findViewById(android.R.id.content);
            if (content.findViewById(Ids.confirmCancelDialogId) == null) {
                ConfirmDialogView dialog = new ConfirmDialogView(this);
                dialog.setId(Ids.confirmCancelDialogId);
                dialog.listener = new a(this);
                dialog.parent = content;
                content.addView(dialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return;
        }
        discardEdit(this);
    }

    /**
     * Discard: the edit is dropped and the caller gets RESULT_CANCELED (the confirm-discard
     * popup's agree). An export already running is not interrupted, its result is simply not
     * returned.
     */
    public static void discardEdit(PhotoEditorActivity activity) {
        activity.exporting = false;
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }

    /**
     * The confirm-discard popup's listener: agreeing discards the edit of its activity.
     */
    public static class a implements ConfirmDialogView.ConfirmDialogListener {
        public final PhotoEditorActivity this$0;

        public a(PhotoEditorActivity activity) {
            this$0 = activity;
        }
    }

    /**
     * Save: exports the image with the save settings (output directory or file, format, quality).
     * The result comes back in onExportFinished.
     */
    public void saveImage() {
        if (exporting || isFinishing()) {
            return;
        }
        exporting = true;
        acceptButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        getSettings().getStateModel(EditorSaveSettings.class).exportImage(this);
    }

    /**
     * The image rect changed (image info loaded, rotated, filtered): the preview of the source
     * image is decoded again, off the main thread, at most as large as the screen, turned by its
     * EXIF rotation.
     */
    public void reloadPreview() {
        final EditorLoadSettings loadSettings = getSettings().getStateModel(EditorLoadSettings.class);
        final Uri sourceUri = loadSettings.sourceUri;
        if (sourceUri == null) {
            // nothing to show or save
            showPreview(null);
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int maxSize = Math.max(metrics.widthPixels, metrics.heightPixels);
        TaskExecutor.getInstance().enqueue(new TaskExecutor.ReplaceableTask("PhotoEditorPreview") {
            @Override
            public void run() {
                if (loadSettings.rotatedWidth <= 0) {
                    loadSettings.loadImageInfo();
                    loadSettings.dispatchEvent(EditorLoadSettings.LoadEvent.SOURCE_IMAGE_INFO);
                }
                Bitmap decoded = ImageSource.create(sourceUri).getBitmap(maxSize, maxSize, true);
                if (decoded != null && loadSettings.rotation % 360 != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(loadSettings.rotation);
                    decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                }
                final Bitmap preview = decoded;
                TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                    @Override
                    public void run() {
                        showPreview(preview);
                    }
                });
            }
        });
    }

    /** Shows the decoded preview; saving is possible once the image is there. */
    public void showPreview(Bitmap preview) {
        if (isFinishing()) {
            return;
        }
        if (preview != null) {
            previewBitmap = preview;
            imageView.setImageBitmap(preview);
        }
        if (!exporting) {
            progressView.setVisibility(View.GONE);
            acceptButton.setEnabled(preview != null);
        }
    }

    /**
     * The export is done: the caller gets the exported image (or the source, when the save policy
     * returned it unchanged) under RESULT_IMAGE_URI.
     */
    @Override
    public void onExportFinished(StateHandler stateHandler, final Uri sourceUri, final Uri resultUri) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!exporting || isFinishing()) {
                    return;
                }
                exporting = false;
                Uri uri = resultUri != null ? resultUri : sourceUri;
                if (uri == null) {
                    progressView.setVisibility(View.GONE);
                    acceptButton.setEnabled(true);
                    return;
                }
                Intent data = new Intent();
                data.putExtra(RESULT_IMAGE_URI, uri);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
