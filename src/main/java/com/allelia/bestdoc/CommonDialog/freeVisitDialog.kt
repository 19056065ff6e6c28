/*
 * Shows a title-less dialog with one OK button whose tap goes to the caller's onClicked callback.
 * Nothing here dismisses the dialog.
 */
package com.allelia.bestdoc.CommonDialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import com.allelia.bestdoc.R

class freeVisitDialog(
    mContext: Context,
    onItemClick: onItemClicked
) : Dialog(mContext){
    var mContext: Context = mContext
    var onItemClick: onItemClicked = onItemClick

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before setContentView, since window features cannot be requested after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fee_visit_dialog)


        val ok: TextView = findViewById(R.id.txt_ok)
        ok.setOnClickListener {
            onItemClick.onClicked()
        }

    }
    interface onItemClicked{
        fun onClicked()
    }
}
