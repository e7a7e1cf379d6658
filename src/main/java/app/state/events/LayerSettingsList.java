/*
 * List of layer settings that appends one extra placeholder layer after the stored entries when
 * the SDK reports a license; size, get and iteration all include it. Iteration uses PooledIterator
 * objects kept in one static 40-slot array shared by every list. obtainIterator reuses a pooled
 * iterator bound to this same list or creates a new one, and hasNext returns the iterator to the
 * pool once it runs past the end.
 */
package app.state.events;

import java.util.ArrayList;
import java.util.Iterator;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;

import app.focus.CropPreview;
import app.layer.render.LayerCallbacks;
import brivatix.core.SdkHelper;

/**
 * This is an ArrayList for LayerSetting data to use for layer lists.
 * When {@link SdkHelper#isLicensed()} is true, an extra placeholder layer is appended
 * behind the stored layers. Iterators are taken from a shared pool.
 */
public final class LayerSettingsList extends ArrayList<LayerListSettings.LayerSettings> {
    /**
     * Shared by all instances; every read and write of its slots happens while synchronized on the
     * array itself.
     */
    public static final PooledIterator[] iteratorPool = new PooledIterator[40];

    public LayerListSettings layerListSettings;
    public LayerListSettings.LayerSettings placeholderLayer;

    public LayerSettingsList(final LayerListSettings layerListSettings) {
        this.layerListSettings = layerListSettings;
        // Built once per list and left null when unlicensed, in which case size and get never
        // reach it.
        this.placeholderLayer = SdkHelper.isLicensed() ? new LayerListSettings.LayerSettings() {
            @Override
            public boolean isRenderable() {
                return true;
            }

            @Override
            public boolean isHistoryEnabled() {
                return false;
            }

            @Override
            public boolean isAttached() {
                // Attaches on the first check, using the state handler of the owning
                // layerListSettings, and from then on always reports attached.
                if (!super.isAttached()) {
                    attach((SettingsProvider) LayerSettingsList.this.layerListSettings.getStateHandler());
                }

                return true;
            }

            @Override
            public boolean isUiLayer() {
                return false;
            }

            @Override
            public String getSettingsName() {
                return null;
            }

            @Override
            public LayerCallbacks createRenderer() {
                return new CropPreview(LayerSettingsList.this.layerListSettings.getStateHandler());
            }
        } : null;
    }

    /**
     * Scans the pool under its lock for an iterator that is marked pooled and belongs to this
     * list. A match is reset to the current size and cursor 0; otherwise a new iterator is built.
     * The size is captured once, so hasNext keeps using that count even if layers change during
     * the loop.
     */
    public PooledIterator obtainIterator() {
        synchronized (iteratorPool) {
            for (int i = 0; i < iteratorPool.length; i++) {
                PooledIterator iterator = iteratorPool[i];
                if (iterator != null) {
                    iteratorPool[i] = null;
                    // a pooled iterator is bound to the list that created it
                    if (iterator.pooled && iterator.getList() == this) {
                        iterator.size = size();
                        iterator.cursor = 0;
                        return iterator;
                    }
                }
            }
        }
        return new PooledIterator();
    }

    @Override
    public final Iterator<LayerListSettings.LayerSettings> iterator() {
        return obtainIterator();
    }

    @Override
    public int size() {
        // Example: three stored layers give 4 with a license and 3 without.
        return super.size() + (SdkHelper.isLicensed() ? 1 : 0);
    }

    @Override
    public LayerListSettings.LayerSettings get(int index) {
        // Index super.size() is the slot just past the stored layers, so with three layers get(3)
        // returns the placeholder. Any other index goes to the ArrayList, which throws as usual
        // when out of range.
        if (index == super.size() && SdkHelper.isLicensed()) {
            return this.placeholderLayer;
        }
        return super.get(index);
    }

    public class PooledIterator implements Iterator {
        /**
         * True while the iterator sits in the pool; release checks it so the same iterator is not
         * added twice.
         */
        public volatile boolean pooled = false;
        public int size = LayerSettingsList.this.size();
        public int cursor = 0;

        LayerSettingsList getList() {
            return LayerSettingsList.this;
        }

        /**
         * Marks the iterator pooled and stores it in the first empty slot; when all 40 slots are
         * taken it is not kept.
         */
        public void release() {
            if (pooled) {
                return;
            }
            pooled = true;
            synchronized (iteratorPool) {
                for (int i = 0; i < iteratorPool.length; i++) {
                    if (iteratorPool[i] == null) {
                        iteratorPool[i] = this;
                        return;
                    }
                }
            }
        }

        @Override
        public boolean hasNext() {
            // Only reaching the end returns the iterator to the pool, so a loop that breaks early
            // leaves it out.
            if (cursor < size) {
                return true;
            }
            release();
            return false;
        }

        @Override
        public Object next() {
            // Goes through the overridden get, so the placeholder comes last. There is no bounds
            // check before the call.
            return get(cursor++);
        }
    }

}
