/*
 * Implements the AppDatabase contract on Room. It declares a twelve-table SQLite schema, checks an
 * opened file against that schema, empties the tables on demand and hands out one DAO object per
 * accessor. createOpenHelper wraps an anonymous RoomOpenHelper.Delegate in the helper that the
 * configured factory builds. Room then calls createAllTables and onCreate for a new file,
 * dropAllTables on a destructive migration, onValidateSchema to compare the file with the expected
 * columns, and onOpen to keep the database and start the InvalidationTracker. The DAO accessors
 * all lock on this instance for lazy creation and cache their results in the volatile fields.
 */
package com.evterex.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chat.data.repository.ChatDao;
import app.data.dao.BlockedUserDao;
import app.data.dao.BlockedUsersDao;
import app.data.dao.ChatDaoImpl;
import app.data.dao.ChatEventsDao;
import app.data.dao.ChatFilesQueueDao;
import app.data.dao.ChatMessagesDao;
import app.data.dao.ChatParticipantsDao;
import app.data.dao.ChatRelationLoader;
import app.data.dao.ChatUnreadDao;
import app.data.dao.ChatsDao;
import app.data.dao.ContactDaoImpl;
import app.data.dao.ContactsDao;
import app.data.dao.CountryDao;
import app.data.dao.CountryDaoImpl;
import app.data.dao.DeliveryDao;
import app.data.dao.EventDao;
import app.data.dao.FileQueueDaoImpl;
import app.data.dao.KeyDao;
import app.data.dao.KeysDao;
import app.data.dao.MessageDao;
import app.data.dao.ParticipantDaoImpl;
import app.data.dao.UserDaoImpl;
import app.data.dao.UserStatusDao;
import app.data.dao.UsersDao;
import app.data.dao.UsersDaoBase;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every DAO accessor passes this instance to the DAO it constructs. The inner delegate's lifecycle
 * methods write mDatabase and read mCallbacks on this same instance through AppDatabase_Impl.this.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each of these thirteen fields caches one DAO for an accessor below. An accessor writes its
     * field only while the field is null and only inside synchronized (this). volatile lets the
     * unlocked fast-path read in each accessor see a fully assigned reference written by another
     * thread.
     */
    public volatile KeysDao keyDao;
    public volatile BlockedUsersDao blockedUserDao;
    public volatile ChatParticipantsDao participantDao;
    /**
     * Declared as DeliveryDao and filled by chatUnreadDao() with a ChatUnreadDao.
     */
    public volatile DeliveryDao chatUnreadDao;
    public volatile ContactsDao contactDao;
    public volatile CountryDao countryDao;
    /**
     * Backs userDao(), which stores a UserDaoImpl here. The UsersDao accessor uses the field
     * userStatusDao instead.
     */
    public volatile UsersDaoBase userDao;
    public volatile ChatMessagesDao messageDao;
    /**
     * Declared as UsersDao and filled by userStatusDao() with a UserStatusDao.
     */
    public volatile UsersDao userStatusDao;
    public volatile ChatFilesQueueDao fileQueueDao;
    /**
     * Filled by chatDao() with a ChatRelationLoader. chatsDao() uses the separate field
     * chatStatusDao.
     */
    public volatile ChatDao chatDao;
    public volatile ChatEventsDao chatEventDao;
    /**
     * Backs chatsDao(), which stores a ChatDaoImpl here.
     */
    public volatile ChatsDao chatStatusDao;

    /**
     * Lists the same twelve tables, in the same order, that createAllTables creates,
     * dropAllTables drops and onValidateSchema checks. A new table needs an entry in all four
     * places.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps give the tracker no alternate table names and no views to follow.
        // Only these twelve table names can be reported to observers as changed.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "users", "blocked_users", "contacts", "country", "chats", "events", "messages", "participants", "userstatus", "chat_unread", "files_queue", "keys");
    }

    /**
     * Empties the twelve tables in one transaction; room_master_table keeps its row. The file is
     * compacted afterwards unless a transaction is still open.
     */
    @Override
    public void clearAllTables() {
        // Room's thread check runs before the writable database is fetched. A call on the main
        // thread therefore fails without touching the file, unless the database was built to allow
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls every delete back. The tables are then either all emptied or all
            // left as they were. The exception still propagates after the checkpoint and the
            // VACUUM step have run.
            super.beginTransaction();
            // DELETE without a WHERE clause removes every row but does not reset AUTOINCREMENT
            // counters. If contacts last handed out id 57, the next contact inserted after a clear
            // still gets 58.
            db.execSQL("DELETE FROM `users`");
            db.execSQL("DELETE FROM `blocked_users`");
            db.execSQL("DELETE FROM `contacts`");
            db.execSQL("DELETE FROM `country`");
            db.execSQL("DELETE FROM `chats`");
            db.execSQL("DELETE FROM `events`");
            db.execSQL("DELETE FROM `messages`");
            db.execSQL("DELETE FROM `participants`");
            db.execSQL("DELETE FROM `userstatus`");
            db.execSQL("DELETE FROM `chat_unread`");
            db.execSQL("DELETE FROM `files_queue`");
            db.execSQL("DELETE FROM `keys`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. A caller may have wrapped clearAllTables
            // in an outer transaction that the endTransaction above did not close, so this check
            // skips compaction in that case instead of throwing.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Builds the SupportSQLiteOpenHelper from the configuration's factory, with a RoomOpenHelper
     * as its callback, so Room's create, migrate, validate and open steps run through the delegate
     * below. The delegate is constructed with schema version 24. The configuration supplies the
     * context, the database name and the helper factory.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first string after the callback must stay identical to the identity_hash value that
        // createAllTables inserts into room_master_table.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(24) {

            // Creates all tables and stores the schema identity hash.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS lets this run against a file that already holds some of these
                // tables; an existing table keeps its old columns. The NOT NULL flags and the
                // PRIMARY KEY in each statement must match the third and fourth arguments of the
                // matching entries in onValidateSchema, or it reports a mismatch for that table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `phone` TEXT NOT NULL, `user_name` TEXT NOT NULL, `name` TEXT, `contact_name` TEXT, `bio` TEXT, `deleted` INTEGER NOT NULL, `isInContacts` INTEGER NOT NULL, `avatarId` TEXT, `avatar_small_path` TEXT, `avatar_medium_path` TEXT, `avatar_original_path` TEXT, PRIMARY KEY(`id`))");
                // One row per blocked user id. The table has no other columns, so a row's presence
                // is all it records.
                db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_users` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // contacts is the only table whose key SQLite assigns. INTEGER PRIMARY KEY
                // AUTOINCREMENT keeps ids increasing and does not reuse the id of a deleted
                // contact. phones and emails are single NOT NULL TEXT columns, so each contact
                // stores them as one string each.
                db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `phones` TEXT NOT NULL, `emails` TEXT NOT NULL, `photo` TEXT)");
                // All five country columns are NOT NULL, so every row needs an id, dial code,
                // name, code and flag.
                db.execSQL("CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER NOT NULL, `dial_code` TEXT NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `flag` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // is_encrypted, muted, deleted and deleted_local are INTEGER NOT NULL, so each
                // chat row carries a value for all four. other_user_id, description and created_by
                // may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `participants_count` INTEGER NOT NULL, `is_encrypted` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `type` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `description` TEXT, `created_by` TEXT, `muted` INTEGER NOT NULL, `other_user_id` TEXT, `deleted` INTEGER NOT NULL, `deleted_local` INTEGER NOT NULL, `avatarId` TEXT, `avatar_small_path` TEXT, `avatar_medium_path` TEXT, `avatar_original_path` TEXT, PRIMARY KEY(`id`))");
                // Here type is TEXT, while every other table stores type as INTEGER. The check in
                // onValidateSchema expects TEXT for this table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` TEXT NOT NULL, `payload` TEXT NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `object_id` TEXT, `parent_id` TEXT, `delivery_status` INTEGER NOT NULL, `delivery_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // created_at and unread may be NULL here, unlike the created_at columns of other
                // tables. onValidateSchema expects false for both at the matching entries.
                db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `is_forwarded` INTEGER NOT NULL, `is_edited` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `created_at` INTEGER, `status` INTEGER NOT NULL, `unread` INTEGER, `options` TEXT, `searchable_content` TEXT NOT NULL, `message_content_opened_status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The key is id alone, not chat_id together with user_id. The schema therefore
                // allows the same user in the same chat twice under different ids.
                db.execSQL("CREATE TABLE IF NOT EXISTS `participants` (`chat_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `name` TEXT, `user_name` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `is_initiator` INTEGER NOT NULL, `status` INTEGER NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // One row per userId. These column names are camelCase or lowercase, unlike the
                // snake_case of most tables, and onValidateSchema uses the same spellings.
                db.execSQL("CREATE TABLE IF NOT EXISTS `userstatus` (`userId` TEXT NOT NULL, `lastseen` INTEGER NOT NULL, `isonline` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
                // One row per chat_id, so a second insert for the same chat conflicts with the key
                // instead of adding a second count.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_unread` (`chat_id` TEXT NOT NULL, `unread` INTEGER NOT NULL, PRIMARY KEY(`chat_id`))");
                // file_name and file_size are the only nullable columns, so a queued entry always
                // needs type, file_type, chat_id, message_id, file_path, thumb_path and
                // created_at.
                db.execSQL("CREATE TABLE IF NOT EXISTS `files_queue` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `file_type` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `file_path` TEXT NOT NULL, `thumb_path` TEXT NOT NULL, `file_name` TEXT, `file_size` INTEGER, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The public key id and value are required while both private columns may be NULL,
                // so a row can hold a public key alone.
                db.execSQL("CREATE TABLE IF NOT EXISTS `keys` (`id` TEXT NOT NULL, `key_id` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `public_key_id` TEXT NOT NULL, `public_key_value` TEXT NOT NULL, `private_key_id` TEXT, `private_key_value` TEXT, PRIMARY KEY(`id`))");
                // room_master_table is not in the drop list in dropAllTables, so its row survives a drop of
                // the app tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // OR REPLACE with a fixed id keeps exactly one row. Running createAllTables again overwrites
                // that row instead of failing on the primary key.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4fe55be8ec852d6c9c0660ed45fa016d')");
            }

            // Drops all tables.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // No statement in createAllTables declares REFERENCES, so the order of these drops does not
                // matter.
                db.execSQL("DROP TABLE IF EXISTS `users`");
                db.execSQL("DROP TABLE IF EXISTS `blocked_users`");
                db.execSQL("DROP TABLE IF EXISTS `contacts`");
                db.execSQL("DROP TABLE IF EXISTS `country`");
                db.execSQL("DROP TABLE IF EXISTS `chats`");
                db.execSQL("DROP TABLE IF EXISTS `events`");
                db.execSQL("DROP TABLE IF EXISTS `messages`");
                db.execSQL("DROP TABLE IF EXISTS `participants`");
                db.execSQL("DROP TABLE IF EXISTS `userstatus`");
                db.execSQL("DROP TABLE IF EXISTS `chat_unread`");
                db.execSQL("DROP TABLE IF EXISTS `files_queue`");
                db.execSQL("DROP TABLE IF EXISTS `keys`");
                // Each registered callback hears of the destructive migration, in list order.
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                // mCallbacks may be null, and then no callback runs. The size is read once before
                // iterating.
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after the tables have been created.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Same loop as in dropAllTables, telling each callback of the new database.
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            // Keeps the opened database, starts invalidation tracking and notifies the callbacks.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned before the invalidation tracker starts and before the
                // callbacks run. Moving this assignment later changes what those calls can reach
                // through this object.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                // Callbacks are told of the open in list order, only after tracking has started.
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            // Empty: nothing runs here before migrations for this schema.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            // Removes leftover FTS content sync triggers.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Trigger names are collected into a list and the cursor is closed before any DROP
                // runs, so sqlite_master is not changed while it is still being read.
                ArrayList<String> arrayList = new ArrayList<>();
                Cursor query = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (query.moveToNext()) {
                        arrayList.add(query.getString(0));
                    }
                } finally {
                    // close in finally frees the cursor even if reading a row throws.
                    query.close();
                }
                for (String str : arrayList) {
                    // Only triggers with this prefix are dropped, and every other trigger in the
                    // file stays. Given room_fts_content_sync_x_BEFORE_UPDATE and audit_log, only
                    // the first is dropped.
                    if (str.startsWith("room_fts_content_sync_")) {
                        // IF EXISTS keeps the statement from failing if the trigger is already
                        // gone.
                        db.execSQL("DROP TRIGGER IF EXISTS " + str);
                    }
                }
            }

            // Checks that every existing table matches the expected schema.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each table gets a map of expected columns whose capacity equals its column
                // count, for example 12 for users and 1 for blocked_users. Adding a column means
                // adding it both to the CREATE statement in createAllTables and to the map here.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(12);
                // The third argument is true exactly where createAllTables declares NOT NULL. The fourth
                // argument is 1 only for the column named in PRIMARY KEY.
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, 1));
                hashMap.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0, null, 1));
                hashMap.put("bio", new TableInfo.Column("bio", "TEXT", false, 0, null, 1));
                hashMap.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
                hashMap.put("isInContacts", new TableInfo.Column("isInContacts", "INTEGER", true, 0, null, 1));
                hashMap.put("avatarId", new TableInfo.Column("avatarId", "TEXT", false, 0, null, 1));
                hashMap.put("avatar_small_path", new TableInfo.Column("avatar_small_path", "TEXT", false, 0, null, 1));
                hashMap.put("avatar_medium_path", new TableInfo.Column("avatar_medium_path", "TEXT", false, 0, null, 1));
                hashMap.put("avatar_original_path", new TableInfo.Column("avatar_original_path", "TEXT", false, 0, null, 1));
                // For users the map holds five true flags (id, phone, user_name, deleted,
                // isInContacts) and seven false ones, matching the twelve columns of its CREATE
                // statement. The foreign-key and index sets are empty because that statement
                // declares neither.
                TableInfo usersExpected = new TableInfo("users", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // TableInfo.read builds a description of the users table as it exists in the file,
                // and equals compares it with the expected one.
                TableInfo usersFound = TableInfo.read(db, "users");
                // Checking stops at the first table that differs. A mismatch in users returns
                // here, and the other eleven tables are not read.
                if (!usersExpected.equals(usersFound)) {
                    // The failure message names the table, its entity class and both descriptions,
                    // so the expected and found columns can be compared side by side.
                    return new RoomOpenHelper.ValidationResult(false, "users(com.evterex.data.db.entity.UserDbEntity).\n Expected:\n" + usersExpected + "\n Found:\n" + usersFound);
                }
                // blocked_users expects exactly one column, id, which is both required and the
                // key.
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(1);
                hashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                TableInfo blockedUsersExpected = new TableInfo("blocked_users", hashMap2, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo blockedUsersFound = TableInfo.read(db, "blocked_users");
                if (!blockedUsersExpected.equals(blockedUsersFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "blocked_users(com.evterex.data.db.entity.BlockedUserDbEntity).\n Expected:\n" + blockedUsersExpected + "\n Found:\n" + blockedUsersFound);
                }
                // Five expected contact columns, of which only photo may be NULL.
                HashMap<String, TableInfo.Column> hashMap3 = new HashMap<>(5);
                // The INTEGER type matches the AUTOINCREMENT id created in createAllTables.
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap3.put("phones", new TableInfo.Column("phones", "TEXT", true, 0, null, 1));
                hashMap3.put("emails", new TableInfo.Column("emails", "TEXT", true, 0, null, 1));
                hashMap3.put("photo", new TableInfo.Column("photo", "TEXT", false, 0, null, 1));
                TableInfo contactsExpected = new TableInfo("contacts", hashMap3, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo contactsFound = TableInfo.read(db, "contacts");
                if (!contactsExpected.equals(contactsFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "contacts(com.evterex.data.db.entity.ContactDbEntity).\n Expected:\n" + contactsExpected + "\n Found:\n" + contactsFound);
                }
                // country expects all five columns NOT NULL, with id as an INTEGER key.
                HashMap<String, TableInfo.Column> hashMap4 = new HashMap<>(5);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("dial_code", new TableInfo.Column("dial_code", "TEXT", true, 0, null, 1));
                hashMap4.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap4.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
                hashMap4.put("flag", new TableInfo.Column("flag", "TEXT", true, 0, null, 1));
                TableInfo countryExpected = new TableInfo("country", hashMap4, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo countryFound = TableInfo.read(db, "country");
                if (!countryExpected.equals(countryFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "country(com.evterex.data.db.entity.CountryDbEntity).\n Expected:\n" + countryExpected + "\n Found:\n" + countryFound);
                }
                // chats has 17 columns: 10 required (id, name, participants_count, is_encrypted,
                // created_at, type, updated_at, muted, deleted, deleted_local) and 7 nullable. Any
                // flag changed here must also change in the CREATE statement.
                HashMap<String, TableInfo.Column> hashMap5 = new HashMap<>(17);
                hashMap5.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap5.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap5.put("participants_count", new TableInfo.Column("participants_count", "INTEGER", true, 0, null, 1));
                hashMap5.put("is_encrypted", new TableInfo.Column("is_encrypted", "INTEGER", true, 0, null, 1));
                hashMap5.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                hashMap5.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap5.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
                hashMap5.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                hashMap5.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0, null, 1));
                hashMap5.put("muted", new TableInfo.Column("muted", "INTEGER", true, 0, null, 1));
                hashMap5.put("other_user_id", new TableInfo.Column("other_user_id", "TEXT", false, 0, null, 1));
                hashMap5.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
                hashMap5.put("deleted_local", new TableInfo.Column("deleted_local", "INTEGER", true, 0, null, 1));
                hashMap5.put("avatarId", new TableInfo.Column("avatarId", "TEXT", false, 0, null, 1));
                hashMap5.put("avatar_small_path", new TableInfo.Column("avatar_small_path", "TEXT", false, 0, null, 1));
                hashMap5.put("avatar_medium_path", new TableInfo.Column("avatar_medium_path", "TEXT", false, 0, null, 1));
                hashMap5.put("avatar_original_path", new TableInfo.Column("avatar_original_path", "TEXT", false, 0, null, 1));
                TableInfo chatsExpected = new TableInfo("chats", hashMap5, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo chatsFound = TableInfo.read(db, "chats");
                if (!chatsExpected.equals(chatsFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "chats(com.evterex.data.db.entity.ChatsDbEntity).\n Expected:\n" + chatsExpected + "\n Found:\n" + chatsFound);
                }
                // Eight event columns, of which only object_id and parent_id may be NULL.
                HashMap<String, TableInfo.Column> hashMap6 = new HashMap<>(8);
                hashMap6.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap6.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, 1));
                hashMap6.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap6.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap6.put("object_id", new TableInfo.Column("object_id", "TEXT", false, 0, null, 1));
                hashMap6.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0, null, 1));
                hashMap6.put("delivery_status", new TableInfo.Column("delivery_status", "INTEGER", true, 0, null, 1));
                hashMap6.put("delivery_time", new TableInfo.Column("delivery_time", "INTEGER", true, 0, null, 1));
                TableInfo eventsExpected = new TableInfo("events", hashMap6, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo eventsFound = TableInfo.read(db, "events");
                if (!eventsExpected.equals(eventsFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "events(com.evterex.data.db.entity.ChatEventDbEntity).\n Expected:\n" + eventsExpected + "\n Found:\n" + eventsFound);
                }
                // Thirteen message columns, with options as the third nullable one besides
                // created_at and unread.
                HashMap<String, TableInfo.Column> hashMap7 = new HashMap<>(13);
                hashMap7.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap7.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, 1));
                hashMap7.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
                hashMap7.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap7.put("is_forwarded", new TableInfo.Column("is_forwarded", "INTEGER", true, 0, null, 1));
                hashMap7.put("is_edited", new TableInfo.Column("is_edited", "INTEGER", true, 0, null, 1));
                hashMap7.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
                hashMap7.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, 1));
                hashMap7.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap7.put("unread", new TableInfo.Column("unread", "INTEGER", false, 0, null, 1));
                hashMap7.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, 1));
                hashMap7.put("searchable_content", new TableInfo.Column("searchable_content", "TEXT", true, 0, null, 1));
                hashMap7.put("message_content_opened_status", new TableInfo.Column("message_content_opened_status", "INTEGER", true, 0, null, 1));
                TableInfo messagesExpected = new TableInfo("messages", hashMap7, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo messagesFound = TableInfo.read(db, "messages");
                if (!messagesExpected.equals(messagesFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "messages(com.evterex.data.db.entity.ChatMessagesDbEntity).\n Expected:\n" + messagesExpected + "\n Found:\n" + messagesFound);
                }
                // The capacity of 8 matches the eight participants columns. chat_id and user_id
                // carry 0 as their key position, so neither is part of the key.
                HashMap<String, TableInfo.Column> hashMap8 = new HashMap<>(8);
                hashMap8.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, 1));
                hashMap8.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
                hashMap8.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap8.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, 1));
                hashMap8.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                hashMap8.put("is_initiator", new TableInfo.Column("is_initiator", "INTEGER", true, 0, null, 1));
                hashMap8.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                // id comes last in this map but is the key column, which matches PRIMARY KEY(`id`)
                // in createAllTables.
                hashMap8.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                TableInfo participantsExpected = new TableInfo("participants", hashMap8, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo participantsFound = TableInfo.read(db, "participants");
                if (!participantsExpected.equals(participantsFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "participants(com.evterex.data.db.entity.ChatParticipantsDbEntity).\n Expected:\n" + participantsExpected + "\n Found:\n" + participantsFound);
                }
                // userstatus has three required columns keyed by userId. Names are compared with
                // the same spelling as in the CREATE statement.
                HashMap<String, TableInfo.Column> hashMap9 = new HashMap<>(3);
                hashMap9.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                hashMap9.put("lastseen", new TableInfo.Column("lastseen", "INTEGER", true, 0, null, 1));
                hashMap9.put("isonline", new TableInfo.Column("isonline", "INTEGER", true, 0, null, 1));
                TableInfo userStatusExpected = new TableInfo("userstatus", hashMap9, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo userStatusFound = TableInfo.read(db, "userstatus");
                if (!userStatusExpected.equals(userStatusFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "userstatus(com.evterex.data.db.entity.UserStatusDbEntity).\n Expected:\n" + userStatusExpected + "\n Found:\n" + userStatusFound);
                }
                // chat_unread has two required columns, with chat_id as the key.
                HashMap<String, TableInfo.Column> hashMap10 = new HashMap<>(2);
                hashMap10.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 1, null, 1));
                hashMap10.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, 1));
                TableInfo chatUnreadExpected = new TableInfo("chat_unread", hashMap10, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo chatUnreadFound = TableInfo.read(db, "chat_unread");
                if (!chatUnreadExpected.equals(chatUnreadFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_unread(com.evterex.data.db.entity.ChatUnreadDbEntity).\n Expected:\n" + chatUnreadExpected + "\n Found:\n" + chatUnreadFound);
                }
                // Ten files_queue columns, of which file_name and file_size are the only nullable
                // ones, matching the CREATE statement.
                HashMap<String, TableInfo.Column> hashMap11 = new HashMap<>(10);
                hashMap11.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap11.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap11.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0, null, 1));
                hashMap11.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, 1));
                hashMap11.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, 1));
                hashMap11.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
                hashMap11.put("thumb_path", new TableInfo.Column("thumb_path", "TEXT", true, 0, null, 1));
                hashMap11.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
                hashMap11.put("file_size", new TableInfo.Column("file_size", "INTEGER", false, 0, null, 1));
                hashMap11.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                TableInfo filesQueueExpected = new TableInfo("files_queue", hashMap11, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo filesQueueFound = TableInfo.read(db, "files_queue");
                if (!filesQueueExpected.equals(filesQueueFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "files_queue(com.evterex.data.db.entity.ChatFilesQueueDbEntity).\n Expected:\n" + filesQueueExpected + "\n Found:\n" + filesQueueFound);
                }
                // Eight keys columns. private_key_id and private_key_value are expected to be
                // nullable, and the rest are required.
                HashMap<String, TableInfo.Column> hashMap12 = new HashMap<>(8);
                hashMap12.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap12.put("key_id", new TableInfo.Column("key_id", "TEXT", true, 0, null, 1));
                hashMap12.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, 1));
                hashMap12.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap12.put("public_key_id", new TableInfo.Column("public_key_id", "TEXT", true, 0, null, 1));
                hashMap12.put("public_key_value", new TableInfo.Column("public_key_value", "TEXT", true, 0, null, 1));
                hashMap12.put("private_key_id", new TableInfo.Column("private_key_id", "TEXT", false, 0, null, 1));
                hashMap12.put("private_key_value", new TableInfo.Column("private_key_value", "TEXT", false, 0, null, 1));
                TableInfo keysExpected = new TableInfo("keys", hashMap12, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo keysFound = TableInfo.read(db, "keys");
                if (!keysExpected.equals(keysFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "keys(com.evterex.data.db.entity.KeyDbEntity).\n Expected:\n" + keysExpected + "\n Found:\n" + keysFound);
                }
                // Reached only when all twelve tables matched their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4fe55be8ec852d6c9c0660ed45fa016d", "80ca659621c41d261a9dae4bad0a78fb");
        // context and name are read from the configuration passed in, and the name is passed to
        // the helper builder unchanged.
        Context context = configuration.context;
        String str = configuration.name;
        // A null context raises IllegalArgumentException instead of reaching the open-helper factory.
        if (context != null) {
            // The factory from the configuration decides which concrete helper is built. The
            // RoomOpenHelper above becomes its callback, and that is how the delegate methods get
            // invoked.
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context)
                    .name(str)
                    .callback(openHelper)
                    .build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    /**
     * Double-checked lazy creation: the unlocked read returns an existing DAO at once, and
     * otherwise the lock on this serialises creation. Example: two threads both find null; the
     * first to take the lock builds the BlockedUserDao, and the second sees the field set at the
     * inner check and returns the same instance.
     */
    @Override // com.evterex.data.db.AppDatabase
    public BlockedUsersDao blockedUsersDao() {
        BlockedUsersDao blockedUsersDao;
        if (this.blockedUserDao != null) {
            return this.blockedUserDao;
        }
        synchronized (this) {
            if (this.blockedUserDao == null) {
                this.blockedUserDao = new BlockedUserDao(this);
            }
            // The local copy is taken under the lock, so the return below does not read the
            // volatile field a second time.
            blockedUsersDao = this.blockedUserDao;
        }
        return blockedUsersDao;
    }

    /**
     * Same pattern as blockedUsersDao, except that the field is read again after the lock is
     * released.
     */
    @Override // com.evterex.data.db.AppDatabase
    public ChatEventsDao chatEventsDao() {
        if (this.chatEventDao != null) {
            return this.chatEventDao;
        }
        synchronized (this) {
            if (this.chatEventDao == null) {
                // The EventDao is built on the first call only and is bound to this database
                // instance.
                this.chatEventDao = new EventDao(this);
            }
        }
        return this.chatEventDao;
    }

    /**
     * The same double-checked pattern, storing a FileQueueDaoImpl in fileQueueDao on the first
     * call.
     */
    @Override // com.evterex.data.db.AppDatabase
    public ChatFilesQueueDao fileQueueDao() {
        if (this.fileQueueDao != null) {
            return this.fileQueueDao;
        }
        synchronized (this) {
            if (this.fileQueueDao == null) {
                this.fileQueueDao = new FileQueueDaoImpl(this);
            }
        }
        return this.fileQueueDao;
    }

    /**
     * The first call stores a MessageDao, and later calls, locked or not, return that same object.
     */
    @Override // com.evterex.data.db.AppDatabase
    public ChatMessagesDao messageDao() {
        if (this.messageDao != null) {
            return this.messageDao;
        }
        synchronized (this) {
            if (this.messageDao == null) {
                this.messageDao = new MessageDao(this);
            }
        }
        return this.messageDao;
    }

    /**
     * Returns the cached UserDaoImpl, creating it under the lock the first time the field is null.
     */
    @Override // com.evterex.data.db.AppDatabase
    public UsersDaoBase userDao() {
        if (this.userDao != null) {
            return this.userDao;
        }
        synchronized (this) {
            if (this.userDao == null) {
                this.userDao = new UserDaoImpl(this);
            }
        }
        return this.userDao;
    }

    /**
     * The returned DeliveryDao is a ChatUnreadDao, created once and kept in the field
     * chatUnreadDao.
     */
    @Override // com.evterex.data.db.AppDatabase
    public DeliveryDao chatUnreadDao() {
        if (this.chatUnreadDao != null) {
            return this.chatUnreadDao;
        }
        synchronized (this) {
            if (this.chatUnreadDao == null) {
                this.chatUnreadDao = new ChatUnreadDao(this);
            }
        }
        return this.chatUnreadDao;
    }

    /**
     * A ParticipantDaoImpl is created on first use under the lock and kept in participantDao.
     */
    @Override // com.evterex.data.db.AppDatabase
    public ChatParticipantsDao participantDao() {
        if (this.participantDao != null) {
            return this.participantDao;
        }
        synchronized (this) {
            if (this.participantDao == null) {
                this.participantDao = new ParticipantDaoImpl(this);
            }
        }
        return this.participantDao;
    }

    /**
     * chatsDao() caches its ChatDaoImpl in chatStatusDao, not in chatDao, which chatDao() uses for
     * a different object.
     */
    @Override // com.evterex.data.db.AppDatabase
    public ChatsDao chatsDao() {
        if (this.chatStatusDao != null) {
            return this.chatStatusDao;
        }
        synchronized (this) {
            if (this.chatStatusDao == null) {
                this.chatStatusDao = new ChatDaoImpl(this);
            }
        }
        return this.chatStatusDao;
    }

    /**
     * A ContactDaoImpl is created once under the lock and kept in contactDao.
     */
    @Override // com.evterex.data.db.AppDatabase
    public ContactsDao contactsDao() {
        if (this.contactDao != null) {
            return this.contactDao;
        }
        synchronized (this) {
            if (this.contactDao == null) {
                this.contactDao = new ContactDaoImpl(this);
            }
        }
        return this.contactDao;
    }

    /**
     * A CountryDaoImpl is created once under the lock and kept in countryDao.
     */
    @Override // com.evterex.data.db.AppDatabase
    public CountryDao countryDao() {
        if (this.countryDao != null) {
            return this.countryDao;
        }
        synchronized (this) {
            if (this.countryDao == null) {
                this.countryDao = new CountryDaoImpl(this);
            }
        }
        return this.countryDao;
    }

    /**
     * keysDao() stores a KeyDao in the field keyDao, which is declared as KeysDao.
     */
    @Override // com.evterex.data.db.AppDatabase
    public KeysDao keysDao() {
        if (this.keyDao != null) {
            return this.keyDao;
        }
        synchronized (this) {
            if (this.keyDao == null) {
                this.keyDao = new KeyDao(this);
            }
        }
        return this.keyDao;
    }

    /**
     * chatDao() returns a ChatRelationLoader cached in chatDao, separate from the ChatsDao that
     * chatsDao() returns.
     */
    @Override // com.evterex.data.db.AppDatabase
    public ChatDao chatDao() {
        if (this.chatDao != null) {
            return this.chatDao;
        }
        synchronized (this) {
            if (this.chatDao == null) {
                this.chatDao = new ChatRelationLoader(this);
            }
        }
        return this.chatDao;
    }

    /**
     * userStatusDao() stores a UserStatusDao in the field userStatusDao, declared as UsersDao.
     * userDao() uses a different field and class.
     */
    @Override // com.evterex.data.db.AppDatabase
    public UsersDao userStatusDao() {
        if (this.userStatusDao != null) {
            return this.userStatusDao;
        }
        synchronized (this) {
            if (this.userStatusDao == null) {
                this.userStatusDao = new UserStatusDao(this);
            }
        }
        return this.userStatusDao;
    }
}
