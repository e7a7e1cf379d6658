/*
 * Puts the throwable's message into the owner's modalError value.
 */
package app.countrycode.callbacks

class ShowErrorMessage(private val owner: CreateProfileViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        owner.modalError.value = it.message
    }
}
