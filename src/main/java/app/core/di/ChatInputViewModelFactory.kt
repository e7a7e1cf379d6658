package app.core.di

import android.app.Application
import app.chat.handlers.ChatInputViewModel

// Builds the chat input view model from the resolved application.
class ChatInputViewModelFactory(@JvmField val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> ChatInputViewModel {
    /**
     * The view model receives the Application resolved from the container, not an activity.
     */
    override fun invoke(p: f0.a.a.e.a_2): ChatInputViewModel =
        ChatInputViewModel(scope.f.a.a(f0.a.a.a.g("", Application::class, null, f0.a.a.e.b.b)) as Application)
}
