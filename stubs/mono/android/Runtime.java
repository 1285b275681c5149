// Stand-in for the Xamarin (Mono) runtime: register binds a wrapper's native methods to managed
// code. Only the Mono runtime can do that; this keeps what was registered so a run can show it.
package mono.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class Runtime {
    /** The managed type name of each registered wrapper class. */
    public static final Map<Class<?>, String> registered = new LinkedHashMap<>();

    public static void register(String managedType, Class<?> javaClass, String methods) {
        registered.put(javaClass, managedType);
    }
}
