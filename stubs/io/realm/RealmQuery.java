// Stand-in for Realm's query (io.realm.RealmQuery; Realm cannot run on the JVM): filters the stored records by field values read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<T> {
    private final List<T> records;

    public RealmQuery(List<T> records) {
        this.records = new ArrayList<>(records);
    }

    /** Keeps the records whose field equals the value. */
    public RealmQuery<T> equalTo(String field, String value) {
        // A null value throws here, while Realm matches null fields.
        records.removeIf(record -> !value.equals(valueOf(record, field)));
        return this;
    }

    /** Keeps the records whose field begins with the value. */
    public RealmQuery<T> beginsWith(String field, String value) {
        records.removeIf(record -> {
            String fieldValue = valueOf(record, field);
            return fieldValue == null || !fieldValue.startsWith(value);
        });
        return this;
    }

    /** Finds all the records left. */
    public RealmResults<T> findAll() {
        RealmResults<T> results = new RealmResults<>();
        results.addAll(records);
        return results;
    }

    private static String valueOf(Object record, String field) {
        try {
            Field f = record.getClass().getDeclaredField(field);
            f.setAccessible(true);
            Object value = f.get(record);
            return value == null ? null : value.toString();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
