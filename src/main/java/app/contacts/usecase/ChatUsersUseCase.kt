/*
 * Keeps one BookRepository reference as repository and declares no methods.
 */
package app.contacts.usecase

class ChatUsersUseCase(val repository: app.repo.book.BookRepository)
