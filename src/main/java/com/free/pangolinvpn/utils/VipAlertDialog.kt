/*
 * Shows a dialog built from the vip_server_alert layout, with its title and body taken from string
 * resources. The exit button runs the caller's block but does not dismiss the dialog itself.
 */
package com.free.pangolinvpn.utils

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.free.pangolinvpn.R

object VipAlertDialog {
    fun showAlert(context: Context,block: () -> Unit) {
        val layoutView: LinearLayout = LayoutInflater.from(context)
            .inflate(R.layout.vip_server_alert, null) as LinearLayout
        val titleTextView = layoutView.findViewById<View>(R.id.hint_title) as TextView
        val contentTextView = layoutView.findViewById<View>(R.id.hint_content) as TextView
        titleTextView.setText(R.string.disable_prompt_dialog_title)
        contentTextView.setText(R.string.disable_prompt_dialog_content)
        val builder = AlertDialog.Builder(context)
        val dialog = builder.create()
        layoutView.findViewById<View>(R.id.exit_btn)!!.setOnClickListener {
          block.invoke()
        }

        dialog.setContentView(layoutView)
        // With cancel disabled, the back key and outside taps leave the dialog open, so the exit
        // button is the only way out shown here.
        dialog.setCancelable(false)
        dialog.setView(layoutView)

        dialog.show()
    }
}
