/*
 * Stand-in for androidx.lifecycle:lifecycle-reactivestreams, served only as 2.10.0, which needs a
 * newer lifecycle than the app's 2.2.0. A working replacement of the one member the app calls,
 * fromPublisher(publisher): a LiveData that subscribes to the publisher while it has active
 * observers, cancels the subscription when it has none, and holds the last item received.
 */
package androidx.lifecycle;

import androidx.arch.core.executor.ArchTaskExecutor;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public final class LiveDataReactiveStreams {

    private LiveDataReactiveStreams() {
    }

    /**
     * Each time the LiveData becomes active it subscribes anew and asks for every item; items are
     * set on the main thread. An error from the publisher is thrown on the main thread: the app
     * handles errors upstream (onErrorReturn and the like) before they reach here.
     */
    public static <T> LiveData<T> fromPublisher(Publisher<T> publisher) {
        return new PublisherLiveData<>(publisher);
    }

    private static final class PublisherLiveData<T> extends LiveData<T> {

        private final Publisher<T> publisher;
        /** The subscriber of the current active period; null while inactive. */
        private final AtomicReference<ActiveSubscriber> current = new AtomicReference<>();

        PublisherLiveData(Publisher<T> publisher) {
            this.publisher = publisher;
        }

        @Override
        protected void onActive() {
            super.onActive();
            ActiveSubscriber subscriber = new ActiveSubscriber();
            current.set(subscriber);
            publisher.subscribe(subscriber);
        }

        @Override
        protected void onInactive() {
            super.onInactive();
            ActiveSubscriber subscriber = current.getAndSet(null);
            if (subscriber != null) {
                subscriber.cancel();
            }
        }

        private final class ActiveSubscriber implements Subscriber<T> {

            /** The subscription; CANCELLED once cancel() ran, even if it came before onSubscribe. */
            private final AtomicReference<Subscription> subscription = new AtomicReference<>();

            @Override
            public void onSubscribe(Subscription s) {
                if (subscription.compareAndSet(null, s)) {
                    s.request(Long.MAX_VALUE);
                } else {
                    // Already cancelled (or a second subscription, which the rules forbid).
                    s.cancel();
                }
            }

            @Override
            public void onNext(T item) {
                // Items that arrive after this period ended are dropped.
                if (current.get() == this) {
                    // The library's subscriber posts every item it receives, without this check on
                    // the active period.
                    postValue(item);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (current.compareAndSet(this, null)) {
                    ArchTaskExecutor.getInstance().executeOnMainThread(() -> {
                        throw new RuntimeException("Unhandled error from the publisher of a LiveData", error);
                    });
                }
            }

            @Override
            public void onComplete() {
                // The value stays; the next active period subscribes again.
                current.compareAndSet(this, null);
            }

            void cancel() {
                // Cancelling first leaves CANCELLED, so a later onSubscribe cancels at once; the
                // library's subscriber cancels only a subscription it already holds.
                Subscription s = subscription.getAndSet(CANCELLED);
                if (s != null && s != CANCELLED) {
                    s.cancel();
                }
            }
        }
    }

    private static final Subscription CANCELLED = new Subscription() {
        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
        }
    };
}
