/*
 * Upload phases: START and RUN while sending, then FINISH or FAIL.
 */
package app.chat.upload

enum class LoadStatus {
    START, RUN, FINISH, FAIL
}
