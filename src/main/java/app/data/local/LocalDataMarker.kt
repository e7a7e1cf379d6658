/*
 * Declares no members, so implementing it adds only the type.
 */
package app.data.local

interface LocalDataMarker {
}
