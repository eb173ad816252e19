package store;

/**
 * Holds the process's one payment attempt: operationId while it runs, attemptId until the finished
 * attempt is released, and the code it finished with.
 */
public final class AttemptStore {
    public String operationId;
    public String attemptId;
    public String finishedCode;

    /** The argument is the shrunk build's default-arguments mask: every field starts empty. */
    public AttemptStore(int defaults) {
    }

    /**
     * Releases the held attempt when it is attemptId and its operation has finished; a retry only
     * when it finished with RETRY_AFTER_RETURN.
     */
    public synchronized boolean releaseCompleted(String attemptId, boolean retry) {
        if (this.attemptId == null || !this.attemptId.equals(attemptId) || operationId != null
                || retry && !"RETRY_AFTER_RETURN".equals(finishedCode)) {
            return false;
        }
        this.attemptId = null;
        finishedCode = null;
        return true;
    }
}
