package face

/** Told when a face check passes. */
interface FaceVerifyCallback {
    /**
     * Only a passed scan reaches this; other results become a toast.
     */
    fun onVerifySuccess()
}
