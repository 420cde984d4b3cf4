package kd.bos.entity.operate.result;

// Stand-in: operation result.
public class OperationResult {

    private final boolean success;

    /**
     * Holds only a success flag here; the platform result also carries messages and validation
     * results.
     */
    public OperationResult(boolean success) { this.success = success; }
    public boolean isSuccess() { return success; }
}
