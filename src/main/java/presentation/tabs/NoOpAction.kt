package presentation.tabs

/**
 * A no-op [Function0].
 */
internal object NoOpAction : Function0<Unit> {
  /**
   * Default TabView click listener, so clicks can invoke it unconditionally.
   */
  override fun invoke() = Unit
}
