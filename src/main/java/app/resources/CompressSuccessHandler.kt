/*
 * Completes the compression single with the output file handed back by the processor.
 */
package app.resources

import io.reactivex.SingleEmitter
import java.io.File

internal class CompressSuccessHandler(private val emitter: SingleEmitter<File>) : Function1<File, Unit> {
    override fun invoke(out: File) {
        emitter.onSuccess(out)
    }
}
