/*
 * Static helpers that post work to the main thread through a Handler or hand it to a shared
 * background ThreadPoolExecutor. The static block builds two pools and a SerialExecutor wrapper.
 * runInBackground submits straight to the first pool. The wrapper feeds its own queue into that
 * same pool, one job at a time.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class TaskExecutor {

	private static final int cpuCount = Runtime.getRuntime().availableProcessors();
	/**
	 * Gives 2 to 4 threads, e.g. 8 CPUs give min(7,4)=4 and 2 CPUs give max(2,1)=2.
	 */
	private static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
	/**
	 * E.g. 8 CPUs give 17. A pool grows past its core size only when its queue refuses a task.
	 */
	private static final int maxPoolSize = (cpuCount * 2) + 1;
	private static final Handler mainHandler;
	private static final BlockingQueue serialQueue;
	private static final ThreadPoolExecutor serialExecutor;
	private static final ThreadPoolExecutor parallelExecutor;
	private static final BlockingQueue parallelQueue;
	private static final SerialExecutor serialWrapper;

	static {
		mainHandler = new Handler(Looper.getMainLooper());

		// Every pair compares equal, so the queue imposes no ordering and equal elements aren't
		// guaranteed FIFO. PriorityBlockingQueue is unbounded, so 128 is only its starting
		// capacity and this pool never grows past corePoolSize.
		Comparator<Runnable> comparator = (Comparator<Runnable>) (o1, o2) -> 0;
		serialQueue = new PriorityBlockingQueue(128, comparator);
		// Bounded at 128, so once it is full extra threads start up to maxPoolSize, and beyond
		// that the executor rejects the task.
		parallelQueue = new LinkedBlockingQueue(128);

		serialExecutor = new ThreadPoolExecutor(
				corePoolSize,        // Core pool size
				maxPoolSize,        // Maximum pool size
				30L,          // Keep-alive time (in seconds)
				TimeUnit.SECONDS,
				serialQueue,  // Work queue
				new ThreadFactory() {
					private final AtomicInteger threadNumber = new AtomicInteger(1);

					@Override
					public Thread newThread(Runnable r) {
						return new Thread(r, "TaskExecutorService1 #" + threadNumber.getAndIncrement());
					}
				}
		);

		// Idle threads, core ones included, exit after 30 seconds and are recreated on demand.
		serialExecutor.allowCoreThreadTimeOut(true);

		parallelExecutor = new ThreadPoolExecutor(
				corePoolSize,        // Core pool size
				maxPoolSize,        // Maximum pool size
				30L,          // Keep-alive time (in seconds)
				TimeUnit.SECONDS,
				parallelQueue,  // Work queue
				new ThreadFactory() {
					private final AtomicInteger threadNumber = new AtomicInteger(1);

					@Override
					public Thread newThread(Runnable r) {
						return new Thread(r, "TaskExecutorService2 #" + threadNumber.getAndIncrement());
					}
				}
		);

		parallelExecutor.allowCoreThreadTimeOut(true);

		serialWrapper = new SerialExecutor();

	}

	public static void runOnUiThread(Runnable runnable) {
		// Always queued, even when called on the main thread, so the runnable runs later and never
		// inline.
		mainHandler.post(runnable);
	}


	// Run task on a background thread
	public static void runInBackground(Runnable job) {
		// Jobs may run concurrently on up to corePoolSize threads with no ordering between them.
		serialExecutor.execute(job);
	}


	// Strict FIFO order
	private static class SerialExecutor implements Executor {


		/**
		 * The job now handed to the pool. null means the wrapper is idle, so execute must start
		 * the next job itself.
		 */
		Runnable active;
		final WeakHashMap pending;
		final ArrayDeque tasks;

		{
			tasks = new ArrayDeque();
			pending = new WeakHashMap();
		}

		/**
		 * Synchronized together with execute so polling the queue and updating active can't
		 * interleave. Exceptions from the pool, such as a rejection, are swallowed here.
		 */
		synchronized void scheduleNext() {

			try {
				if ((active = (Runnable) tasks.poll()) != null) {
					serialExecutor.execute(active);
				}
			} catch (Exception ignore) {

			}

		}

		@Override
		public synchronized void execute(final Runnable job) {
			// Scheduling the next job runs in finally, so a job that throws still lets the queue
			// advance.
			final Runnable r = new Runnable() {

				@Override
				public void run() {
					try {
						job.run();
						pending.remove(this);
					} finally {
						scheduleNext();
					}
				}


			};
			tasks.offer(r);
			// Only an idle wrapper starts work here. Otherwise the running job pulls the next one
			// when it finishes.
			if (active == null) {
				scheduleNext();
			}
		}

	}
}
