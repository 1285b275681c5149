/*
 * Extracts a listing. The first trimmed line ending in LIST_END_MARKER has the marker removed and
 * is split on "|", with empty names dropped. For example, "a|b/|" plus the marker gives [a, b/].
 * With no such line, an empty list is stored so the waiting caller stops polling.
 */
package app.adb.pairing;

import java.util.ArrayList;
import java.util.List;

public class FileListCallback implements OutputCallback {
    public final AdbFileOps owner;

    @Override
    public void onOutput(String raw) {
        String normalized = raw.replace("\r\n", "\n");
        for (String line : normalized.split("\n")) {
            String trimmed = line.trim();
            if (!trimmed.endsWith(AdbFileOps.LIST_END_MARKER)) continue;

            List<String> result = new ArrayList<>();
            for (String name : trimmed.trim()
                    .replace(AdbFileOps.LIST_END_MARKER, "")
                    .split("\\|")) {
                if (!name.isEmpty()) result.add(name);
            }
            this.owner.listResult = new ListResult(result);
            return;
        }
        if (this.owner.listResult == null) {
            this.owner.listResult = new ListResult(new ArrayList());
        }
    }

    public FileListCallback(AdbFileOps owner) {
        this.owner = owner;
    }
}
