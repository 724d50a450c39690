/*
 * Base for schedulers that run a Runnable on a Worker, now or after a delay. Each scheduleAfter
 * call creates its own Worker, passes the runnable through pi.a_2.l, wraps the result with that
 * worker in a ScheduledRunnable, and returns the wrapper as the handle. When the wrapped task
 * ends, the wrapper calls its own c(), which reaches the worker. Subclasses supply only
 * createWorker.
 */
package app.rxscheduler;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    public ei.b_2 scheduleDirect(Runnable run) {
        // A zero-nanosecond delay turns the immediate form into scheduleAfter.
        return scheduleAfter(run, 0L, TimeUnit.NANOSECONDS);
    }

    public ei.b_2 scheduleAfter(Runnable run, long delay, TimeUnit unit) {
        // A new worker for every call, so tasks scheduled directly do not share a worker.
        final Worker worker = createWorker();

        final Runnable decoratedRun = pi.a_2.l(run);

        ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, worker);

        worker.scheduleAfter(sr, delay, unit);

        return sr;
    }

    public abstract Worker createWorker();

    static final class ScheduledRunnable implements Runnable, ei.b_2 {

        final Runnable runnable;

        final Worker worker;

        /**
         * Set only while run() is executing, so c() can tell whether it is being called from the
         * task's own thread.
         */
        Thread runner;

        ScheduledRunnable(Runnable runnable, Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override
        public void run() {
            runner = Thread.currentThread();
            try {
                runnable.run();
            } finally {
                // Reached whether the task returns or throws, so the worker's end-of-task call
                // always happens before runner is cleared.
                c();
                runner = null;
            }
        }

        @Override
        public void c() {
            // From inside the running task, a worker of type ni.e_2 gets g(). Every other case,
            // including calls from another thread, gets c().
            if (runner == Thread.currentThread() && worker instanceof ni.e_2) {
                ((ni.e_2) worker).g();
            } else {
                worker.c();
            }
        }


    }

    public static abstract class Worker implements ei.b_2 {

        public ei.b_2 schedule(Runnable run) {
            return scheduleAfter(run, 0L, TimeUnit.NANOSECONDS);
        }

        public abstract ei.b_2 scheduleAfter(Runnable run, long delay, TimeUnit unit);

        public long now(TimeUnit unit) {
            // Time comes from the wall clock and is truncated to the unit asked for. For example,
            // 1,500 ms in SECONDS gives 1.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

    }

    /**
     * The system property is read as minutes and defaults to 15, which gives 900,000,000,000 ns.
     * Long.getLong also falls back to 15 when the property cannot be parsed.
     */
    static final long driftToleranceNanos = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15));


}
