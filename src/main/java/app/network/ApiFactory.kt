/*
 * Declares a source of API implementations looked up by their interface class.
 */
package app.network

interface ApiFactory {
    fun <Api> create(apiClazz: Class<Api>): Api
}
