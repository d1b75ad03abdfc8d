/*
 * Names pool threads "Executor-TGX-pool-N" and wraps N back to 0 once it reaches the pool's
 * maximumPoolSize.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {

	/** 线程池变量，里面用到了这个池中的最大线程数变量maximumPoolSize */
	final WorkerPool pool;

	/** 定义一个计数器，该线程池中的线程数变量是安全的 */
	final AtomicInteger threadNumber;

	/** 创建工厂类的一个实例，构造函数 */
	public NamedThreadFactory(WorkerPool pool) {
		super();
		this.pool = pool;
		this.threadNumber = new AtomicInteger(0);
	}

	/** 创建新线程方法 */
	public Thread newThread(Runnable runnable) {

		/** 若当前线程号和最大线程数相等则初始化线程号 */
		if (threadNumber.get() == pool.maximumPoolSize) {
			// With maximumPoolSize 4, threads are numbered 0 to 3, and the fifth is named ...-0
			// again.
			threadNumber.set(0);
		}
		// 生成一个新线程，这个线程号自增，该线程名格式为：Executor-TGX-pool-N(N为线程号)
		Thread thread = new Thread(runnable, "Executor-TGX-pool-"
				+ threadNumber.getAndIncrement());
		return thread;
	}
}
