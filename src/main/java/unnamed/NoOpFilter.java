/*
 * Both overridden callbacks return false for any page data and scheduler, and being final they
 * cannot be overridden further.
 */
package unnamed;

/**
 * Filter that always returns false.
 */
public final class NoOpFilter extends BaseEntity {
    @Override
    public final boolean onAccept(TaskCallback pageData, TaskScheduler taskScheduler) {
        return false;
    }

    @Override
    public final boolean onReject(TaskCallback pageData, TaskScheduler taskScheduler) {
        return false;
    }
}
