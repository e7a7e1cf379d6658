package app.ui.main

/**
 * Обрабатывает событие появления сети: если соединение восстановлено —
 * эмитит true в [MainViewModel.noInternetEvent].
 */
class ConnectionRestoredListener(private val viewModel: MainViewModel) : (Boolean) -> Unit {

    override fun invoke(connected: Boolean) {
        // Losing the connection emits nothing. Only true is forwarded.
        if (connected) {
            viewModel.noInternetEvent.setValue(true)
        }
    }
}
