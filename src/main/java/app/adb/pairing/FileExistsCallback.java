/*
 * Reads an exists check's output: CRLF becomes LF, and the first line whose trimmed text equals
 * EXISTS_TOKEN or MISSING_TOKEN decides. Otherwise, including the empty output that failAll sends,
 * false is stored, which releases the waiting AdbFileOps.
 */
package app.adb.pairing;

public class FileExistsCallback implements OutputCallback {
    public final AdbFileOps owner;

    @Override
    public void onOutput(String raw) {
        String normalized = raw.replace("\r\n", "\n");
        for (String line : normalized.split("\n")) {
            if (line.trim().equals(AdbFileOps.EXISTS_TOKEN)) {
                this.owner.existsResult = new BoolResult(true);
                return;
            }
            if (line.trim().equals(AdbFileOps.MISSING_TOKEN)) {
                this.owner.existsResult = new BoolResult(false);
                return;
            }
        }
        if (this.owner.existsResult == null) {
            this.owner.existsResult = new BoolResult(false);
        }
    }

    public FileExistsCallback(AdbFileOps owner) {
        this.owner = owner;
    }
}
