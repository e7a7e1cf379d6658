/*
 * Lists the blend modes, each with a lowercase display label.
 */
package app.render.blend;

public enum BlendMode {
    NORMAL,
    OVERLAY,
    HARD_LIGHT,
    SOFT_LIGHT,
    MULTIPLY,
    DARKEN,
    LIGHTEN,
    SCREEN,
    COLOR_BURN;

    /**
     * Each label is the constant name in lowercase with underscores turned into spaces, so
     * HARD_LIGHT gives "hard light". The default branch returns an empty string for any constant
     * that has no case.
     */
    public String getDisplayName() {
        switch (this) {
            case NORMAL: return "normal";
            case OVERLAY: return "overlay";
            case HARD_LIGHT: return "hard light";
            case SOFT_LIGHT: return "soft light";
            case MULTIPLY: return "multiply";
            case DARKEN: return "darken";
            case LIGHTEN: return "lighten";
            case SCREEN: return "screen";
            case COLOR_BURN: return "color burn";
            default: return "";
        }
    }
}
