package routing;

/**
 * Receives a router API result, or the error that stopped it.
 */
public interface ApiCallback<T> {
    void onResult(T result);

    /**
     * Gets the failure that stopped the request, in place of a result.
     */
    void onError(Throwable e);
}
