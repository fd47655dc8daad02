package app.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * The app's dialog type, handed to dialog callbacks.
 */
open class BaseDialog(context: Context) : AlertDialog(context)
