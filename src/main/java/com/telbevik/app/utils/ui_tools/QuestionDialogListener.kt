/*
 * Dialog button callbacks whose default implementations only dismiss the dialog when it is not
 * null.
 */
package com.telbevik.app.utils.ui_tools

import androidx.appcompat.app.AlertDialog

interface QuestionDialogListener {

    fun onPositiveClick(dialog: AlertDialog?) {
        dialog?.dismiss()
    }

    fun onNegativeClick(dialog: AlertDialog?) {
        dialog?.dismiss()
    }

}
