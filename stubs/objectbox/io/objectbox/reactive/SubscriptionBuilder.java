// Stand-in for ObjectBox's SubscriptionBuilder, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
// Delivers synchronously: once on observer(), then on the committing thread after each change,
// until the subscription is cancelled; single() delivers only the first time.
package io.objectbox.reactive;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Offers only single() and observer(); ObjectBox's SubscriptionBuilder also has on(),
 * onlyChanges(), weak(), transform() and onError().
 */
public class SubscriptionBuilder<T> {
    private final Supplier<T> data;
    private final Function<Runnable, Runnable> listen;
    private boolean single;

    /**
     * @param data   gives the current data
     * @param listen registers a change listener and returns what unregisters it
     */
    public SubscriptionBuilder(Supplier<T> data, Function<Runnable, Runnable> listen) {
        this.data = data;
        this.listen = listen;
    }

    public SubscriptionBuilder<T> single() {
        single = true;
        return this;
    }

    public DataSubscription observer(DataObserver<T> observer) {
        Subscription subscription = new Subscription();
        if (!single) {
            subscription.unregister = listen.apply(() -> {
                if (!subscription.canceled) {
                    observer.onData(data.get());
                }
            });
        }
        observer.onData(data.get());
        return subscription;
    }

    private static final class Subscription implements DataSubscription {
        volatile boolean canceled;
        volatile Runnable unregister;

        @Override
        public synchronized void cancel() {
            canceled = true;
            if (unregister != null) {
                unregister.run();
                unregister = null;
            }
        }
    }
}
