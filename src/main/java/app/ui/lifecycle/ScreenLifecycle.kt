package app.ui.lifecycle

interface ScreenLifecycle {

    fun onStart()

    /**
     * Visibility comes in as one flag rather than separate show and hide calls.
     */
    fun setVisible(visible: Boolean)

    fun destroy()
}
