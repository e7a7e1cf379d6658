// Stand-in for Realm Java's RealmObject, written from the app's calls: the base class of stored
// objects; an object read from a Realm can delete itself.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm.Store store;

    /**
     * True for an object read from a Realm, false for one the app built itself.
     */
    public final boolean isManaged() {
        return store != null;
    }

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.remove(this);
        store = null;
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (!(object instanceof RealmObject)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        ((RealmObject) object).deleteFromRealm();
    }
}
