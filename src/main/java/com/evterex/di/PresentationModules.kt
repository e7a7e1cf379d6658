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
import app.chat.details.ChatDetailsViewModel2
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
import app.core.di.ChatDetailsViewModel2Factory
import app.core.di.ChatInputViewModelFactory
import app.core.di.UserProfileViewModelFactory
import app.countrycode.callbacks.CreateProfileViewModel
import app.countrycode.ui.CountryCodeViewModel
import app.di.AppServiceFactory
import app.di.ApplicationHubFactory
import app.di.ApplicationServiceFactory
import app.di.AudioPlayerProvider
import app.di.CatalogRepositoryFactory
import app.di.ClientFactory
import app.di.ConfigProvider
import app.di.DatabaseManagerFactory
import app.di.DatabaseProviderModule
import app.di.NavigationServiceFactory
import app.di.NotificationServiceFactory
import app.di.PhoneNumberViewModelFactory
import app.di.PlaybackControllerProvider
import app.di.PrimaryRepositoryFactory
import app.di.ProfileRepositoryFactory
import app.di.ReaderProviderModule
import app.di.ScreenPresenterProvider
import app.di.SecondaryRepositoryFactory
import app.di.ServiceBuilderFactory
import app.di.ServiceFactory
import app.di.ServiceLocatorFactory
import app.di.ServiceProvider
import app.di.ViewModelFactory
import app.di.ViewModelProvider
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
        viewModel { ConfigProvider(this)(it) as SplashViewModel }
        viewModelOf(::AppUpdateViewModel)
        viewModel { PhoneNumberViewModelFactory(this)(it) as PhoneNumberViewModel }
        viewModel { ServiceBuilderFactory(this)(it) as CountryCodeViewModel }
        viewModelOf(::ConfirmCodeViewModel)
        viewModel { CatalogRepositoryFactory(this)(it) as CreateProfileViewModel }
        viewModel { ClientFactory(this)(it) as UsernameViewModel }
        viewModel { SecondaryRepositoryFactory(this)(it) as ProfileDataViewModel }
        viewModel { ServiceProvider(this)(it) as MainViewModel }
        viewModel { ChatListViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { ScreenPresenterProvider(this)(it) as ContactChatViewModel }
        viewModel { ViewModelProvider(this)(it) as NewChatViewModel }
        viewModel { ServiceLocatorFactory(this)(it) as ProfileViewModel }
        viewModel { NavigationServiceFactory(this)(it) }
        viewModel { PlaybackControllerProvider(this)(it) as DeleteAccountViewModel }
        viewModel { ServiceFactory(this)(it) }
        viewModel { AboutAppViewModelFactory(this)(it) }
        viewModel { AudioPlayerProvider(this)(it) as InfoViewModel }
        viewModel { UserProfileViewModelFactory(this)(it) }
        viewModel { ViewModelFactory(this)(it) as ConnectivityViewModel }
        viewModel { PrimaryRepositoryFactory(this)(it) as app.chat.handlers.ChatViewModel }
        viewModel { DatabaseProviderModule(this)(it) as app.chat.location.ChatViewModel }
        viewModel { ApplicationServiceFactory(this)(it) }
        viewModel { ChatInputViewModelFactory(this)(it) }
        viewModel { AppServiceFactory(this)(it) as PickLocationViewModel }
        viewModel { NotificationServiceFactory(this)(it) as LocationViewModel }
        viewModelOf(::SharedPhotoViewModel)
        viewModel { ApplicationHubFactory(this)(it) as SharedPhotoSharedViewModel }
        viewModel { DatabaseManagerFactory(this)(it) as RecipientsViewModel }
        viewModel { ProfileRepositoryFactory(this)(it) as ForwardViewModel }
        viewModelOf(::CreateGroupChatViewModel)
        viewModelOf(::CreateGroupChatDetailsViewModel)
        viewModel { ReaderProviderModule(this)(it) as ChatDetailsViewModel }
        viewModel { ChatDetailsViewModel2Factory(this)(it) }
        viewModelOf(::ChatUsersViewModel)
        viewModelOf(::AddMembersSharedViewModel)
        viewModelOf(::ContactsViewModel)
        viewModelOf(::MediaCallViewModel)
    }
}
