package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

import java.util.ArrayList;

public final class ListDownloadTask extends BaseTask {



    public ListDownloadTask(BaseBusinessActivity context) {
        super(context);
    }



    /**
     * Queues one worker for the whole list, keyed by this task's id. Nothing is queued when the
     * network is down; checkNetwork has already reported the error to the listener.
     */
    public final void downloadList(ArrayList list, String savePath, ProgressListener listener) {
        if (checkNetwork(listener)) {
            ((BaseBusinessActivity) this.activity).mAService.addTask(new ListDownloadWorker(this, list, savePath, listener), this.id);
        }
    }



    /**
     * Single-item form of downloadList, building the worker through its AppSettings constructor.
     */
    private void startDownload(AppSettings info, String savePath, ProgressListener listener) {
        if (checkNetwork(listener)) {
            ((BaseBusinessActivity) this.activity).mAService.addTask(new ListDownloadWorker(this, info, savePath, listener), this.id);
        }
    }



    @Override
    public final void onStart() {
    }



    @Override
    public final void onResult(Object result) {
    }



    @Override
    public final boolean onAccept(TaskCallback info, TaskScheduler task) {
        return false;
    }



    @Override
    public final boolean onReject(TaskCallback info, TaskScheduler task) {
        return false;
    }

}
