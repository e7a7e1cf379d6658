/*
 * Declares the screens' view models for Koin. Unlike the singles in the other modules, each
 * viewModel entry makes a new instance for each ViewModelStoreOwner that asks for it. The store
 * keeps that instance across configuration changes until the owner is destroyed for good. Factory
 * entries are handed the scope and the caller's parameters and cast to the view model type callers
 * request; viewModelOf entries call the constructor and fill every parameter with get().
 */
package com.evterex.di

import app.account.profile.ProfileDataViewModel
import app.account.profile.ProfileViewModel
import app.account.profile.deleteaccount.DeleteAccountViewModel
import app.blockedusers.BlockedUsersViewModel
import app.chat.admin.CreateGroupChatDetailsViewModel
import app.chat.create.ContactsViewModel
import app.chat.blur.SharedPhotoSharedViewModel
import app.chat.blur.SharedPhotoViewModel
import app.chat.creategroup.CreateGroupChatViewModel
import app.chat.details.AddMembersSharedViewModel
import app.chat.details.ChatDetailsViewModel
import app.chat.details.GroupChatDetailsViewModel
import app.chat.details.ChatUsersViewModel
import app.chat.handlers.ChatInputViewModel
import app.chat.handlers.ChatListViewModel
import app.chat.handlers.ConnectivityViewModel
import app.chat.location.LocationViewModel
import app.chat.location.PickLocationViewModel
import app.chat.newchat.NewChatViewModel
import app.chat.recipient.list.ForwardViewModel
import app.chat.recipient.list.RecipientsViewModel
import app.chat.search.SearchMessagesViewModel
import app.confirmcode.ConfirmCodeViewModel
import app.core.di.AboutAppViewModelFactory
import app.core.di.GroupChatDetailsViewModelFactory
import app.core.di.ChatInputViewModelFactory
import app.core.di.UserProfileViewModelFactory
import app.countrycode.callbacks.CreateProfileViewModel
import app.countrycode.ui.CountryCodeViewModel
import app.di.PickLocationViewModelFactory
import app.di.SharedPhotoSharedViewModelFactory
import app.di.SearchMessagesViewModelFactory
import app.di.InfoViewModelFactory
import app.di.CreateProfileViewModelFactory
import app.di.UsernameViewModelFactory
import app.di.SplashViewModelFactory
import app.di.RecipientsViewModelFactory
import app.di.ChatViewModelDefinition
import app.di.AccountViewModelFactory
import app.di.LocationViewModelFactory
import app.di.PhoneNumberViewModelFactory
import app.di.DeleteAccountViewModelFactory
import app.di.ChatViewModelFactory
import app.di.ForwardViewModelFactory
import app.di.ChatDetailsViewModelFactory
import app.di.ContactChatViewModelFactory
import app.di.ProfileDataViewModelFactory
import app.di.CountryCodeViewModelFactory
import app.di.BlockedUsersViewModelFactory
import app.di.ProfileViewModelFactory
import app.di.MainViewModelFactory
import app.di.ConnectivityViewModelFactory
import app.di.NewChatViewModelFactory
import app.mediacall.MediaCallViewModel
import app.presentation.profile.account.AccountViewModel
import app.presentation.signup.UsernameViewModel
import app.auth.phone.PhoneNumberViewModel
import app.splash.SplashViewModel
import app.ui.aboutapp.info.InfoViewModel
import app.ui.contacts.chat.ContactChatViewModel
import app.ui.main.MainViewModel
import auth.AppUpdateViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

object PresentationModules {

    val module = module {
        // The screens' view models: through their app/di factory where the tree has one, else by constructor.
        viewModel { SplashViewModelFactory(this)(it) as SplashViewModel }
        // If a constructor parameter here has no definition, Koin fails when the screen first
        // requests the view model, not at start-up.
        viewModelOf(::AppUpdateViewModel)
        viewModel { PhoneNumberViewModelFactory(this)(it) as PhoneNumberViewModel }
        viewModel { CountryCodeViewModelFactory(this)(it) as CountryCodeViewModel }
        viewModelOf(::ConfirmCodeViewModel)
        viewModel { CreateProfileViewModelFactory(this)(it) as CreateProfileViewModel }
        viewModel { UsernameViewModelFactory(this)(it) as UsernameViewModel }
        viewModel { ProfileDataViewModelFactory(this)(it) as ProfileDataViewModel }
        viewModel { MainViewModelFactory(this)(it) as MainViewModel }
        // Sixteen arguments resolved by parameter type; reordering ChatListViewModel's constructor
        // parameters needs no change here, since get() infers each type from its position, but a
        // change in their count does.
        viewModel { ChatListViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { ContactChatViewModelFactory(this)(it) as ContactChatViewModel }
        viewModel { NewChatViewModelFactory(this)(it) as NewChatViewModel }
        viewModel { ProfileViewModelFactory(this)(it) as ProfileViewModel }
        // This result is not cast, nor are those of BlockedUsers, AboutApp, UserProfile,
        // SearchMessages, ChatInput and GroupChatDetails factories, so each of these view models
        // is filed under the type its factory returns.
        viewModel { AccountViewModelFactory(this)(it) }
        viewModel { DeleteAccountViewModelFactory(this)(it) as DeleteAccountViewModel }
        viewModel { BlockedUsersViewModelFactory(this)(it) }
        viewModel { AboutAppViewModelFactory(this)(it) }
        viewModel { InfoViewModelFactory(this)(it) as InfoViewModel }
        viewModel { UserProfileViewModelFactory(this)(it) }
        viewModel { ConnectivityViewModelFactory(this)(it) as ConnectivityViewModel }
        // Two different ChatViewModel classes, in app.chat.handlers and app.chat.location, are
        // registered by full name; Koin tells them apart by class, so a screen gets the one
        // matching the type it asks for.
        viewModel { ChatViewModelFactory(this)(it) as app.chat.handlers.ChatViewModel }
        viewModel { ChatViewModelDefinition(this)(it) as app.chat.location.ChatViewModel }
        viewModel { SearchMessagesViewModelFactory(this)(it) }
        viewModel { ChatInputViewModelFactory(this)(it) }
        viewModel { PickLocationViewModelFactory(this)(it) as PickLocationViewModel }
        viewModel { LocationViewModelFactory(this)(it) as LocationViewModel }
        viewModelOf(::SharedPhotoViewModel)
        viewModel { SharedPhotoSharedViewModelFactory(this)(it) as SharedPhotoSharedViewModel }
        viewModel { RecipientsViewModelFactory(this)(it) as RecipientsViewModel }
        viewModel { ForwardViewModelFactory(this)(it) as ForwardViewModel }
        viewModelOf(::CreateGroupChatViewModel)
        viewModelOf(::CreateGroupChatDetailsViewModel)
        viewModel { ChatDetailsViewModelFactory(this)(it) as ChatDetailsViewModel }
        viewModel { GroupChatDetailsViewModelFactory(this)(it) }
        viewModelOf(::ChatUsersViewModel)
        // A view model is shared between screens only if they request it from the same owner, such
        // as their common activity; otherwise each owner gets its own instance.
        viewModelOf(::AddMembersSharedViewModel)
        viewModelOf(::ContactsViewModel)
        viewModelOf(::MediaCallViewModel)
    }
}
