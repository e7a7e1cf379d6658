/*
 * Carries optional empty-state flags and string resource ids; every field defaults to false or
 * null.
 */
package presentation.emptystate

class EmptyStateOptions(
  val showsIcon: Boolean = false,
  val showsAction: Boolean = false,
  val titleRes: Int? = null,
  val actionRes: Int? = null
)
