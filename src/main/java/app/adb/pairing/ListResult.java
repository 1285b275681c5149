/*
 * Wraps a name list so that a null field means pending.
 */
package app.adb.pairing;

import java.util.List;

public class ListResult {
    public List items;

    public ListResult(List items) {
        this.items = items;
    }
}
