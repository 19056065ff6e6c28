/*
 * Shows a title-less dialog with agree and cancel buttons and hands each tap to the caller's
 * onItemClicked listener. The dialog never dismisses itself, so the listener decides what happens
 * next.
 */
package com.allelia.bestdoc.CommonDialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import com.allelia.bestdoc.R

class UserAgreementLabDialog(
    mContext: Context,
    onItemClick: onItemClicked
) : Dialog(mContext){
    var mContext: Context = mContext
    var onItemClick: onItemClicked = onItemClick

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.custom_user_agreement_lab_dialog)

        val agreed: TextView = findViewById(R.id.txt_okay)
        val cancel: TextView = findViewById(R.id.txt_cancel)
        agreed.setOnClickListener {
            onItemClick.onAgreedClicked()
        }

        cancel.setOnClickListener {
            onItemClick.onCancelClicked()
        }

    }
    interface onItemClicked{
        fun onAgreedClicked()
        fun onCancelClicked()
    }
}
