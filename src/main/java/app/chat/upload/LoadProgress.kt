/*
 * Upload progress snapshot tagged with a status; progress runs from 0 to 100.
 */
package app.chat.upload

data class LoadProgress(val progress: Int, val status: LoadStatus = LoadStatus.RUN, val error: Throwable? = null) {

    companion object {
        fun finished(): LoadProgress = LoadProgress(100, LoadStatus.FINISH)
        fun started(): LoadProgress = LoadProgress(0, LoadStatus.START)
        /**
         * A null error is replaced with a generic exception, so every snapshot made here with FAIL
         * carries one.
         */
        fun failed(error: Throwable?): LoadProgress = LoadProgress(0, LoadStatus.FAIL, error ?: Exception("unknown"))
    }
}
