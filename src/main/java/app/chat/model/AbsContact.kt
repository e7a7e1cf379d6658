package app.chat.model

abstract class AbsContact {

    abstract val id: String

    abstract val avatarUrl: String?

    /** The name lists show and sort by. */
    abstract val displayName: String

    abstract fun matchesPhone(phoneQuery: String): Boolean

    /**
     * Two contacts are equal when their ids match, and hashCode uses only the id so the two stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AbsContact) return false
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

}

/** The display name, for callers that ask for it as a function. */
fun AbsContact.getDisplayName(): String = displayName
