// Stand-in for Realm Java's RealmModel marker, written from the app's calls: the type Realm stores.
package io.realm;

public interface RealmModel {
}
