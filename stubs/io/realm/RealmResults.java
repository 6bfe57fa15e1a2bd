// Stand-in for Realm's query results (io.realm.RealmResults; Realm cannot run on the JVM): a plain list.
package io.realm;

import java.util.ArrayList;

/**
 * The records a query found, in the order they were stored.
 */
public class RealmResults<T> extends ArrayList<T> {
}
