package disposables;

import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * A Disposable container that can hold onto multiple other Disposables in an array.
 */
public final class ArrayCompositeDisposable extends AtomicReferenceArray<Disposable> implements Disposable {

    private static final long serialVersionUID = 2746389416410565408L;

    public ArrayCompositeDisposable(final int capacity) {
        super(capacity);
    }

    @Override
    public void dispose() {
        // Each slot is swapped to DISPOSED exactly once, so every resource is disposed once even
        // if dispose runs on several threads. Empty slots just become DISPOSED.
        if (get(0) != DisposableHelper.DISPOSED) {
            int c = length();
            for (int i = 0; i < c; i++) {
                Disposable d = get(i);
                if (d != DisposableHelper.DISPOSED) {
                    d = getAndSet(i, DisposableHelper.DISPOSED);
                    if (d != DisposableHelper.DISPOSED && d != null) {
                        d.dispose();
                    }
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        // Checks slot 0 only. A capacity of 0 makes get(0) throw.
        return get(0) == DisposableHelper.DISPOSED;
    }

    /**
     * Replaces the {@link Disposable} in the array at the specified index
     *
     * @param index the index to replace the {@link Disposable} at.
     *              <strong>Note</strong>: this index is zero based.
     * @param resource the new {@link Disposable}
     * @return the {@link Disposable} previously at the array index
     *         or {@code null} if the array is disposed
     */
    public Disposable replaceResource(int index, Disposable resource) {
        // The CAS retries while other threads change the slot. The previous resource is returned
        // undisposed and the caller owns it. Once the array is disposed, the new resource is
        // disposed and null is returned.
        for (;;) {
            Disposable o = get(index);
            if (o == DisposableHelper.DISPOSED) {
                resource.dispose();
                return null;
            }
            if (compareAndSet(index, o, resource)) {
                return o;
            }
        }
    }

    /**
     * Set the {@link Disposable} in the array at the specified index
     * <p>
     * <strong>Note</strong>: If there is a {@link Disposable} at the index already then
     * the {@link Disposable} will be disposed.
     *
     * @param index the index to replace the {@link Disposable} at.
     *              <strong>Note</strong>: this index is zero based.
     * @param resource the new {@link Disposable}
     * @return true if the operation was successful or {@code false} if the array is disposed
     */
    public boolean setResource(int index, Disposable resource) {
        // Unlike replaceResource, the previous resource is disposed here.
        for (;;) {
            Disposable o = get(index);
            if (o == DisposableHelper.DISPOSED) {
                resource.dispose();
                return false;
            }
            if (compareAndSet(index, o, resource)) {
                if (o != null) {
                    o.dispose();
                }
                return true;
            }
        }
    }
}
