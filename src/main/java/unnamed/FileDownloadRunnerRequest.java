package unnamed;

/**
 * Request code paired with FileDownloadRunner.TASK_CODE.
 */
public final class FileDownloadRunnerRequest extends MessageCodes {

    public static final int REQUEST_CODE = 131095;
    final FileDownloadRunner worker;



    private FileDownloadRunnerRequest(FileDownloadRunner worker) {
        this.worker = worker;
    }



    @Override
    public final int getCode() {
        return REQUEST_CODE;
    }

}
