// Stand-in for Realm (io.realm.Realm, obfuscated h.b.n_2; Realm cannot run on the JVM): a small object store, one JSON file per class in the app's files folder.
package h.b;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmQuery;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * One store for the whole app. Objects made with N(cls) are written when z() commits, so the
 * fields set between e() and z() are stored. Every method is synchronized, so background threads
 * may query while the UI thread writes.
 */
public class n_2 {
    private static final n_2 INSTANCE = new n_2();
    private static File dir;

    private final Gson gson = new Gson();
    private final List<Object> created = new ArrayList<>();

    public static void init(Context context) {
        dir = new File(context.getFilesDir(), "realm");
        dir.mkdirs();
    }

    /** The default instance. */
    public static n_2 Q() {
        return INSTANCE;
    }

    /** A query over every stored record of the class. */
    public synchronized <T> RealmQuery<T> V(Class<T> cls) {
        return new RealmQuery<>(read(cls));
    }

    /** Begins a write. */
    public synchronized void e() {
        created.clear();
    }

    /** Creates an object that the next commit stores. */
    public synchronized <T> T N(Class<T> cls) {
        try {
            T object = cls.getDeclaredConstructor().newInstance();
            created.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Commits the write: appends each created object to its class's file. */
    public synchronized void z() {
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

    private <T> List<T> read(Class<T> cls) {
        File file = file(cls);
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

    private static File file(Class<?> cls) {
        return new File(dir, cls.getName() + ".json");
    }
}
