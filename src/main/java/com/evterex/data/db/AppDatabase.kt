package com.evterex.data.db

import androidx.room.RoomDatabase
import app.data.dao.AvatarDao
import app.data.dao.BlockedUsersDao
import app.data.dao.ChatFilesDao
import app.data.dao.ChatEventsDao
import app.data.dao.ChatFilesQueueDao
import app.data.dao.ChatMarkerDao
import app.data.dao.ChatMessagesDao
import app.data.dao.ChatParticipantsDao
import app.data.dao.ChatsDao
import app.data.dao.ContactsDao
import app.data.dao.DeliveryDao
import app.data.dao.UsersDao
import app.data.dao.UsersDaoBase

/**
 * Room generates the implementation of every abstract DAO getter here, so each method body comes
 * from the generated subclass rather than this file.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun usersDao(): UsersDao
    abstract fun usersDaoBase(): UsersDaoBase
    abstract fun contactsDao(): ContactsDao

    abstract fun chatsDao(): ChatsDao
    abstract fun chatMessagesDao(): ChatMessagesDao
    abstract fun chatParticipantsDao(): ChatParticipantsDao
    abstract fun chatFilesQueueDao(): ChatFilesQueueDao
    abstract fun chatEventsDao(): ChatEventsDao
    abstract fun chatMarkerDao(): ChatMarkerDao

    abstract fun chatFilesDao(): ChatFilesDao

    abstract fun blockedUsersDao(): BlockedUsersDao
    abstract fun deliveryDao(): DeliveryDao

    abstract fun avatarDao(): AvatarDao
}
