// Stand-in helper for androidx.emoji's widgets, written from the app's calls: runs text through EmojiCompat once it
// is initialised, else leaves it as it is.
package androidx.emoji.widget;

import androidx.emoji.text.EmojiCompat;

final class EmojiProcessing {
    private EmojiProcessing() {
    }

    static CharSequence process(CharSequence text) {
        if (text == null) return null;
        try {
            return EmojiCompat.get().process(text);
        } catch (IllegalStateException notInitialised) {
            return text;
        }
    }
}
