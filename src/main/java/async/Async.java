package async;

import app.util2.AppContext;

/**
 * A source of values run on one scheduler and delivered to a subscriber on another; whatever the
 * source throws reaches the subscriber's onError.
 */
public class Async {

    public static <T> Builder<T> create(Source<T> source) {
        return new Builder<>(source);
    }

    public enum Scheduler {
        /** A new thread per run. */
        NEW_THREAD,
        /** The thread the work is on at that moment. */
        IMMEDIATE,
        /** The main (UI) thread. */
        UI_THREAD;

        void run(Runnable r) {
            switch (this) {
                case NEW_THREAD:
                    new Thread(r).start();
                    break;
                case UI_THREAD:
                    // Always posts, even on the main thread, so delivery runs after the current
                    // call returns.
                    AppContext.post(r);
                    break;
                default:
                    // IMMEDIATE runs inline on whatever thread reaches this point.
                    r.run();
            }
        }
    }

    public interface Source<T> {
        void call(Subscriber<T> emitter) throws Throwable;
    }

    public static abstract class Subscriber<T> {
        public abstract void onNext(T value);

        /**
         * By default errors are dropped; override to see them.
         */
        public void onError(Throwable e) {
        }
    }

    public static class Builder<T> {
        private final Source<T> source;
        /**
         * Both default to IMMEDIATE, so with neither set the source and delivery run synchronously
         * on the caller's thread.
         */
        private Scheduler subscribeOn = Scheduler.IMMEDIATE;
        private Scheduler observeOn = Scheduler.IMMEDIATE;

        Builder(Source<T> source) {
            this.source = source;
        }

        public Builder<T> subscribeOn(Scheduler scheduler) {
            subscribeOn = scheduler;
            return this;
        }

        public Builder<T> observeOn(Scheduler scheduler) {
            observeOn = scheduler;
            return this;
        }

        public void subscribe(final Subscriber<T> subscriber) {
            // Captured now, so calling observeOn after subscribe has no effect on this
            // subscription.
            final Scheduler deliverOn = observeOn;
            // The source only sees this emitter, which moves each onNext and onError to the
            // delivery scheduler.
            final Subscriber<T> emitter = new Subscriber<T>() {
                @Override
                public void onNext(final T value) {
                    deliverOn.run(new Runnable() {
                        @Override
                        public void run() {
                            subscriber.onNext(value);
                        }
                    });
                }

                @Override
                public void onError(final Throwable e) {
                    deliverOn.run(new Runnable() {
                        @Override
                        public void run() {
                            subscriber.onError(e);
                        }
                    });
                }
            };
            subscribeOn.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Values emitted before a throw are still delivered, then onError follows.
                        source.call(emitter);
                    } catch (Throwable e) {
                        emitter.onError(e);
                    }
                }
            });
        }
    }
}
