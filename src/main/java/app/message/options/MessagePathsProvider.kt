/*
 * Lets an options object expose the storage paths it references.
 */
package app.message.options

interface MessagePathsProvider {
    val paths: List<String?>
}
