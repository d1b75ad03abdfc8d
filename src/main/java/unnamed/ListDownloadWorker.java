package unnamed;

import java.util.ArrayList;

/**
 * Saves device entries in the user map store rather than fetching over the network. It runs either
 * a whole list or one item.
 */
public final class ListDownloadWorker extends BaseTask3 {
    /**
     * Negative of ListDownloadRequest.REQUEST_CODE.
     */
    public static final int TASK_CODE = -131106;

    final ListDownloadTask owner;
    ArrayList items;
    String savePath;
    ProgressListener callback;
    AppSettings item;



    public ListDownloadWorker(ListDownloadTask owner, ArrayList list, String savePath,
            ProgressListener callback) {
        super(0);
        this.owner = owner;
        this.items = list;
        this.callback = callback;
        this.savePath = savePath;
    }



    public ListDownloadWorker(ListDownloadTask owner, AppSettings info, String savePath,
            ProgressListener callback) {
        super(0);
        this.owner = owner;
        this.item = info;
        this.callback = callback;
        this.savePath = savePath;
    }



    @Override
    public final int getCode() {
        return TASK_CODE;
    }



    /**
     * Every entry is inserted or updated by theme, but only the last call's result reaches the
     * listener. Example: true, true, false gives a count of 0. An empty list also gives 0.
     */
    @Override
    public final void invoke() {
        this.callback.createProgress();
        boolean insert = false;
        if (items != null) {
            for (AppSettings info : (ArrayList<AppSettings>) this.items) {
                AppSettings mapping = BaseTask.userMapDao.queryUserMapInfo(info.theme);
                // A record with no local path counts as not yet stored, so it is inserted with
                // savePath.
                if (mapping.logLevel == null) {

                    insert = BaseTask.userMapDao.insertUserMapInfo(info, savePath);
                } else {
                    // 数据库中已经存在，更新记录
                    insert = BaseTask.userMapDao.updateUserMapInfo(info);
                }
            }
        } else {
            // Reached only through the single-item constructor, where items stays null.
            insert = BaseTask.userMapDao.insertUserMapInfo(item, savePath);
        }
        Counter counter = new Counter();
        if (insert) {
            counter.value = 1;
        } else {
            counter.value = 0;
        }
        this.callback.finishProgress(counter);
    }



    @Override
    public final void cancel() {
        this.cancelled = true;
        super.cancel();
    }

}
