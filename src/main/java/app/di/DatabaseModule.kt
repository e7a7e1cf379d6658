package app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import androidx.room.RoomDatabase
import com.evterex.data.db.AppDatabase

// Migrates the preferences when the stored DB version differs from the current one.
fun getMigratedPrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences("prefs", Context.MODE_PRIVATE).also { prefs ->
        val dbVersionPref = prefs.getInt("DB_VERSION_PREFS_KEY", -1)
        // -1 means no version was ever stored, as on a fresh install, so the preferences are
        // wiped only when an older or newer stored version differs from 24.
        if (dbVersionPref != -1 && dbVersionPref != 24) {
            prefs.edit().clear().apply()
        }
        // Writing 24 on every call makes the check above fire only once per version change.
        // `apply()` commits asynchronously, so the write is not guaranteed on disk before this
        // returns.
        prefs.edit().putInt("DB_VERSION_PREFS_KEY", 24).apply()
    }
}

fun createDatabase(context: Context): AppDatabase {
    // Without a matching migration, Room drops and recreates all tables, so local data is lost on
    // a schema change. WAL lets reads proceed while a write is in progress.
    return Room.databaseBuilder(context, AppDatabase::class.java, "laffdb")
        .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
        .fallbackToDestructiveMigration()
        .build()
}
