/*
 * Keeps presenters in a size- and time-bounded cache keyed by generated ids, so a Bundle needs to
 * hold only the id. savePresenter stores the presenter and writes the id, and restorePresenter
 * reads the id back and removes the entry.
 */
package app.contacts;

import android.os.Bundle;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class PresenterCache {
    private static PresenterCache instance;

    private final Cache<Long, BasePresenter> cache;
    private final AtomicLong nextId = new AtomicLong();

    private PresenterCache(long maxSize, long expirationTime, TimeUnit timeUnit) {
        this.cache = CacheBuilder.newBuilder()
                .maximumSize(maxSize)
                .expireAfterWrite(expirationTime, timeUnit)
                .build();
    }

    public static PresenterCache getInstance() {
        if (instance == null) {
            // Holds at most 10 presenters, and each is dropped 30 seconds after it was saved.
            instance = new PresenterCache(10, 30, TimeUnit.SECONDS);
        }
        return instance;
    }

    public void cleanUp() {
        this.cache.cleanUp();
    }

    // Retrieve presenter from cache and remove it
    public BasePresenter restorePresenter(Bundle bundle) {
        // A bundle without the id yields 0, and ids start at 1, so the lookup finds nothing and
        // returns null. An expired or evicted entry also returns null.
        Long presenterId = bundle.getLong("presenter_id");
        BasePresenter presenter = this.cache.getIfPresent(presenterId);
        this.cache.invalidate(presenterId);
        return presenter;
    }

    // Save presenter into cache and generate a unique ID for it
    public void savePresenter(BasePresenter presenter, Bundle bundle) {
        Long presenterId = nextId.incrementAndGet();
        this.cache.put(presenterId, presenter);
        bundle.putLong("presenter_id", presenterId);
    }
}
