package app.contacts.usecase

class GetContactsUseCase(val repository: app.repo.book.BookRepository) {

    /** Subscribes to the lookup for [id] and blocks the calling thread until it completes; null when the id has no name. */
    fun resolveNameBlocking(id: String): String? {
        val title = repository.getContactName(id)
        // Waits for the title on this thread; an error delivered by the source is rethrown instead of a value being
        // returned.
        return title.filter(io.reactivex.internal.functions.Functions.alwaysTrue()).blockingGet()
    }
}
