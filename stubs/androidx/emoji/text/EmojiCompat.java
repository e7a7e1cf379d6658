// Stand-in for androidx.emoji (EmojiCompat), written from the app's calls: no bundled emoji font here, so process()
// returns the text unchanged and the platform font draws the emoji.
package androidx.emoji.text;

import android.content.Context;

public final class EmojiCompat {
    private static volatile EmojiCompat instance;
    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(Config config) {
        if (instance == null) {
            synchronized (EmojiCompat.class) {
                if (instance == null) instance = new EmojiCompat(config);
            }
        }
        return instance;
    }

    public static EmojiCompat get() {
        EmojiCompat current = instance;
        if (current == null) throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        return current;
    }

    /** The text as given: glyph replacement needs the emoji font, which this stand-in does not ship. */
    public CharSequence process(CharSequence charSequence) {
        return charSequence;
    }

    public abstract static class Config {
        protected final Context context;

        protected Config(Context context) {
            this.context = context;
        }
    }
}
