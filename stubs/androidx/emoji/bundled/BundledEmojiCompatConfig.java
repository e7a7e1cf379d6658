// Stand-in for androidx.emoji-bundled, written from the app's calls: the configuration App hands to EmojiCompat.init.
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {
    public BundledEmojiCompatConfig(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
