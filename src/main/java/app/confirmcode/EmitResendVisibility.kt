/*
 * Writes each progress flag it receives into the view model's progress LiveData.
 */
package app.confirmcode

class EmitResendVisibility(
    private val viewModel: ConfirmCodeViewModel
) : Function1<Boolean, Unit> {

    override fun invoke(visible: Boolean) {
        viewModel.progress.value = visible
    }
}
