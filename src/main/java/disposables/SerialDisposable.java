package disposables;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * A Disposable holding a single Disposable that can be swapped for another one.
 */
public final class SerialDisposable extends AtomicReference<Disposable> implements Disposable {
    private static final long serialVersionUID = -754898800686245608L;

    public SerialDisposable() {
    }

    public SerialDisposable(Disposable initialDisposable) {
        // Stored without a full barrier while the object is still being constructed.
        lazySet(initialDisposable);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    /**
     * Swaps in the next {@link Disposable} through {@link DisposableHelper#replace}.
     *
     * @param next the next Disposable to set
     * @return the result of {@link DisposableHelper#replace}
     */
    public boolean replace(Disposable next) {
        // The previous Disposable is not disposed. If this is already disposed, next is disposed
        // and false is returned.
        return DisposableHelper.replace(this, next);
    }

    /**
     * Sets the next {@link Disposable} through {@link DisposableHelper#set}.
     *
     * @param next the next disposable to set
     * @return the result of {@link DisposableHelper#set}
     */
    public boolean update(Disposable next) {
        // The previous Disposable is disposed. If this is already disposed, next is disposed and
        // false is returned.
        return DisposableHelper.set(this, next);
    }
}
