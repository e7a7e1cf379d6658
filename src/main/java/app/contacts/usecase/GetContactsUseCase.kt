package app.contacts.usecase

class GetContactsUseCase(val repository: app.repo.book.BookRepository) {

    /** Subscribes to the lookup for [id] and blocks the calling thread until it completes. */
    fun resolveNameBlocking(id: String): String {
        val title = repository.getTitle(id)
        val predicate = s2.b.d0.b.a_2.g
        s2.b.d0.b.b.a(predicate, "predicate is null")
        val source = s2.b.d0.e.c.p(title, predicate)
        val observer = s2.b.d0.d.d<String>()
        source.a(observer)
        if (observer.count != 0L) {
            try {
                // await can be interrupted; that path sets V0 and disposes the subscription in c
                // before rethrowing.
                observer.await()
            } catch (e: InterruptedException) {
                observer.V0 = true
                observer.c?.dispose()
                throw s2.b.d0.j.e.b(e)
            }
        }
        // An error delivered to the observer is rethrown instead of a value being returned.
        val error = observer.b
        if (error != null) {
            throw s2.b.d0.j.e.b(error)
        }
        return observer.a
    }
}
