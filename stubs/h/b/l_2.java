// Stand-in for Realm's query results (io.realm.RealmResults, obfuscated h.b.l_2; Realm cannot run on the JVM): a plain list.
package h.b;

import java.util.ArrayList;

/**
 * The records a query found, in the order they were stored.
 */
public class l_2<T> extends ArrayList<T> {
}
