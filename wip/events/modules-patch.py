#!/usr/bin/env python3
"""Adds helper events' Koin definitions to com/evterex/di/{DomainModules,DataModules}.kt under the given source root
(idempotent: definitions already there are left alone)."""
import sys, re
root = sys.argv[1]
PARTS = {
 'com/evterex/di/DomainModules.kt': (
  ['app.account.session.AuthManager','app.auth.push.AuthComponent','app.chat.contacts2.ChatMessageSender',
   'app.chat.contacts2.ProfileRepositoryHolder','app.chat.router.ChatEventRouter','app.chat.router.WebSocketService',
   'app.core.di.MessageSenderDepsFactory','app.core.socket.ChatRouter','app.core.socket.DeferredChatRouter',
   'app.di.ConnectionFactory','app.di.ControllerFactory','app.di.HeaderProviderModule','app.di.HelperFactory',
   'app.di.ManagerFactory','app.di.NoteStoreProviderModule','app.di.ReaderFactory','app.di.ReportServiceFactory',
   'app.di.ViewModelProviderModule','app.di.WrapperFactory','app.messaging.sync.FirstMessageHandler',
   'app.messaging.sync.MessageSender','app.messaging.sync.PendingEventStore','app.messaging.sync.SessionInitializer',
   'app.messaging.sync.UserSyncUseCase'],
  """
        // Chat events: the session, the websocket, what routes and applies the events it receives
        // and the senders of what goes out.
        single { ConnectionFactory(this)(it) as AuthManager }
        single { AuthComponent() }
        single { ControllerFactory(this)(it) as WebSocketService }
        single { HelperFactory(this)(it) }
        // Deferred: the router's collaborators need ChatApi, which needs the socket.
        single<ChatRouter> { DeferredChatRouter { ManagerFactory(this)(it) as ChatEventRouter } }
        single { MessageSenderDepsFactory(this)(it) }
        single { ViewModelProviderModule(this)(it) as MessageSender }
        single { HeaderProviderModule(this)(it) as SessionInitializer }
        single { ReaderFactory(this)(it) as UserSyncUseCase }
        single { NoteStoreProviderModule(this)(it) as PendingEventStore }
        single { WrapperFactory(this)(it) }
        single { ReportServiceFactory(this)(it) }
        single { FirstMessageHandler() }
        single { ChatMessageSender(get(), get(), get(), get(), get(), get(), get(), get()) }
        single { ProfileRepositoryHolder(get()) }
""", 'ControllerFactory(this)'),
 'com/evterex/di/DataModules.kt': (
  ['app.chat.api.ChatApi','app.chat.keys.KeysRepository','app.chat.router.LastSyncStore','app.chat.router.WebSocketService',
   'app.contacts.ContactsReader','app.contacts.repository.ContactRepository','app.data.local.LocalStorage',
   'app.data.local.ServerApi','app.di.ApiRepositoryFactory','app.di.ContextHelperFactory',
   'app.di.LocalDatabaseRepositoryFactory','app.di.QueryFactory','app.di.RequestServiceFactory',
   'app.di.SessionManagerFactory','app.di.WebSocketFactory','app.repo.search.SearchRepository','app.user.api2.UserApiImpl'],
  """
        // The chat stores (messages and pending events, chats), their keys, the server calls they
        // make over the websocket, and the time of the last event received.
        single<ChatApi> { WebSocketFactory(this)(it) as ChatApi }
        single<ServerApi> { RequestServiceFactory(this)(it) as ServerApi }
        single<LocalStorage> { ApiRepositoryFactory(this)(it) as LocalStorage }
        single<SearchRepository> { QueryFactory(this)(it) as SearchRepository }
        single<KeysRepository> { SessionManagerFactory(this)(it) }
        single { LastSyncStore(get()) }
        single<ContactRepository> { LocalDatabaseRepositoryFactory(this)(it) }
        single { ContextHelperFactory(this)(it) as ContactsReader }
        single<app.user.api2.UserApi> { UserApiImpl(get<WebSocketService>(), get(), get()) }
""", 'WebSocketFactory(this)'),
}
for rel, (imports, block, marker) in PARTS.items():
    p = f'{root}/{rel}'
    s = open(p).read()
    if marker in s:
        continue
    # Skip what another part already registers (Koin refuses a second definition in one module).
    kept = []
    for line in block.split('\n'):
        m = (re.search(r'single<([\w.]+)>', line) or re.search(r' as ([\w.]+) \}', line)
             or re.search(r'single \{ ([A-Z]\w*)\((?!this)', line))
        t = m and m.group(1)
        pat = (re.escape(t) if t and '.' in t else r'([\w.]+\.)?%s' % t)
        if t and re.search(r'(single<%s>|as %s \}|single \{ %s\()' % (pat, pat, pat), s):
            print('already registered:', t)
            continue
        kept.append(line)
    block = '\n'.join(kept)
    have = set(re.findall(r'^import (\S+)$', s, re.M))
    add = ''.join(f'import {i}\n' for i in imports if i not in have)
    i = s.index('\nimport ') + 1
    s = s[:i] + add + s[i:]
    # before the closing brace of `val module = module {`
    j = s.rindex('    }\n}')
    s = s[:j] + block + s[j:]
    open(p, 'w').write(s)
    print('patched', rel)
