package compat.content;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission checks through AndroidX {@link ContextCompat}, under the name the editor's PhotoEditorBuilder
 * calls.
 */
public final class ContextPermissions {
    private ContextPermissions() {
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for permission in context. */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
