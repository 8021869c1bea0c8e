// Stand-in for internals of the Getui push SDK (com.igexin.push), which no registry serves; only
// what the decompiled helper com/igexin/push/core/b/x.java needs to compile. No behaviour beyond
// storing values.
// A singleton store: a(target, key, value) keeps a value per target and key, a(value) passes a
// value through, f() counts flushes.
package com.igexin.push.core.b;

import java.util.HashMap;
import java.util.Map;

public class g {

    private static final g INSTANCE = new g();

    private final Map<Object, Map<Integer, Object>> values = new HashMap<>();
    private int flushes;

    public static g a() {
        return INSTANCE;
    }

    public void a(Object target, int key, Object value) {
        Map<Integer, Object> map = values.get(target);
        if (map == null) {
            map = new HashMap<>();
            values.put(target, map);
        }
        map.put(key, value);
    }

    public Object a(Object value) {
        return value;
    }

    public void f() {
        flushes++;
    }
}
