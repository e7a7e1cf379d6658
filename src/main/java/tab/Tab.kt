package tab

/**
 * Each constant's name keys one Cicerone in RouterCache, so every tab keeps its own
 * navigation stack.
 */
enum class Tab {

    CONTACTS,
    CHAT,
    PROFILE
}
