/*
 * Forwards any throwable to the owner view model's handleError.
 */
package app.countrycode.callbacks

class HandleError(private val owner: CreateProfileViewModel) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        owner.handleError(error)
    }
}
