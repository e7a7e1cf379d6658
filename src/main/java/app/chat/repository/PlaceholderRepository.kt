/*
 * An empty class whose only role is to implement LocalDataMarker.
 */
package app.chat.repository

import app.data.local.LocalDataMarker

class PlaceholderRepository : LocalDataMarker
