package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class FileCopyTask extends BaseTask {



    public FileCopyTask(BaseBusinessActivity context) {
        super(context);
    }



    /**
     * Unlike the other tasks, this one does no network check; FileDownloadRunner checks the
     * network while it reads.
     */
    public final void downloadFileTo(String url, String savePath, ProgressListener2 listener) {
        ((BaseBusinessActivity) this.activity).mAService.addTask(new FileDownloadRunner(this, this.activity, url, savePath, listener), this.id);
    }



    /**
     * Queues one runner per URL, and all runners share the same listener.
     */
    public final void downloadFiles(String[] urls, String dir, ProgressListener2 listener) {
        int count = 0;
        while (count < urls.length) {
            String dlUrl = urls[count];
            // 截取最后的文件名称（包含前面的 "/"）
            String fileName = dlUrl.substring(dlUrl.lastIndexOf("/"));
            ((BaseBusinessActivity) this.activity).mAService.addTask(new FileDownloadRunner(this, this.activity, dlUrl, dir + "/" + fileName, listener), this.id);
            count++;
        }
    }



    @Override
    public final boolean onAccept(TaskCallback info, TaskScheduler task) {
        return false;
    }



    @Override
    public final boolean onReject(TaskCallback info, TaskScheduler task) {
        return false;
    }



    @Override
    public final void onStart() {
    }



    @Override
    public final void onResult(Object result) {
    }

}
