// Stand-in for the Xamarin (Mono) runtime's TypeManager: Activate creates the managed peer of a
// wrapper instance. There is no managed side here; this keeps the activated instances.
package mono.android;

import java.util.ArrayList;
import java.util.List;

public class TypeManager {
    public static final List<Object> activated = new ArrayList<>();

    public static void Activate(String managedType, String signature, Object instance, Object[] args) {
        activated.add(instance);
    }
}
