package app.chat.admin

import androidx.fragment.app.Fragment
import permissions.dispatcher.PermissionUtils

/** True when the fragment's context already holds every one of permissions. */
internal fun Fragment.hasPermissions(permissions: Array<String>): Boolean =
    PermissionUtils.hasSelfPermissions(requireContext(), *permissions)
