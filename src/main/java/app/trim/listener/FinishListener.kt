/*
 * Callback for a single notification that an operation has finished.
 */
package app.trim.listener

interface FinishListener {

    fun onFinished()
}
