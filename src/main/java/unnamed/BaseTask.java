package unnamed;

import java.util.HashMap;

/**
 * Base for task owners. Every instance registers itself as a listener with the host's mAService,
 * and all instances share the static stores.
 */
public abstract class BaseTask extends BaseEntity implements Disposable {

	public static ServiceManager serviceManager; // task 配置管理类
	protected HostActivity activity;

    public static UserDao userDao;
    public static BusinessContentDao businessContentDao;
    public static UserMapDao userMapDao;

    private static final HashMap taskCache = new HashMap();



    /**
     * 按任务类名查找缓存中的任务实例
     * 
     * @param taskClazz : 任务的类名
     * @return 缓存中的任务实例
     */
    private static BaseTask getTaskByClass(Class taskClazz) {
        return (BaseTask) taskCache.get(taskClazz.getName());
    }



    /**
     * 按任务名称查找缓存中的任务实例
     * 
     * @param taskName : 任务名称
     * @return 缓存中的任务实例
     */
    private static BaseTask getTaskByName(String taskName) {
        return (BaseTask) taskCache.get(taskName);
    }



    /**
     * 替换当前任务所属的 Activity
     * 
     * @param activity
     */
    private void setActivity(Object object, HostActivity activity) {
        this.activity = activity;
    }



    public abstract void onStart();



    public abstract void onResult(Object result);



    /**
     * Each construction through this form replaces the shared config and all three stores, so the
     * newest activity's stores are used by every worker.
     */
    public BaseTask(HostActivity activity) {
        this(activity, false);

        BaseTask.serviceManager = ServiceManager.getInstance(false);
        userDao = new UserDao(activity);
        businessContentDao = new BusinessContentDao(activity);
        userMapDao = new UserMapDao(activity);
    }



    public BaseTask(HostActivity activity, boolean singleton) {
        this.activity = activity;
        // Registration below needs the service, so a host without one fails right away.
        if (this.activity.mAService == null) {
            throw new NullPointerException();
        }

        if (!this.activity.mAService.addTaskListener(this)) {
            System.err.println("add ITaskListener :" + this + " failed");
        }
    }



    /**
     * 判断当前网络是否可以用
     * 
     * @param callback : 当前网络不可以用的时候运行这个回调
     */
    public final boolean checkNetwork(ProgressListener callback) {
        // Returns false when offline and reports error code 0 to the callback before returning.
        boolean isAvalible = false;
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            callback.errorProgress(0, "网络异常，请重试！");
        } else {
            isAvalible = true;
        }
        return isAvalible;
    }



    @Override
    public void dispose() {
        this.activity = null;
    }



    /**
     * 释放当前的任务
     */
    public final void release() {
        this.activity.mAService.removeTasks(this.id);
        this.enabled = false;
        this.dispose();
    }



    @Override
    public boolean isDisposable() {
        return !this.enabled;
    }

}
