package com.evterex.data.db;

import app.data.dao.AvatarDao;
import app.data.dao.BlockedUserDao;
import app.data.dao.BlockedUsersDao;
import app.data.dao.ChatDaoImpl;
import app.data.dao.ChatEventsDao;
import app.data.dao.ChatFilesDao;
import app.data.dao.ChatFilesQueueDao;
import app.data.dao.ChatMarkerDao;
import app.data.dao.ChatMessagesDao;
import app.data.dao.ChatParticipantsDao;
import app.data.dao.ChatRelationLoader;
import app.data.dao.ChatUnreadDao;
import app.data.dao.ChatsDao;
import app.data.dao.ContactDaoImpl;
import app.data.dao.ContactsDao;
import app.data.dao.CountryDaoImpl;
import app.data.dao.DeliveryDao;
import app.data.dao.EventDao;
import app.data.dao.FileQueueDaoImpl;
import app.data.dao.KeyDao;
import app.data.dao.MessageDao;
import app.data.dao.ParticipantDaoImpl;
import app.data.dao.UserDaoImpl;
import app.data.dao.UserStatusDao;
import app.data.dao.UsersDao;
import app.data.dao.UsersDaoBase;
import app.common.text.util.StringBuilderHelper;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import q2.u.j;

/**
 * Concrete AppDatabase. It builds a twelve-table schema, checks an existing file against that
 * schema, and hands out one lazily created DAO per getter.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each field below backs one getter at the end of the class. They are volatile so that the
     * unlocked first read in a getter sees a fully constructed object or null, never a half-built
     * one.
     */
    public volatile ChatFilesDao keyDao;
    public volatile AvatarDao blockedUserDao;
    public volatile BlockedUsersDao participantDao;
    public volatile ContactsDao chatUnreadDao;
    public volatile ChatEventsDao contactDao;
    public volatile ChatMessagesDao countryDao;
    public volatile UsersDaoBase userDao;
    public volatile ChatsDao messageDao;
    public volatile ChatParticipantsDao userStatusDao;
    public volatile UsersDao fileQueueDao;
    public volatile DeliveryDao chatDao;
    public volatile ChatFilesQueueDao chatEventDao;
    public volatile ChatMarkerDao chatStatusDao;

    /**
     * Lists the same twelve tables, in the same order, that a creates, b drops and g checks. A new
     * table needs an entry in all four places.
     */
    @Override // q2.u.j
    public q2.u.h d() {
        return new q2.u.h(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "users", "blocked_users", "contacts", "country", "chats", "events", "messages", "participants", "userstatus", "chat_unread", "files_queue", "keys");
    }

    @Override // q2.u.j
    public q2.w.a.c a(q2.u.a_2 configuration) {
        // The first string after the callback must stay identical to the identity_hash value that
        // a inserts into room_master_table.
        q2.u.k openHelper = new q2.u.k(configuration, new q2.u.k.a_2(24) {

            // Creates all tables and stores the schema identity hash.
            @Override // q2.u.k.a_2
            public void a(q2.w.a.b db) {
                // The cast assumes every db passed in is a q2.w.a.f.a_2. Any other implementation
                // fails here with ClassCastException.
                q2.w.a.f.a_2 frameworkDb = (q2.w.a.f.a_2) db;
                // IF NOT EXISTS lets this run against a file that already holds some of these
                // tables; an existing table keeps its old columns. The NOT NULL flags and the
                // PRIMARY KEY in each statement must match the third and fourth arguments of the
                // matching entries in g, or g reports a mismatch for that table.
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `phone` TEXT NOT NULL, `user_name` TEXT NOT NULL, `name` TEXT, `contact_name` TEXT, `bio` TEXT, `deleted` INTEGER NOT NULL, `isInContacts` INTEGER NOT NULL, `avatarId` TEXT, `avatar_small_path` TEXT, `avatar_medium_path` TEXT, `avatar_original_path` TEXT, PRIMARY KEY(`id`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `blocked_users` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // AUTOINCREMENT makes SQLite hand out ever-increasing ids and never reuse the id
                // of a deleted contact, which differs from a plain INTEGER PRIMARY KEY.
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `phones` TEXT NOT NULL, `emails` TEXT NOT NULL, `photo` TEXT)");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER NOT NULL, `dial_code` TEXT NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `flag` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `participants_count` INTEGER NOT NULL, `is_encrypted` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `type` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `description` TEXT, `created_by` TEXT, `muted` INTEGER NOT NULL, `other_user_id` TEXT, `deleted` INTEGER NOT NULL, `deleted_local` INTEGER NOT NULL, `avatarId` TEXT, `avatar_small_path` TEXT, `avatar_medium_path` TEXT, `avatar_original_path` TEXT, PRIMARY KEY(`id`))");
                // Here type is TEXT, while every other table stores type as INTEGER. The check in
                // g expects TEXT for this table.
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` TEXT NOT NULL, `payload` TEXT NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `object_id` TEXT, `parent_id` TEXT, `delivery_status` INTEGER NOT NULL, `delivery_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // created_at and unread may be NULL here, unlike the created_at columns of other
                // tables. g expects false for both at the matching entries.
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `is_forwarded` INTEGER NOT NULL, `is_edited` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `created_at` INTEGER, `status` INTEGER NOT NULL, `unread` INTEGER, `options` TEXT, `searchable_content` TEXT NOT NULL, `message_content_opened_status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Only id is the key, so the database itself does not stop two rows from sharing
                // the same chat_id and user_id.
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `participants` (`chat_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `name` TEXT, `user_name` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `is_initiator` INTEGER NOT NULL, `status` INTEGER NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `userstatus` (`userId` TEXT NOT NULL, `lastseen` INTEGER NOT NULL, `isonline` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `chat_unread` (`chat_id` TEXT NOT NULL, `unread` INTEGER NOT NULL, PRIMARY KEY(`chat_id`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `files_queue` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `file_type` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `file_path` TEXT NOT NULL, `thumb_path` TEXT NOT NULL, `file_name` TEXT, `file_size` INTEGER, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The private_key columns may be NULL, so a row can hold only the public half of a
                // key.
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `keys` (`id` TEXT NOT NULL, `key_id` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `public_key_id` TEXT NOT NULL, `public_key_value` TEXT NOT NULL, `private_key_id` TEXT, `private_key_value` TEXT, PRIMARY KEY(`id`))");
                // room_master_table is not in the drop list in b, so its row survives a drop of
                // the app tables.
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // OR REPLACE with a fixed id keeps exactly one row. Running a again overwrites
                // that row instead of failing on the primary key.
                frameworkDb.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4fe55be8ec852d6c9c0660ed45fa016d')");
            }

            // Drops all tables.
            @Override // q2.u.k.a_2
            public void b(q2.w.a.b db) {
                q2.w.a.f.a_2 frameworkDb = (q2.w.a.f.a_2) db;
                // No statement in a declares REFERENCES, so the order of these drops does not
                // matter.
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `users`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `blocked_users`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `contacts`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `country`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `chats`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `events`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `messages`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `participants`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `userstatus`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `chat_unread`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `files_queue`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `keys`");
                // A null entry in h_2 raises NullPointerException through throw null. Non-null
                // entries are only checked here, not called.
                List<j.b> list = AppDatabase_Impl.this.h_2;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if ((j.b) AppDatabase_Impl.this.h_2.get(i) == null) {
                            throw null;
                        }
                    }
                }
            }

            // Runs after the tables have been created.
            @Override // q2.u.k.a_2
            public void c(q2.w.a.b db) {
                // Same check as in b. The first null entry stops the loop with
                // NullPointerException.
                List<j.b> list = AppDatabase_Impl.this.h_2;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if ((j.b) AppDatabase_Impl.this.h_2.get(i) == null) {
                            throw null;
                        }
                    }
                }
            }

            // Keeps the opened database, starts invalidation tracking and notifies the callbacks.
            @Override // q2.u.k.a_2
            public void d(q2.w.a.b db) {
                // a_5 is assigned before e.a(db) and before the h_2 entries run. Moving this
                // assignment later changes what those calls can reach through this object.
                AppDatabase_Impl.this.a_5 = db;
                AppDatabase_Impl.this.e.a(db);
                List<j.b> list = AppDatabase_Impl.this.h_2;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Entries run in list order, and each receives the same db. A null entry
                        // throws NullPointerException, and the entries after it do not run.
                        AppDatabase_Impl.this.h_2.get(i).a(db);
                    }
                }
            }

            @Override // q2.u.k.a_2
            public void e(q2.w.a.b db) {
            }

            // Removes leftover FTS content sync triggers.
            @Override // q2.u.k.a_2
            public void f(q2.w.a.b db) {
                // All trigger names are collected, and the cursor is closed before any DROP runs,
                // so sqlite_master is never changed while it is still being read.
                ArrayList<String> arrayList = new ArrayList<>();
                q2.w.a.f.a_2 frameworkDb = (q2.w.a.f.a_2) db;
                Cursor query = frameworkDb.a("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (query.moveToNext()) {
                        arrayList.add(query.getString(0));
                    }
                } finally {
                    // The finally block closes the cursor even if moveToNext or getString throws.
                    query.close();
                }
                for (String str : arrayList) {
                    // Only triggers whose names start with this prefix are dropped. All other
                    // triggers are left in place.
                    if (str.startsWith("room_fts_content_sync_")) {
                        // IF EXISTS keeps the loop going if a name has already gone by the time it
                        // is reached.
                        frameworkDb.a.execSQL(StringBuilderHelper.concat("DROP TRIGGER IF EXISTS ", str));
                    }
                }
            }

            // Checks that every existing table matches the expected schema.
            @Override // q2.u.k.a_2
            public q2.u.k.b g(q2.w.a.b db) {
                // Each table gets a map of expected columns whose capacity equals its column
                // count, for example 12 for users and 1 for blocked_users. Adding a column means
                // adding it both to the CREATE statement in a and to the map here.
                HashMap<String, q2.u.u.d.a_2> hashMap = new HashMap<>(12);
                // The third argument is true exactly where a declares NOT NULL. The fourth
                // argument is 1 only for the column named in PRIMARY KEY.
                hashMap.put("id", new q2.u.u.d.a_2("id", "TEXT", true, 1, null, 1));
                hashMap.put("phone", new q2.u.u.d.a_2("phone", "TEXT", true, 0, null, 1));
                hashMap.put("user_name", new q2.u.u.d.a_2("user_name", "TEXT", true, 0, null, 1));
                hashMap.put("name", new q2.u.u.d.a_2("name", "TEXT", false, 0, null, 1));
                hashMap.put("contact_name", new q2.u.u.d.a_2("contact_name", "TEXT", false, 0, null, 1));
                hashMap.put("bio", new q2.u.u.d.a_2("bio", "TEXT", false, 0, null, 1));
                hashMap.put("deleted", new q2.u.u.d.a_2("deleted", "INTEGER", true, 0, null, 1));
                hashMap.put("isInContacts", new q2.u.u.d.a_2("isInContacts", "INTEGER", true, 0, null, 1));
                hashMap.put("avatarId", new q2.u.u.d.a_2("avatarId", "TEXT", false, 0, null, 1));
                hashMap.put("avatar_small_path", new q2.u.u.d.a_2("avatar_small_path", "TEXT", false, 0, null, 1));
                hashMap.put("avatar_medium_path", new q2.u.u.d.a_2("avatar_medium_path", "TEXT", false, 0, null, 1));
                hashMap.put("avatar_original_path", new q2.u.u.d.a_2("avatar_original_path", "TEXT", false, 0, null, 1));
                q2.u.u.d usersExpected = new q2.u.u.d("users", hashMap, new HashSet<q2.u.u.d.b>(0), new HashSet<q2.u.u.d.d_2>(0));
                q2.u.u.d usersFound = q2.u.u.d.a(db, "users");
                // The check stops at the first table that differs, so later tables are not
                // examined. The message names the table and its entity class, followed by the
                // expected and found descriptions.
                if (!usersExpected.equals(usersFound)) {
                    return new q2.u.k.b(false, "users(com.evterex.data.db.entity.UserDbEntity).\n Expected:\n" + usersExpected + "\n Found:\n" + usersFound);
                }
                HashMap<String, q2.u.u.d.a_2> hashMap2 = new HashMap<>(1);
                hashMap2.put("id", new q2.u.u.d.a_2("id", "TEXT", true, 1, null, 1));
                q2.u.u.d blockedUsersExpected = new q2.u.u.d("blocked_users", hashMap2, new HashSet<q2.u.u.d.b>(0), new HashSet<q2.u.u.d.d_2>(0));
                q2.u.u.d blockedUsersFound = q2.u.u.d.a(db, "blocked_users");
                if (!blockedUsersExpected.equals(blockedUsersFound)) {
                    return new q2.u.k.b(false, "blocked_users(com.evterex.data.db.entity.BlockedUserDbEntity).\n Expected:\n" + blockedUsersExpected + "\n Found:\n" + blockedUsersFound);
                }
                HashMap<String, q2.u.u.d.a_2> hashMap3 = new HashMap<>(5);
                // The INTEGER type matches the AUTOINCREMENT id created in a.
                hashMap3.put("id", new q2.u.u.d.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("name", new q2.u.u.d.a_2("name", "TEXT", true, 0, null, 1));
                hashMap3.put("phones", new q2.u.u.d.a_2("phones", "TEXT", true, 0, null, 1));
                hashMap3.put("emails", new q2.u.u.d.a_2("emails", "TEXT", true, 0, null, 1));
                hashMap3.put("photo", new q2.u.u.d.a_2("photo", "TEXT", false, 0, null, 1));
                q2.u.u.d contactsExpected = new q2.u.u.d("contacts", hashMap3, new HashSet<q2.u.u.d.b>(0), new HashSet<q2.u.u.d.d_2>(0));
                q2.u.u.d contactsFound = q2.u.u.d.a(db, "contacts");
                if (!contactsExpected.equals(contactsFound)) {
                    return new q2.u.k.b(false, "contacts(com.evterex.data.db.entity.ContactDbEntity).\n Expected:\n" + contactsExpected + "\n Found:\n" + contactsFound);
                }
                HashMap<String, q2.u.u.d.a_2> hashMap4 = new HashMap<>(5);
                hashMap4.put("id", new q2.u.u.d.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("dial_code", new q2.u.u.d.a_2("dial_code", "TEXT", true, 0, null, 1));
                hashMap4.put("name", new q2.u.u.d.a_2("name", "TEXT", true, 0, null, 1));
                hashMap4.put("code", new q2.u.u.d.a_2("code", "TEXT", true, 0, null, 1));
                hashMap4.put("flag", new q2.u.u.d.a_2("flag", "TEXT", true, 0, null, 1));
                q2.u.u.d countryExpected = new q2.u.u.d("country", hashMap4, new HashSet<q2.u.u.d.b>(0), new HashSet<q2.u.u.d.d_2>(0));
                q2.u.u.d countryFound = q2.u.u.d.a(db, "country");
                if (!countryExpected.equals(countryFound)) {
                    return new q2.u.k.b(false, "country(com.evterex.data.db.entity.CountryDbEntity).\n Expected:\n" + countryExpected + "\n Found:\n" + countryFound);
                }
                HashMap<String, q2.u.u.d.a_2> hashMap5 = new HashMap<>(17);
                hashMap5.put("id", new q2.u.u.d.a_2("id", "TEXT", true, 1, null, 1));
                hashMap5.put("name", new q2.u.u.d.a_2("name", "TEXT", true, 0, null, 1));
                hashMap5.put("participants_count", new q2.u.u.d.a_2("participants_count", "INTEGER", true, 0, null, 1));
                hashMap5.put("is_encrypted", new q2.u.u.d.a_2("is_encrypted", "INTEGER", true, 0, null, 1));
                hashMap5.put("created_at", new q2.u.u.d.a_2("created_at", "INTEGER", true, 0, null, 1));
                hashMap5.put("type", new q2.u.u.d.a_2("type", "INTEGER", true, 0, null, 1));
                hashMap5.put("updated_at", new q2.u.u.d.a_2("updated_at", "INTEGER", true, 0, null, 1));
                hashMap5.put("description", new q2.u.u.d.a_2("description", "TEXT", false, 0, null, 1));
                hashMap5.put("created_by", new q2.u.u.d.a_2("created_by", "TEXT", false, 0, null, 1));
                hashMap5.put("muted", new q2.u.u.d.a_2("muted", "INTEGER", true, 0, null, 1));
                hashMap5.put("other_user_id", new q2.u.u.d.a_2("other_user_id", "TEXT", false, 0, null, 1));
                hashMap5.put("deleted", new q2.u.u.d.a_2("deleted", "INTEGER", true, 0, null, 1));
                hashMap5.put("deleted_local", new q2.u.u.d.a_2("deleted_local", "INTEGER", true, 0, null, 1));
                hashMap5.put("avatarId", new q2.u.u.d.a_2("avatarId", "TEXT", false, 0, null, 1));
                hashMap5.put("avatar_small_path", new q2.u.u.d.a_2("avatar_small_path", "TEXT", false, 0, null, 1));
                hashMap5.put("avatar_medium_path", new q2.u.u.d.a_2("avatar_medium_path", "TEXT", false, 0, null, 1));
                hashMap5.put("avatar_original_path", new q2.u.u.d.a_2("avatar_original_path", "TEXT", false, 0, null, 1));
                q2.u.u.d chatsExpected = new q2.u.u.d("chats", hashMap5, new HashSet<q2.u.u.d.b>(0), new HashSet<q2.u.u.d.d_2>(0));
                q2.u.u.d chatsFound = q2.u.u.d.a(db, "chats");
                if (!chatsExpected.equals(chatsFound)) {
                    return new q2.u.k.b(false, "chats(com.evterex.data.db.entity.ChatsDbEntity).\n Expected:\n" + chatsExpected + "\n Found:\n" + chatsFound);
                }
                HashMap<String, q2.u.u.d.a_2> hashMap6 = new HashMap<>(8);
                hashMap6.put("id", new q2.u.u.d.a_2("id", "TEXT", true, 1, null, 1));
                hashMap6.put("payload", new q2.u.u.d.a_2("payload", "TEXT", true, 0, null, 1));
                hashMap6.put("type", new q2.u.u.d.a_2("type", "TEXT", true, 0, null, 1));
                hashMap6.put("timestamp", new q2.u.u.d.a_2("timestamp", "INTEGER", true, 0, null, 1));
                hashMap6.put("object_id", new q2.u.u.d.a_2("object_id", "TEXT", false, 0, null, 1));
                hashMap6.put("parent_id", new q2.u.u.d.a_2("parent_id", "TEXT", false, 0, null, 1));
                hashMap6.put("delivery_status", new q2.u.u.d.a_2("delivery_status", "INTEGER", true, 0, null, 1));
                hashMap6.put("delivery_time", new q2.u.u.d.a_2("delivery_time", "INTEGER", true, 0, null, 1));
                q2.u.u.d eventsExpected = new q2.u.u.d("events", hashMap6, new HashSet<q2.u.u.d.b>(0), new HashSet<q2.u.u.d.d_2>(0));
                q2.u.u.d eventsFound = q2.u.u.d.a(db, "events");
                if (!eventsExpected.equals(eventsFound)) {
                    return new q2.u.k.b(false, "events(com.evterex.data.db.entity.ChatEventDbEntity).\n Expected:\n" + eventsExpected + "\n Found:\n" + eventsFound);
                }
                HashMap<String, q2.u.u.d.a_2> hashMap7 = new HashMap<>(13);
                hashMap7.put("id", new q2.u.u.d.a_2("id", "TEXT", true, 1, null, 1));
                hashMap7.put("chat_id", new q2.u.u.d.a_2("chat_id", "TEXT", true, 0, null, 1));
                hashMap7.put("user_id", new q2.u.u.d.a_2("user_id", "TEXT", true, 0, null, 1));
                hashMap7.put("type", new q2.u.u.d.a_2("type", "INTEGER", true, 0, null, 1));
                hashMap7.put("is_forwarded", new q2.u.u.d.a_2("is_forwarded", "INTEGER", true, 0, null, 1));
                hashMap7.put("is_edited", new q2.u.u.d.a_2("is_edited", "INTEGER", true, 0, null, 1));
                hashMap7.put("is_deleted", new q2.u.u.d.a_2("is_deleted", "INTEGER", true, 0, null, 1));
                // false matches the nullable created_at in the CREATE statement for messages.
                hashMap7.put("created_at", new q2.u.u.d.a_2("created_at", "INTEGER", false, 0, null, 1));
                hashMap7.put("status", new q2.u.u.d.a_2("status", "INTEGER", true, 0, null, 1));
                hashMap7.put("unread", new q2.u.u.d.a_2("unread", "INTEGER", false, 0, null, 1));
                hashMap7.put("options", new q2.u.u.d.a_2("options", "TEXT", false, 0, null, 1));
                hashMap7.put("searchable_content", new q2.u.u.d.a_2("searchable_content", "TEXT", true, 0, null, 1));
                hashMap7.put("message_content_opened_status", new q2.u.u.d.a_2("message_content_opened_status", "INTEGER", true, 0, null, 1));
                q2.u.u.d messagesExpected = new q2.u.u.d("messages", hashMap7, new HashSet<q2.u.u.d.b>(0), new HashSet<q2.u.u.d.d_2>(0));
                q2.u.u.d messagesFound = q2.u.u.d.a(db, "messages");
                if (!messagesExpected.equals(messagesFound)) {
                    return new q2.u.k.b(false, "messages(com.evterex.data.db.entity.ChatMessagesDbEntity).\n Expected:\n" + messagesExpected + "\n Found:\n" + messagesFound);
                }
                HashMap<String, q2.u.u.d.a_2> hashMap8 = new HashMap<>(8);
                hashMap8.put("chat_id", new q2.u.u.d.a_2("chat_id", "TEXT", true, 0, null, 1));
                hashMap8.put("user_id", new q2.u.u.d.a_2("user_id", "TEXT", true, 0, null, 1));
                hashMap8.put("name", new q2.u.u.d.a_2("name", "TEXT", false, 0, null, 1));
                hashMap8.put("user_name", new q2.u.u.d.a_2("user_name", "TEXT", true, 0, null, 1));
                hashMap8.put("created_at", new q2.u.u.d.a_2("created_at", "INTEGER", true, 0, null, 1));
                hashMap8.put("is_initiator", new q2.u.u.d.a_2("is_initiator", "INTEGER", true, 0, null, 1));
                hashMap8.put("status", new q2.u.u.d.a_2("status", "INTEGER", true, 0, null, 1));
                // id comes last in this map but is the key column, which matches PRIMARY KEY(`id`)
                // in a.
                hashMap8.put("id", new q2.u.u.d.a_2("id", "TEXT", true, 1, null, 1));
                q2.u.u.d participantsExpected = new q2.u.u.d("participants", hashMap8, new HashSet<q2.u.u.d.b>(0), new HashSet<q2.u.u.d.d_2>(0));
                q2.u.u.d participantsFound = q2.u.u.d.a(db, "participants");
                if (!participantsExpected.equals(participantsFound)) {
                    return new q2.u.k.b(false, "participants(com.evterex.data.db.entity.ChatParticipantsDbEntity).\n Expected:\n" + participantsExpected + "\n Found:\n" + participantsFound);
                }
                HashMap<String, q2.u.u.d.a_2> hashMap9 = new HashMap<>(3);
                // The key column is named userId here, not id, and must match the CREATE statement
                // for userstatus in spelling.
                hashMap9.put("userId", new q2.u.u.d.a_2("userId", "TEXT", true, 1, null, 1));
                hashMap9.put("lastseen", new q2.u.u.d.a_2("lastseen", "INTEGER", true, 0, null, 1));
                hashMap9.put("isonline", new q2.u.u.d.a_2("isonline", "INTEGER", true, 0, null, 1));
                q2.u.u.d userStatusExpected = new q2.u.u.d("userstatus", hashMap9, new HashSet<q2.u.u.d.b>(0), new HashSet<q2.u.u.d.d_2>(0));
                q2.u.u.d userStatusFound = q2.u.u.d.a(db, "userstatus");
                if (!userStatusExpected.equals(userStatusFound)) {
                    return new q2.u.k.b(false, "userstatus(com.evterex.data.db.entity.UserStatusDbEntity).\n Expected:\n" + userStatusExpected + "\n Found:\n" + userStatusFound);
                }
                HashMap<String, q2.u.u.d.a_2> hashMap10 = new HashMap<>(2);
                hashMap10.put("chat_id", new q2.u.u.d.a_2("chat_id", "TEXT", true, 1, null, 1));
                hashMap10.put("unread", new q2.u.u.d.a_2("unread", "INTEGER", true, 0, null, 1));
                q2.u.u.d chatUnreadExpected = new q2.u.u.d("chat_unread", hashMap10, new HashSet<q2.u.u.d.b>(0), new HashSet<q2.u.u.d.d_2>(0));
                q2.u.u.d chatUnreadFound = q2.u.u.d.a(db, "chat_unread");
                if (!chatUnreadExpected.equals(chatUnreadFound)) {
                    return new q2.u.k.b(false, "chat_unread(com.evterex.data.db.entity.ChatUnreadDbEntity).\n Expected:\n" + chatUnreadExpected + "\n Found:\n" + chatUnreadFound);
                }
                HashMap<String, q2.u.u.d.a_2> hashMap11 = new HashMap<>(10);
                hashMap11.put("id", new q2.u.u.d.a_2("id", "TEXT", true, 1, null, 1));
                hashMap11.put("type", new q2.u.u.d.a_2("type", "INTEGER", true, 0, null, 1));
                hashMap11.put("file_type", new q2.u.u.d.a_2("file_type", "TEXT", true, 0, null, 1));
                hashMap11.put("chat_id", new q2.u.u.d.a_2("chat_id", "TEXT", true, 0, null, 1));
                hashMap11.put("message_id", new q2.u.u.d.a_2("message_id", "TEXT", true, 0, null, 1));
                hashMap11.put("file_path", new q2.u.u.d.a_2("file_path", "TEXT", true, 0, null, 1));
                hashMap11.put("thumb_path", new q2.u.u.d.a_2("thumb_path", "TEXT", true, 0, null, 1));
                hashMap11.put("file_name", new q2.u.u.d.a_2("file_name", "TEXT", false, 0, null, 1));
                hashMap11.put("file_size", new q2.u.u.d.a_2("file_size", "INTEGER", false, 0, null, 1));
                hashMap11.put("created_at", new q2.u.u.d.a_2("created_at", "INTEGER", true, 0, null, 1));
                q2.u.u.d filesQueueExpected = new q2.u.u.d("files_queue", hashMap11, new HashSet<q2.u.u.d.b>(0), new HashSet<q2.u.u.d.d_2>(0));
                q2.u.u.d filesQueueFound = q2.u.u.d.a(db, "files_queue");
                if (!filesQueueExpected.equals(filesQueueFound)) {
                    return new q2.u.k.b(false, "files_queue(com.evterex.data.db.entity.ChatFilesQueueDbEntity).\n Expected:\n" + filesQueueExpected + "\n Found:\n" + filesQueueFound);
                }
                HashMap<String, q2.u.u.d.a_2> hashMap12 = new HashMap<>(8);
                hashMap12.put("id", new q2.u.u.d.a_2("id", "TEXT", true, 1, null, 1));
                hashMap12.put("key_id", new q2.u.u.d.a_2("key_id", "TEXT", true, 0, null, 1));
                hashMap12.put("chat_id", new q2.u.u.d.a_2("chat_id", "TEXT", true, 0, null, 1));
                hashMap12.put("type", new q2.u.u.d.a_2("type", "INTEGER", true, 0, null, 1));
                hashMap12.put("public_key_id", new q2.u.u.d.a_2("public_key_id", "TEXT", true, 0, null, 1));
                hashMap12.put("public_key_value", new q2.u.u.d.a_2("public_key_value", "TEXT", true, 0, null, 1));
                hashMap12.put("private_key_id", new q2.u.u.d.a_2("private_key_id", "TEXT", false, 0, null, 1));
                hashMap12.put("private_key_value", new q2.u.u.d.a_2("private_key_value", "TEXT", false, 0, null, 1));
                q2.u.u.d keysExpected = new q2.u.u.d("keys", hashMap12, new HashSet<q2.u.u.d.b>(0), new HashSet<q2.u.u.d.d_2>(0));
                q2.u.u.d keysFound = q2.u.u.d.a(db, "keys");
                if (!keysExpected.equals(keysFound)) {
                    return new q2.u.k.b(false, "keys(com.evterex.data.db.entity.KeyDbEntity).\n Expected:\n" + keysExpected + "\n Found:\n" + keysFound);
                }
                // This is reached only when all twelve tables matched.
                return new q2.u.k.b(true, null);
            }
        }, "4fe55be8ec852d6c9c0660ed45fa016d", "80ca659621c41d261a9dae4bad0a78fb");
        // openHelper is already built at this point. When context is null, it is discarded and no
        // open is attempted.
        Context context = configuration.b;
        String str = configuration.c;
        // A null context raises IllegalArgumentException instead of reaching configuration.a.
        if (context != null) {
            return configuration.a.a(new q2.w.a.c.b(context, str, openHelper));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    /**
     * Double-checked locking: the unlocked read returns the cached DAO on every call after the
     * first. The lock on this makes two threads that race on the first call create one instance
     * between them.
     */
    @Override // com.evterex.data.db.AppDatabase
    public AvatarDao avatarDao() {
        AvatarDao avatarDao;
        if (this.blockedUserDao != null) {
            return this.blockedUserDao;
        }
        // Every getter locks on this, so the first creation of any DAO waits for any other code
        // holding this object's monitor.
        synchronized (this) {
            if (this.blockedUserDao == null) {
                this.blockedUserDao = new BlockedUserDao(this);
            }
            // The value is read into a local inside the lock, so the return does not depend on a
            // second read of the field.
            avatarDao = this.blockedUserDao;
        }
        return avatarDao;
    }

    /**
     * Same pattern as avatarDao, except that the field is read again after the lock is released.
     */
    @Override // com.evterex.data.db.AppDatabase
    public ChatEventsDao chatEventsDao() {
        if (this.contactDao != null) {
            return this.contactDao;
        }
        synchronized (this) {
            if (this.contactDao == null) {
                this.contactDao = new EventDao(this);
            }
        }
        // This second volatile read returns the instance set inside the lock, because the code
        // shown never sets the field back to null.
        return this.contactDao;
    }

    @Override // com.evterex.data.db.AppDatabase
    public ChatFilesQueueDao chatFilesQueueDao() {
        if (this.chatEventDao != null) {
            return this.chatEventDao;
        }
        synchronized (this) {
            if (this.chatEventDao == null) {
                this.chatEventDao = new FileQueueDaoImpl(this);
            }
        }
        return this.chatEventDao;
    }

    @Override // com.evterex.data.db.AppDatabase
    public ChatMessagesDao chatMessagesDao() {
        if (this.countryDao != null) {
            return this.countryDao;
        }
        synchronized (this) {
            if (this.countryDao == null) {
                this.countryDao = new MessageDao(this);
            }
        }
        return this.countryDao;
    }

    /**
     * Same lazy, single-instance pattern. The constructed type is passed this database.
     */
    @Override // com.evterex.data.db.AppDatabase
    public UsersDaoBase usersDaoBase() {
        if (this.userDao != null) {
            return this.userDao;
        }
        synchronized (this) {
            if (this.userDao == null) {
                this.userDao = new ParticipantDaoImpl(this);
            }
        }
        return this.userDao;
    }

    @Override // com.evterex.data.db.AppDatabase
    public DeliveryDao deliveryDao() {
        if (this.chatDao != null) {
            return this.chatDao;
        }
        synchronized (this) {
            if (this.chatDao == null) {
                this.chatDao = new ChatUnreadDao(this);
            }
        }
        return this.chatDao;
    }

    @Override // com.evterex.data.db.AppDatabase
    public ChatParticipantsDao chatParticipantsDao() {
        if (this.userStatusDao != null) {
            return this.userStatusDao;
        }
        synchronized (this) {
            if (this.userStatusDao == null) {
                this.userStatusDao = new ChatRelationLoader(this);
            }
        }
        return this.userStatusDao;
    }

    /**
     * Same lazy, single-instance pattern as the getters above.
     */
    @Override // com.evterex.data.db.AppDatabase
    public ChatsDao chatsDao() {
        if (this.messageDao != null) {
            return this.messageDao;
        }
        synchronized (this) {
            if (this.messageDao == null) {
                this.messageDao = new ChatDaoImpl(this);
            }
        }
        return this.messageDao;
    }

    @Override // com.evterex.data.db.AppDatabase
    public ContactsDao contactsDao() {
        if (this.chatUnreadDao != null) {
            return this.chatUnreadDao;
        }
        synchronized (this) {
            if (this.chatUnreadDao == null) {
                this.chatUnreadDao = new ContactDaoImpl(this);
            }
        }
        return this.chatUnreadDao;
    }

    @Override // com.evterex.data.db.AppDatabase
    public BlockedUsersDao blockedUsersDao() {
        if (this.participantDao != null) {
            return this.participantDao;
        }
        synchronized (this) {
            if (this.participantDao == null) {
                this.participantDao = new CountryDaoImpl(this);
            }
        }
        return this.participantDao;
    }

    @Override // com.evterex.data.db.AppDatabase
    public ChatMarkerDao chatMarkerDao() {
        if (this.chatStatusDao != null) {
            return this.chatStatusDao;
        }
        synchronized (this) {
            if (this.chatStatusDao == null) {
                this.chatStatusDao = new KeyDao(this);
            }
        }
        return this.chatStatusDao;
    }

    @Override // com.evterex.data.db.AppDatabase
    public ChatFilesDao chatFilesDao() {
        if (this.keyDao != null) {
            return this.keyDao;
        }
        synchronized (this) {
            if (this.keyDao == null) {
                this.keyDao = new UserDaoImpl(this);
            }
        }
        return this.keyDao;
    }

    /**
     * Same lazy, single-instance pattern. Once set, the field is returned without locking.
     */
    @Override // com.evterex.data.db.AppDatabase
    public UsersDao usersDao() {
        if (this.fileQueueDao != null) {
            return this.fileQueueDao;
        }
        synchronized (this) {
            if (this.fileQueueDao == null) {
                this.fileQueueDao = new UserStatusDao(this);
            }
        }
        return this.fileQueueDao;
    }
}
