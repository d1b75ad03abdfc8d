package unnamed;

/**
 * Request-side code for the list worker, paired with ListDownloadWorker.TASK_CODE.
 */
public final class ListDownloadRequest extends MessageCodes {
    public static final int REQUEST_CODE = 131106;

    final ListDownloadWorker worker;



    private ListDownloadRequest(ListDownloadWorker worker) {
        this.worker = worker;
    }



    @Override
    public final int getCode() {
        return REQUEST_CODE;
    }

}
