package permission

import android.app.AlertDialog
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.seltenix.nft.R
import stack.ActivityTracker

/**
 * Runtime permissions for the current activity: when some are missing, the user is told what
 * they are for, then asked; the action runs once all are granted.
 */
object PermissionHelper {

    @JvmStatic
    fun requestPermissions(perms: Array<String>, permissionDesc: String, purpose: String, onGranted: () -> Unit) {
        // Only a FragmentActivity can host PermissionFragment; otherwise nothing is asked and
        // onGranted never runs.
        val activity = ActivityTracker.getInstance().currentActivity() as? FragmentActivity ?: return
        // Only the permissions not yet granted are asked for.
        val missing = perms.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onGranted()
            return
        }
        // Cancel closes the dialog, and onGranted never runs.
        AlertDialog.Builder(activity)
            .setTitle(R.string.permission_dialog_title)
            .setMessage(activity.getString(R.string.permission_dialog_message, purpose, permissionDesc))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                val fragment = PermissionFragment()
                // Both fields are set before commitNow, since onCreate reads perms.
                fragment.onGranted = onGranted
                fragment.perms = missing.toTypedArray()
                // commitNow runs onCreate at once, so the request starts now.
                activity.supportFragmentManager.beginTransaction().add(fragment, "permission").commitNow()
            }
            .show()
    }

    /** Asks for the permissions and receives the answer for the activity. */
    class PermissionFragment : Fragment() {
        var perms: Array<String> = emptyArray()
        var onGranted: (() -> Unit)? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            @Suppress("DEPRECATION")
            requestPermissions(perms, REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // Removed whatever the answer; state loss is allowed because the answer may arrive
            // after the activity saved its state.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            // An interrupted request gives empty results, treated as denied.
            if (requestCode == REQUEST_CODE && grantResults.isNotEmpty()
                && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                onGranted?.invoke()
            }
        }
    }

    /**
     * Marks this fragment's own request.
     */
    private const val REQUEST_CODE = 7001
}
