package app.coroutine

/** Base of CoroutineIntrinsics; it adds nothing of its own. */
public open class CoroutineIntrinsicsBase
