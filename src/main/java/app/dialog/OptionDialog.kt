package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.widget.ArrayAdapter
import android.widget.ListView
import cn.seltenix.nft.R

/**
 * A list dialog: the user checks one entry (single mode) or several and confirms; the callback
 * gets the checked positions with their items.
 */
class OptionDialog private constructor(context: Context) : BaseDialog(context) {

    interface Callback<T> {
        fun onSelected(dialog: BaseDialog?, data: HashMap<Int?, T>)
        fun onCancel(dialog: BaseDialog?)
    }

    class Builder(private val context: Context) {
        private var title: String? = null
        private var items: List<Any?> = emptyList()
        private var single = false
        private var selected = -1
        private var callback: Callback<*>? = null

        fun setTitle(title: String) = apply { this.title = title }
        fun setList(items: List<*>) = apply { this.items = items }
        fun setSingle() = apply { single = true }
        fun setSelect(position: Int) = apply { selected = position }
        fun <T> setListener(callback: Callback<T>) = apply { this.callback = callback }

        @Suppress("UNCHECKED_CAST")
        fun show(): OptionDialog {
            val dialog = OptionDialog(context)
            val list = ListView(context)
            val mode = if (single) ListView.CHOICE_MODE_SINGLE else ListView.CHOICE_MODE_MULTIPLE
            val row = if (single) android.R.layout.simple_list_item_single_choice
            else android.R.layout.simple_list_item_multiple_choice
            list.choiceMode = mode
            // Each row shows its item's toString.
            list.adapter = ArrayAdapter(context, row, items.map { it.toString() })
            // A selection that is unset (-1) or out of range checks nothing.
            if (selected in items.indices) list.setItemChecked(selected, true)
            // Items reach the callback as they were given to setList; their type is not checked.
            val cb = callback as Callback<Any?>?
            dialog.setTitle(title)
            dialog.setView(list)
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.dialog_ok)) { _, _ ->
                val data = HashMap<Int?, Any?>()
                val checked = list.checkedItemPositions
                // Only checked positions go into the map, so it is empty when nothing is checked.
                for (i in items.indices) if (checked.get(i)) data[i] = items[i]
                cb?.onSelected(dialog, data)
            }
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.dialog_cancel)) { _, _ ->
                cb?.onCancel(dialog)
            }
            // Back and a touch outside cancel the dialog, so they also reach onCancel. The
            // negative button dismisses without cancelling, so it is not reported twice.
            dialog.setOnCancelListener { cb?.onCancel(dialog) }
            dialog.show()
            return dialog
        }
    }
}
