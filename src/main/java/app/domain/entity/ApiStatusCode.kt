/*
 * Holds success codes; its single constant E200 reports code 200 with "Succeed".
 */
package app.domain.entity

enum class ApiStatusCode(val code: Int, val message: String) {
    E200(200, "Succeed")
}
