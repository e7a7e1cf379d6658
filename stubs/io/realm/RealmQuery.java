// Stand-in for Realm Java's RealmQuery, written from the app's calls (equalTo on a field, findFirst):
// a filter over the objects of one class.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Models.field(clazz, fieldName);
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    /**
     * The first stored object matching every condition, or null.
     */
    @SuppressWarnings("unchecked")
    public E findFirst() {
        synchronized (realm.store) {
            for (RealmModel object : realm.store.objectsOf(clazz)) {
                if (matches(object)) {
                    return (E) object;
                }
            }
        }
        return null;
    }

    private boolean matches(RealmModel object) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(Models.value(object, fields.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
