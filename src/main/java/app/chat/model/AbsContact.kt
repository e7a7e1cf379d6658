package app.chat.model

abstract class AbsContact {

    abstract val id: String

    abstract val avatarUrl: String?

    abstract fun matchesPhone(phoneQuery: String): Boolean

    /**
     * Two contacts are equal when their ids match, and hashCode uses only the id so the two stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        other as AbsContact
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

}
