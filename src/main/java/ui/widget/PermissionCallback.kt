package ui.widget

/** The permission result callback of PermissionHelper. */
typealias PermissionCallback = PermissionHelper.PermissionCallback
