// Stand-in for Realm Java (io.realm.Realm), whose native core can't load here; written from the app's
// calls (App start-up and the sync-page store). It keeps each configuration's objects in memory for
// the life of the process.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    /** The work executeTransaction runs. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static Context applicationContext;

    final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * Only records the context, unlike Realm, whose init also sets a default configuration; here
     * getDefaultInstance throws until setDefaultConfiguration has been called.
     */
    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * An instance on the default configuration; every instance of one configuration sees the same
     * objects.
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            configuration = defaultConfiguration;
            if (configuration == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }
        synchronized (STORES) {
            Store store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new Store();
                STORES.put(configuration.getRealmFileName(), store);
            }
            return new Realm(store);
        }
    }

    /**
     * Runs the transaction; when it throws, every change it made is dropped and the error passed on.
     */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (store) {
            Map<Class<?>, List<RealmModel>> before = store.snapshot();
            store.inTransaction = true;
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                store.objects = before;
                throw e;
            } finally {
                store.inTransaction = false;
            }
        }
    }

    public boolean isInTransaction() {
        synchronized (store) {
            return store.inTransaction;
        }
    }

    /**
     * Stores a copy of the object; an object whose primary key is already stored is refused.
     */
    public void insert(RealmModel object) {
        checkWritable();
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        synchronized (store) {
            Object key = Models.primaryKey(object);
            List<RealmModel> objects = store.objectsOf(object.getClass());
            if (key != null) {
                for (RealmModel stored : objects) {
                    if (key.equals(Models.primaryKey(stored))) {
                        throw new IllegalStateException("Primary key value already exists: " + key);
                    }
                }
            }
            RealmModel managed = Models.copy(object);
            if (managed instanceof RealmObject) {
                ((RealmObject) managed).store = store;
            }
            objects.add(managed);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * A copy that no longer follows the stored object.
     */
    public <E extends RealmModel> E copyFromRealm(E object) {
        // Copies any object, even one the app built itself and never inserted, unlike Realm, which
        // throws IllegalArgumentException for an object it does not manage.
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return Models.copy(object);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkWritable() {
        checkOpen();
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** The objects of one configuration, by class. */
    static final class Store {
        Map<Class<?>, List<RealmModel>> objects = new HashMap<>();
        boolean inTransaction;

        void remove(RealmModel object) {
            synchronized (this) {
                if (!inTransaction) {
                    throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
                }
                objectsOf(object.getClass()).remove(object);
            }
        }

        List<RealmModel> objectsOf(Class<?> clazz) {
            List<RealmModel> list = objects.get(clazz);
            if (list == null) {
                list = new ArrayList<>();
                objects.put(clazz, list);
            }
            return list;
        }

        Map<Class<?>, List<RealmModel>> snapshot() {
            Map<Class<?>, List<RealmModel>> copy = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> entry : objects.entrySet()) {
                copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            return copy;
        }
    }
}
