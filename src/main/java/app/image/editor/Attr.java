package app.image.editor;

import com.evterex.R;

/** Theme attributes of the sprite (sticker, text) handles. */
public final class Attr {
    public static final int brivatix_sprite_handle_thumb_color = R.attr.brivatix_sprite_handle_thumb_color;
    public static final int brivatix_sprite_handle_line_color = R.attr.brivatix_sprite_handle_line_color;

    private Attr() {
    }
}
