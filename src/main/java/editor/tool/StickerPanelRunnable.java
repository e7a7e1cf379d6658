/*
 * Runnable that, when run, calls expand() on the W0 member of the sticker tool panel it was given.
 */
package editor.tool;

import ly.img.android.pesdk.ui.panels.StickerToolPanel;

public class StickerPanelRunnable implements Runnable {

    public final StickerToolPanel panel;

    public StickerPanelRunnable(StickerToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        this.panel.W0.expand();
    }
}
