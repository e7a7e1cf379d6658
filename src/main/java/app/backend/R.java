package app.backend;

/**
 * The resource ids the text design layer names through this package's R.
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int brivatix_icon_text_design_padding_thumb = com.evterex.R.drawable.brivatix_icon_text_design_padding_thumb;

        private drawable() {
        }
    }
}
