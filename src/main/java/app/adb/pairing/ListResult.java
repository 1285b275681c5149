package app.adb.pairing;

import java.util.List;

public class ListResult {
    public List items;

    public ListResult(List i) {
        this.items = i;
    }
}
