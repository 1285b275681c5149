/*
 * Finds the first line that contains both SIZE_PREFIX and SIZE_SUFFIX and whose remaining text
 * parses as a long; for example, the prefix, then "1024", then the suffix gives 1024. Lines that
 * don't parse are skipped, and if none qualifies, -1 is stored.
 */
package app.adb.pairing;

public class FileSizeCallback implements OutputCallback {
    public final AdbFileOps owner;

    @Override
    public void onOutput(String raw) {
        String normalized = raw.replace("\r\n", "\n");
        for (String line : normalized.split("\n")) {
            String trimmed = line.trim();
            if (!trimmed.contains(AdbFileOps.SIZE_PREFIX) || !trimmed.contains(AdbFileOps.SIZE_SUFFIX)) continue;
            try {
                long size = Long.parseLong(
                    trimmed.replace(AdbFileOps.SIZE_PREFIX, "").replace(AdbFileOps.SIZE_SUFFIX, "")
                );
                this.owner.sizeResult = new LongResult(size);
                return;
            } catch (NumberFormatException ignored) {}
        }
        if (this.owner.sizeResult == null) {
            this.owner.sizeResult = new LongResult(-1L);
        }
    }

    public FileSizeCallback(AdbFileOps owner) {
        this.owner = owner;
    }
}
