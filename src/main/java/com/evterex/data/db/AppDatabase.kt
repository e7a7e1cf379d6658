/*
 * Room entry point with one abstract getter per DAO, in three groups: users, blocked users,
 * contacts and countries; then chats, messages, participants, the file queue, events and delivery;
 * then user status and keys.
 */
package com.evterex.data.db

import androidx.room.RoomDatabase
import app.chat.data.repository.ChatDao
import app.data.dao.BlockedUsersDao
import app.data.dao.ChatEventsDao
import app.data.dao.ChatFilesQueueDao
import app.data.dao.ChatMessagesDao
import app.data.dao.ChatParticipantsDao
import app.data.dao.ChatsDao
import app.data.dao.ContactsDao
import app.data.dao.CountryDao
import app.data.dao.DeliveryDao
import app.data.dao.KeysDao
import app.data.dao.UsersDao
import app.data.dao.UsersDaoBase

/**
 * The app's Room database ("laffdb", schema version 24). AppDatabase_Impl implements every abstract
 * DAO getter; each getter hands out one instance of its own DAO.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Returns UsersDaoBase; the plain UsersDao is reached through userStatusDao below.
     */
    abstract fun userDao(): UsersDaoBase
    abstract fun blockedUsersDao(): BlockedUsersDao
    abstract fun contactsDao(): ContactsDao
    abstract fun countryDao(): CountryDao

    abstract fun chatDao(): ChatDao
    abstract fun chatsDao(): ChatsDao
    abstract fun messageDao(): ChatMessagesDao
    abstract fun participantDao(): ChatParticipantsDao
    abstract fun fileQueueDao(): ChatFilesQueueDao
    abstract fun chatEventsDao(): ChatEventsDao
    /**
     * Unread state is served by DeliveryDao, so callers look it up by this getter name.
     */
    abstract fun chatUnreadDao(): DeliveryDao

    abstract fun userStatusDao(): UsersDao
    abstract fun keysDao(): KeysDao
}
