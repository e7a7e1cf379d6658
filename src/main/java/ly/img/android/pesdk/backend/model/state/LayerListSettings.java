/*
 * Holds the ordered list of editor layers together with the selected layer, the active UI layer
 * and the background color, and keeps them consistent across attach, selection changes and parcel
 * round trips. On attach, the four fixed layers looked up by name go to the front of the list.
 * Restored entries after them are attached, and any StaticLayerReferance among them is swapped for
 * the live settings of its class. The two UI layers are then appended if the restored list lacked
 * them. Structural edits of layers take lock, and changes are announced as LayerListEvent values.
 * LayerSettings supplies each layer's lazily built renderer and the selection flags that call back
 * into this list, and StaticLayerReferance replaces renderable layers in the parcel by their
 * class.
 */
package ly.img.android.pesdk.backend.model.state;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;

import com.evterex.R;

import brivatix.core.SdkHelper;
import app.layer.render.LayerCallbacks;
import app.model.geometry.PooledMatrix;
import app.state.events.LayerSettingsList;
import app.state.events.Settings2;
import app.state.events.SettingsProvider;
import app.state.events.StateHandler;
import app.image.transform.MotionTracker;

public class LayerListSettings extends Settings<LayerListSettings.LayerListEvent> {

    /**
     * Order is draw order as used by bringToFront, which moves a layer to the end; adds and
     * removes happen under lock, while the iterating methods use obtainIterator without it.
     */
    @RevertibleField(strategy = RevertStrategy.SETTINGS_LIST_REVERT)
    public LayerSettingsList layers;

    /**
     * UI layer made active through UILayerState with notify; cleared by deselectLayer, and
     * isFocused prefers it over selectedLayer.
     */
    public UILayerState activeLayer;
    /**
     * Changed through setSelectedLayer, which keeps e1 equal to it and flips the active flag on
     * the old and new layer; the parcel constructor sets it directly.
     */
    public LayerSettings selectedLayer;
    /** The selected layer under the name the text and text design panels read; set with it. */
    public LayerSettings e1;
    /**
     * Red, green, blue and alpha in the range 0 to 1; null until attach reads the theme, unless a
     * parcel supplied it.
     */
    public float[] backgroundColor = null;

    /**
     * Guards structural changes to layers; equals also holds it while comparing.
     */
    public Lock lock = new ReentrantLock();

    public LayerListSettings() {
        super(LayerListEvent.class);
        layers = new LayerSettingsList(this);
    }

    @Override
    public void attach(StateHandler stateHandler) {
        super.attach(stateHandler);

        // Present layers are inserted at the front of the list in this array's order, so static
        // layers always come before restored entries.
        LayerSettings[] staticLayer = new LayerSettings[]{
                stateHandler.getSettingsByName("ly.img.android.pesdk.backend.model.state.TransformSettings", LayerSettings.class),
                stateHandler.getSettingsByName("ly.img.android.pesdk.backend.model.state.ColorPipetteState", LayerSettings.class),
                stateHandler.getSettingsByName("ly.img.android.pesdk.backend.model.state.FocusSettings", LayerSettings.class),
                stateHandler.getSettingsByName("ly.img.android.pesdk.backend.model.state.OverlaySettings", LayerSettings.class),
        };

        // Appended at the end, and only when the restored entries do not already hold them.
        LayerSettings[] uiLayer = new LayerSettings[]{
                stateHandler.getSettingsByName("ly.img.android.pesdk.backend.model.state.FrameSettings", LayerSettings.class),
                stateHandler.getSettingsByName("ly.img.android.pesdk.backend.model.state.BrushSettings", LayerSettings.class),
        };

        // One flag per uiLayer entry, set when that layer is found among the restored entries.
        boolean[] uiLayerMap = new boolean[uiLayer.length];
        int staticCount = 0;

        {
            for (int i = 0; i < staticLayer.length; i++) {
                LayerSettings settings = staticLayer[i];
                // A name the handler cannot resolve gives null, which is skipped, so staticCount
                // counts only the layers actually inserted.
                if (settings != null) {
                    lock.lock();
                    // Inserting at the next static slot rather than appending keeps the static
                    // layers in front of entries already read from a parcel.
                    layers.add(staticCount++, settings);
                    settings.attach(getProvider());
                    lock.unlock();
                    if (settings.isAttached()) {
                        settings.getRenderer().isDirty();
                    }

                    // Both events are sent once for each static layer inserted.
                    dispatchEvent(LayerListEvent.ADD_LAYER);
                    dispatchEvent(LayerListEvent.LAYER_LIST);
                }
            }
        }

        {
            List<LayerSettings> list = this.layers;
            SettingsProvider provider = getProvider();
            // entries behind the static layer slots
            for (int i = staticCount; i < list.size(); i++) {
                LayerSettings settings = list.get(i);
                settings.attach(provider);
                // The reference itself is attached first and then replaced in place by the
                // handler's settings object of the recorded class.
                if (settings instanceof StaticLayerReferance) {
                    settings = (LayerSettings) stateHandler.getSettings(((StaticLayerReferance) settings).settingsClass);
                    list.set(i, settings);
                }
                // Marking the find stops the third block from adding the same UI layer a second
                // time.
                for (int k = 0; k < uiLayer.length; k++) {
                    if (uiLayer[k] == settings) {
                        uiLayerMap[k] = true;
                        break;
                    }
                }
                // A restored entry that is one of the static layers already at the front is
                // dropped, and i is stepped back so the element that shifts into slot i is still
                // examined; with staticCount 4, removing index 5 leaves i at 5 on the next pass.
                for (LayerSettings staticSettings : staticLayer) {
                    if (staticSettings == settings) {
                        list.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }

        {
            // addLayer appends, so missing UI layers land after every restored entry.
            for (int i = 0; i < uiLayer.length; i++) {
                if (!uiLayerMap[i]) {
                    LayerSettings settings = uiLayer[i];
                    if (settings != null) {
                        addLayer(settings);
                    }
                }
            }
        }
        // Skipped when a parcel restored the color; the theme attribute falls back to black.
        if (backgroundColor == null) {
            UiConfigTheme uiConfigTheme = getSettingsModel(UiConfigTheme.class);

            int[] attr_id = {R.attr.brivatix_background_color};
            TypedArray typedArray;
            typedArray = SdkHelper.getContext().obtainStyledAttributes(uiConfigTheme.theme, attr_id);
            int color = typedArray.getColor(0, Color.BLACK);
            typedArray.recycle();

            // Each 0 to 255 channel is divided by 255; a color of 0xFF336699 gives 0.2, 0.4, 0.6
            // and 1.0.
            this.backgroundColor = new float[4];
            this.backgroundColor[0] = Color.red(color) / 255f;
            this.backgroundColor[1] = Color.green(color) / 255f;
            this.backgroundColor[2] = Color.blue(color) / 255f;
            this.backgroundColor[3] = Color.alpha(color) / 255f;
            dispatchEvent(LayerListEvent.BACKGROUND_COLOR);
        }

        // Called last, once the list, the UI layers and the color are in place.
        saveState();
    }

    /**
     * BRING_TO_FRONT is always dispatched, but LAYER_LIST only when the order changes; [A, B, C]
     * with A gives [B, C, A]. A layer missing from a non-empty list is simply appended.
     */
    public LayerListSettings bringToFront(LayerSettings mayLayer) {
        dispatchEvent(LayerListEvent.BRING_TO_FRONT);
        lock.lock();
        if (layers.lastIndexOf(mayLayer) != layers.size() - 1) {
            layers.remove(mayLayer);
            layers.add(mayLayer);
            lock.unlock();
            dispatchEvent(LayerListEvent.LAYER_LIST);
        } else {
            lock.unlock();
        }
        return this;
    }

    /**
     * The frame options panel's name for {@link #bringToFront(LayerSettings)}.
     */
    public LayerListSettings bringLayerToFront(LayerSettings layer) {
        return bringToFront(layer);
    }

    /**
     * The active layer is checked first: clearing it re-applies the selected layer's canvas mode
     * through setSelectedLayer with an unchanged value. Returns false when the layer is neither
     * active nor selected.
     */
    public boolean deselectLayer(LayerSettings layer) {
        if (activeLayer == layer) {
            activeLayer = null;
            dispatchEvent(LayerListEvent.ACTIVE_LAYER);
            setSelectedLayer(selectedLayer);
            return true;
        } else if (selectedLayer == layer) {
            setSelectedLayer(null);
            dispatchEvent(LayerListEvent.SELECTED_LAYER);
            return true;
        }
        return false;
    }

    /**
     * Clearing the selection first deactivates the layer through setActive before it leaves the
     * list; REMOVE_LAYER precedes the change and LAYER_LIST follows it.
     */
    public LayerListSettings removeLayer(LayerSettings who) {
        dispatchEvent(LayerListEvent.REMOVE_LAYER);
        if (selectedLayer == who) {
            setSelectedLayer(null);
        }
        lock.lock();
        layers.remove(who);
        lock.unlock();
        if (who.isAttached()) {
            who.getRenderer().isVisible();
        }

        dispatchEvent(LayerListEvent.LAYER_LIST);
        return this;
    }

    /**
     * Passing false as notify to setActive stops it from calling back into this method or
     * deselectLayer. A null selection sets canvas mode 15. Re-selecting the current layer
     * dispatches nothing and only reapplies its show mode, or 15 when it has none.
     */
    public LayerListSettings setSelectedLayer(LayerSettings who) {
        LayerSettings lastSelection = selectedLayer;
        if (lastSelection != who) {
            if (lastSelection != null) {
                lastSelection.setActive(false, false);
            }
            selectedLayer = who;
            e1 = who;
            if (who != null) {
                who.setActive(true, false);
            } else {
                getStateModel(EditorShowState.class).setCanvasMode(15);
            }
            dispatchEvent(LayerListEvent.SELECTED_LAYER);
        } else if (lastSelection != null) {
            Integer showMode = lastSelection.getShowMode();
            if (showMode != null) {
                getStateModel(EditorShowState.class).setCanvasMode(showMode);
            } else {
                getStateModel(EditorShowState.class).setCanvasMode(15);
            }
        }
        return this;
    }

    /**
     * Only this instance's lock is held while the other list is read; hashCode combines the same
     * superclass state and layers.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        //noinspection SimplifiableIfStatement
        if (o == null || LayerListSettings.class != o.getClass()) return false;

        if (!super.equals(o)) {
            return false;
        }

        LayerListSettings settings = (LayerListSettings) o;
        try {
            lock.lock();
            return layers.equals(settings.layers);
        } finally {
            lock.unlock();
        }
    }

    /**
     * True as soon as one layer reports history enabled; an empty list gives false.
     */
    @Override
    public boolean isHistoryEnabled() {
        Iterator<LayerSettings> iterator = layers.obtainIterator();
        while (iterator.hasNext()) {
            if (iterator.next().isHistoryEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + layers.hashCode();

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * UI layers are left out because attach adds them again, and renderable layers are written as
     * a StaticLayerReferance holding only their class. The list, selected layer and color must
     * stay in the order the parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(enumClass);
        List<LayerSettings> list = new ArrayList<>(layers.size());
        for (int i = 0; i < layers.size(); i++) {
            LayerSettings settings = layers.get(i);
            if (!settings.isUiLayer()) {
                if (settings.isRenderable()) {
                    list.add(new StaticLayerReferance(settings));
                } else {
                    list.add(settings);
                }
            }
        }
        dest.writeList(list);
        dest.writeParcelable(this.selectedLayer, flags);
        dest.writeFloatArray(this.backgroundColor);
    }

    public static final Creator<LayerListSettings> CREATOR = new Creator<LayerListSettings>() {
        @Override
        public LayerListSettings createFromParcel(Parcel source) {
            return new LayerListSettings(source);
        }

        @Override
        public LayerListSettings[] newArray(int size) {
            return new LayerListSettings[size];
        }
    };

    /**
     * References read here are resolved to live settings later, in attach.
     */
    public LayerListSettings(Parcel in) {
        super(in);

        layers = new LayerSettingsList(this);
        in.readList(layers, LayerSettings.class.getClassLoader());

        this.selectedLayer = in.readParcelable(LayerSettings.class.getClassLoader());
        this.e1 = this.selectedLayer;
        this.backgroundColor = in.createFloatArray();
    }

    /**
     * Appends under lock, then attaches the layer to this list's provider before announcing the
     * change.
     */
    public LayerListSettings addLayer(LayerSettings settings) {
        lock.lock();
        layers.add(settings);
        lock.unlock();
        if (settings.isAttached()) {
            settings.getRenderer().isDirty();
        }
        settings.attach(getProvider());
        dispatchEvent(LayerListEvent.ADD_LAYER);
        dispatchEvent(LayerListEvent.LAYER_LIST);
        return this;
    }

    /**
     * Every renderer gets the canvas size and the image rect as clip; a layer without a renderer
     * yields EMPTY_LISTENER, which ignores both.
     */
    public void updateLayerBounds(EditorShowState showState) {
        Rect imageRect = showState.imageRect;
        Iterator<LayerSettings> iterator = layers.obtainIterator();
        while (iterator.hasNext()) {
            LayerSettings settings = iterator.next();
            Rect canvasRect = showState.canvasRect;
            LayerCallbacks renderer = settings.getRenderer();
            renderer.setSize(canvasRect.width(), canvasRect.height());
            renderer.setClipRect(imageRect);
        }
    }

    /**
     * All renderers share the one matrix from showState.
     */
    public void updateLayerTransformation(EditorShowState showState) {
        try {
            PooledMatrix transformMatrix = showState.getTransformMatrix();
            Iterator<LayerSettings> iterator = layers.obtainIterator();
            while (iterator.hasNext()) {
                iterator.next().getRenderer().setTransform(transformMatrix);
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
            // the list changed while iterating, so try again
            updateLayerTransformation(showState);
        }
    }

    /**
     * Events dispatched by this list; PREVIEW_DIRTY comes from markPreviewDirty on any layer.
     */
    public enum LayerListEvent {
        STATE_REVERTED,
        ADD_LAYER, LAYER_LIST,
        REMOVE_LAYER,
        ACTIVE_LAYER,
        SELECTED_LAYER,
        BACKGROUND_COLOR, BRING_TO_FRONT,
        PREVIEW_DIRTY,
    }

    /**
     * Base for each entry in layers: it owns the layer's renderer and active flag, and reaches its
     * list through getLayerList.
     */
    public static abstract class LayerSettings<T extends Enum> extends Settings<T> {
        public LayerListSettings layerList = null;
        public LayerCallbacks renderer = null;
        public Lock rendererLock = new ReentrantLock();

        public boolean active = false;

        public LayerSettings() {
            super(Enum.class);
        }

        public LayerSettings(Class<? extends Enum> enumClass) {
            super(enumClass);
        }

        public LayerSettings(Parcel in) {
            super(in);
        }

        /**
         * A StateHandler gets the normal attach plus this layer as a change listener on it; any
         * other provider marks the layer frozen and is held only weakly.
         */
        public void attach(SettingsProvider provider) {
            if (provider instanceof StateHandler) {
                StateHandler stateHandler = (StateHandler) provider;
                super.attach(stateHandler);
                addChangeListener(stateHandler);
            } else {
                frozen = true;
                stateHandlerRef = new WeakReference<>(provider);
            }
        }

        public boolean isUiLayer() {
            return false;
        }

        public Integer getShowMode() {
            return null;
        }

        public abstract boolean isRenderable();

        public abstract String getSettingsName();

        public float getOpacity() {
            return 1f;
        }

        /**
         * The field is read once without the lock and again under rendererLock, so concurrent
         * callers build at most one renderer. A new renderer takes the current transform, and size
         * and clip only when those rects are set. When the layer is unattached or the state throws
         * StateNotAttachedException, EMPTY_LISTENER is returned and not stored, so a later call
         * tries again; the lock is released on every path.
         */
        public final LayerCallbacks getRenderer() {
            LayerCallbacks callback = renderer;
            if (callback == null && isAttached()) {

                rendererLock.lock();
                callback = renderer;
                if (callback == null) {

                    try {
                        EditorShowState showState = getStateModel(EditorShowState.class);
                        PooledMatrix transformMatrix = showState.getTransformMatrix();
                        Rect imageClipRect = showState.imageRect;
                        Rect canvasRect = showState.canvasRect;

                        callback = createRenderer();
                        callback.setTransform(transformMatrix);
                        if (canvasRect != null) {
                            callback.setSize(canvasRect.width(), canvasRect.height());
                        }
                        if (imageClipRect != null) {
                            callback.setClipRect(imageClipRect);
                        }

                        renderer = callback;
                    } catch (Settings2.StateNotAttachedException e) {
                        rendererLock.unlock();
                        return EMPTY_LISTENER;
                    }
                }
                rendererLock.unlock();
            }

            if (callback == null) {
                return EMPTY_LISTENER;
            }
            return callback;
        }

        public abstract LayerCallbacks createRenderer();

        /**
         * Looked up once and cached in layerList.
         */
        public LayerListSettings getLayerList() {
            if (layerList == null) {
                layerList = getSettingsModel(LayerListSettings.class);
            }
            return layerList;
        }

        /**
         * The active UI layer wins: while one is set, the selected layer is not focused.
         */
        public final boolean isFocused() {
            LayerListSettings layerList = getLayerList();
            LayerSettings selectedLayerOrFocused = layerList.activeLayer;
            if (selectedLayerOrFocused == null) {
                selectedLayerOrFocused = layerList.selectedLayer;
            }
            return selectedLayerOrFocused == LayerSettings.this;
        }


        /**
         * No-op when the flag already has this value. With notify, the list's selection or active
         * layer is updated to match; activation also applies the layer's show mode when it has
         * one.
         */
        public final void setActive(boolean active, boolean notify) {
            if (this.active != active) {
                this.active = active;

                if (active) {
                    Integer showMode = getShowMode();
                    if (showMode != null) {
                        getStateModel(EditorShowState.class).setCanvasMode(showMode);
                    }
                    if (notify) {
                        getLayerList().setSelectedLayer(this);
                    }
                    getRenderer().onStop();
                } else {
                    getRenderer().onStart();
                    if (notify) {
                        getLayerList().deselectLayer(this);
                    }
                }
            }
        }

        /**
         * Dispatched on the owning list, not on this layer.
         */
        public void markPreviewDirty() {
            this.getLayerList().dispatchEvent(LayerListEvent.PREVIEW_DIRTY);
        }
    }

    /**
     * Renderer returned when none can be built: it handles no touch and reports not dirty, not
     * ready and not visible.
     */
    public static final LayerCallbacks EMPTY_LISTENER = new LayerCallbacks() {
        @Override
        public boolean handleTouch(MotionTracker touch) {
            return false;
        }

        @Override
        public boolean isDirty() {
            return false;
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void setSize(int width, int height) {

        }

        @Override
        public void setTransform(PooledMatrix matrix) {

        }

        @Override
        public void setClipRect(Rect rect) {

        }

        @Override
        public void setEffect(MotionTracker effectTracker) {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public boolean isVisible() {
            return false;
        }
    };


    /**
     * Layers for which isUiLayer is true: writeToParcel leaves them out, and they are tracked
     * through activeLayer rather than selectedLayer.
     */
    public static abstract class UILayerState<T extends Enum> extends LayerSettings<T> {

        public UILayerState(Class<? extends Enum> enumClass) {
            super(enumClass);
        }

        @Override
        public boolean isUiLayer() {
            return true;
        }

        /**
         * With notify, a previous active layer is switched off without notify before this one
         * becomes activeLayer and ACTIVE_LAYER is sent. Switching off with notify lets
         * deselectLayer clear activeLayer.
         */
        private void updateActiveState(boolean active, boolean notify) {
            if (this.active != active) {
                this.active = active;

                if (active) {
                    Integer showMode = getShowMode();
                    if (showMode != null) {
                        getStateModel(EditorShowState.class).setCanvasMode(showMode);
                    }
                    if (notify) {
                        LayerListSettings settings = getLayerList();

                        if (settings.activeLayer != UILayerState.this) {
                            if (settings.activeLayer != null) {
                                setLayerState(settings.activeLayer, false, false);
                            }
                            settings.activeLayer = UILayerState.this;
                            setLayerState(UILayerState.this, true, false);
                            settings.dispatchEvent(LayerListEvent.ACTIVE_LAYER);
                        }
                    }
                    getRenderer().onStop();
                } else {
                    getRenderer().onStart();
                    if (notify) {
                        getLayerList().deselectLayer(UILayerState.this);
                    }
                }
            }
        }

        /**
         * Always notifies, so the list's activeLayer follows this call.
         */
        public void setSelected(boolean active) {
            updateActiveState(active, true);
        }

        public static void setLayerState(UILayerState state, boolean active, boolean notify) {
            state.updateActiveState(active, notify);
        }

        public UILayerState(Parcel in) {
            super(in);
        }
    }

    /**
     * Parcel record holding only a settings class; attach swaps it for the live settings of that
     * class. It never renders and never counts for history.
     */
    public static class StaticLayerReferance extends LayerSettings<Enum> {
        public Class<? extends Settings> settingsClass;

        public StaticLayerReferance(Settings settings) {
            settingsClass = settings.getClass();
        }

        @Override
        public boolean isHistoryEnabled() {
            return false;
        }

        @Override
        public LayerCallbacks createRenderer() {
            return null;
        }

        @Override
        public boolean isRenderable() {
            return false;
        }

        @Override
        public String getSettingsName() {
            return null;
        }

        @Override
        public float getOpacity() {
            return 1f;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only the class is written; the matching constructor reads back just that.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(settingsClass);
        }

        public StaticLayerReferance(Parcel in) {
            settingsClass = (Class<? extends Settings>) in.readSerializable();
        }

        public static final Parcelable.Creator<StaticLayerReferance> CREATOR = new Creator<StaticLayerReferance>() {

            public StaticLayerReferance createFromParcel(Parcel source) {
                return new StaticLayerReferance(source);
            }

            public StaticLayerReferance[] newArray(int size) {
                return new StaticLayerReferance[size];
            }
        };
    }
}
