// Stand-in for Realm (io.realm.Realm; Realm cannot run on the JVM): a small object store, one JSON file per class in the app's files folder.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * One store for the whole app, reached through instances that getDefaultInstance() opens and
 * close() closes. Objects made with createObject(cls) are written when commitTransaction()
 * commits, so the fields set between beginTransaction() and commitTransaction() are stored. Reads
 * and writes share one lock, so background threads may query while the UI thread writes.
 */
public class Realm implements Closeable {
    private static File dir;

    private final Gson gson = new Gson();
    private final List<Object> created = new ArrayList<>();
    private boolean closed;

    public static void init(Context context) {
        dir = new File(context.getFilesDir(), "realm");
        dir.mkdirs();
    }

    /** Opens an instance of the default store. */
    public static Realm getDefaultInstance() {
        // A new instance every call; Realm reuses one per thread.
        return new Realm();
    }

    /** Closes this instance; using it afterwards throws, as with Realm. */
    @Override
    public void close() {
        closed = true;
    }

    /** A query over every stored record of the class. */
    public <T> RealmQuery<T> where(Class<T> cls) {
        return new RealmQuery<>(read(cls));
    }

    /** Begins a write. */
    public synchronized void beginTransaction() {
        created.clear();
    }

    /** Creates an object that the next commit stores. */
    public synchronized <T> T createObject(Class<T> cls) {
        try {
            T object = cls.getDeclaredConstructor().newInstance();
            created.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Commits the write: appends each created object to its class's file. */
    public void commitTransaction() {
        // Unlike Realm, this needs no open transaction, and fields changed in later transactions
        // are never stored.
        synchronized (Realm.class) {
            for (Object object : created) {
                List<Object> records = new ArrayList<>(read(object.getClass()));
                records.add(object);
                try (Writer writer = new FileWriter(file(object.getClass()))) {
                    gson.toJson(records, writer);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            created.clear();
        }
    }

    private <T> List<T> read(Class<T> cls) {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
        File file = file(cls);
        synchronized (Realm.class) {
            if (!file.exists()) {
                return new ArrayList<>();
            }
            try (Reader reader = new FileReader(file)) {
                List<T> records = gson.fromJson(reader, TypeToken.getParameterized(ArrayList.class, cls).getType());
                return records == null ? new ArrayList<>() : records;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static File file(Class<?> cls) {
        return new File(dir, cls.getName() + ".json");
    }
}
