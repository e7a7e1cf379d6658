/*
 * Keeps queued chat file entries in the files_queue table. Each write runs in its own transaction,
 * through insertAdapter or the shared delete statement. Each read acquires a pooled
 * RoomSQLiteQuery, binds its arguments with bindString and turns the rows into entities through
 * readAll. getQueuedFiles reads on the calling thread. getFiles and getFileByMessageId bind their
 * query at once but run it only when the returned Single or Maybe is subscribed.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.model.ChatFilesQueueDbEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Reads and writes rows of the `files_queue` table.
 */
public final class FileQueueDaoImpl extends ChatFilesQueueDao {
    /**
     * Every query and transaction here runs on this database, and the insert adapter and delete
     * statement compile their SQL against it.
     */
    public final RoomDatabase database;

    /**
     * Binds an entity into the ten placeholders in the order of the column list in createQuery, so
     * the bind positions and that list must change together.
     */
    public final EntityInsertionAdapter<ChatFilesQueueDbEntity> insertAdapter;

    public final SharedSQLiteStatement deleteByIdStatement;

    public FileQueueDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ChatFilesQueueDbEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a second insert of a row with the same key overwrite the stored
                // row instead of failing.
                return "INSERT OR REPLACE INTO `files_queue` (`id`,`type`,`file_type`,`chat_id`,`message_id`,`file_path`,`thumb_path`,`file_name`,`file_size`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final ChatFilesQueueDbEntity value) {
                bindString(stmt, 1, value.id);
                stmt.bindLong(2, value.type);
                bindString(stmt, 3, value.fileType);
                bindString(stmt, 4, value.chatId);
                bindString(stmt, 5, value.messageId);
                bindString(stmt, 6, value.filePath);
                bindString(stmt, 7, value.thumbPath);
                bindString(stmt, 8, value.fileName);
                // fileSize is a boxed Long, so a missing size is stored as SQL NULL and readAll
                // turns it back into null.
                if (value.fileSize == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.fileSize);
                }
                stmt.bindLong(10, value.createdAt);
            }
        };
        // The statement is compiled once and reused: deleteFile acquires it, binds the id and
        // releases it afterwards.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM files_queue WHERE id = ?";
            }
        };
    }

    @Override
    public void insertQueuedFile(final ChatFilesQueueDbEntity queuedFile) {
        database.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        database.beginTransaction();
        try {
            insertAdapter.insert(queuedFile);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<ChatFilesQueueDbEntity> getQueuedFiles(final int type, final String chatId) {
        // The 2 is the number of bound arguments, and the finally block returns the query to
        // Room's pool once the rows are read.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM files_queue WHERE type = ? AND chat_id = ?", 2);
        query.bindLong(1, type);
        bindString(query, 2, chatId);
        database.assertNotSuspendingTransaction();
        try {
            return readAll(query);
        } finally {
            query.release();
        }
    }

    @Override
    public Single<List<ChatFilesQueueDbEntity>> getFiles(final int type, final String fileType) {
        // Rows come back oldest first, ordered by created_at.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM files_queue WHERE type = ? AND file_type = ? ORDER BY created_at", 2);
        query.bindLong(1, type);
        bindString(query, 2, fileType);
        // The callable runs readAll each time the Single is subscribed, on whatever thread the
        // subscriber uses.
        return RxRoom.createSingle(new Callable<List<ChatFilesQueueDbEntity>>() {
            @Override
            public List<ChatFilesQueueDbEntity> call() {
                return readAll(query);
            }

            // The pooled query is released only when this callable is finalized, so it stays bound
            // for every subscription until then.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Maybe<ChatFilesQueueDbEntity> getFileByMessageId(final String messageId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM files_queue WHERE message_id = ? LIMIT 1", 1);
        bindString(query, 1, messageId);
        return Maybe.fromCallable(new Callable<ChatFilesQueueDbEntity>() {
            @Override
            public ChatFilesQueueDbEntity call() {
                final List<ChatFilesQueueDbEntity> rows = readAll(query);
                // Returning null makes Maybe.fromCallable complete empty, so a message with no
                // queued file produces no item instead of an error.
                return rows.isEmpty() ? null : rows.get(0);
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void deleteFile(final String id) {
        database.assertNotSuspendingTransaction();
        // The statement is bound before the transaction starts and released in the finally block
        // after endTransaction, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement stmt = deleteByIdStatement.acquire();
        bindString(stmt, 1, id);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(stmt);
        }
    }

    /**
     * Maps every row of the query to an entity, in cursor order.
     */
    private List<ChatFilesQueueDbEntity> readAll(final RoomSQLiteQuery query) {
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column indexes are looked up once per cursor, and a column missing from the table
            // throws here before any row is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int fileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
            final int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            final int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
            final int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
            final int thumbPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_path");
            final int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            final int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
            final int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            // Sized to the row count, so the list does not grow while rows are added.
            final List<ChatFilesQueueDbEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // isNull is checked first because getLong alone cannot tell a NULL size from a
                // size of 0.
                final Long fileSize = cursor.isNull(fileSizeIndex) ? null : cursor.getLong(fileSizeIndex);
                result.add(new ChatFilesQueueDbEntity(cursor.getString(idIndex), cursor.getInt(typeIndex),
                        cursor.getString(fileTypeIndex), cursor.getString(chatIdIndex),
                        cursor.getString(messageIdIndex), cursor.getString(filePathIndex),
                        cursor.getString(thumbPathIndex), cursor.getString(fileNameIndex), fileSize,
                        cursor.getLong(createdAtIndex)));
            }
            return result;
        } finally {
            // The cursor is closed even when building an entity throws.
            cursor.close();
        }
    }

    /**
     * Turns a null argument into SQL NULL instead of passing null to bindString.
     */
    private static void bindString(final SupportSQLiteProgram program, final int index, final String value) {
        if (value == null) {
            program.bindNull(index);
        } else {
            program.bindString(index, value);
        }
    }
}
