package ui.resources;

import com.evterex.R;

/**
 * String resource ids of the camera screen.
 */
public final class Strings {
    public static final int pesdk_issue_gallery_not_found = R.string.pesdk_issue_gallery_not_found;
}
