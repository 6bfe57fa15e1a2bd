// Stand-in for the ad SDK's value-set builder (obfuscated g.d.a.a.a.a.a; the ad SDK is not served): a map-backed ValueSet, b_3 the empty one.
package g.d.a.a.a.a;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

public class a implements ValueSet {
    public static final ValueSet b_3 = new a();

    private final Map<Integer, Object> values = new HashMap<>();

    /** Puts a value in a slot; returns this set. */
    public a put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public int intValue(int key) {
        Object value = values.get(key);
        return value == null ? 0 : (Integer) value;
    }

    @Override
    public boolean booleanValue(int key) {
        Object value = values.get(key);
        return value != null && (Boolean) value;
    }

    @Override
    public <T> T objectValue(int key, Class<T> cls) {
        return cls.cast(values.get(key));
    }
}
