/*
 * Queues BaseTask parsers on one lazily created shared instance whose single worker thread runs
 * them one at a time, in the order they are handed in; parse, submit, enqueue and post each just
 * forward to handle.
 */
package api.response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs parser tasks one after another on a background thread.
 */
public final class ParsingHandler {
    private static ParsingHandler instance;

    /**
     * One thread, so parsers never overlap and finish in queue order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ParsingHandler() {
    }

    public static synchronized ParsingHandler getInstance() {
        if (instance == null) {
            instance = new ParsingHandler();
        }
        return instance;
    }

    public void handle(BaseTask task) {
        executor.execute(task);
    }

    public void parse(BaseTask task) {
        handle(task);
    }

    public void submit(BaseTask task) {
        handle(task);
    }

    public void enqueue(BaseTask task) {
        handle(task);
    }

    public void post(BaseTask task) {
        handle(task);
    }
}
