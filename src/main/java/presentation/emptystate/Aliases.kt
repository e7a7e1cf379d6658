package presentation.emptystate

// The empty-state parameter sets and view under the names some screens import.

internal typealias EmptySearchParams = EmptyStateParams.EmptySearchParams

internal typealias EmptyContactsParams = EmptyStateParams.EmptyContactsParams

internal typealias AllowAccessParams = EmptyStateParams.AllowAccessParams

internal typealias EmptyStateController = EmptyStateView

/**
 * The chat screen's status bar settings as ChatActivity.setupToolbar takes them: withBackButton
 * gives the light bar style (dark icons) and backgroundColor is the bar colour as a colour int.
 */
fun EmptyStateOptions(withBackButton: Boolean, backgroundColor: Int): EmptyStateOptions =
    EmptyStateOptions(showsIcon = withBackButton, titleRes = backgroundColor)
