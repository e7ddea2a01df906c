/*
 * Hosts the file selection screen. It inflates the layout, places a new FileSelFragment in the
 * content container, and wires the back and confirm images to listeners that receive this
 * activity.
 */
package com.draleren.light.libfilesel.ui

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.filesel.R
import app.filesel.ui.FinishClickListener
import app.filesel.ui.RefreshAllClickListener

class FileSelActivity : AppCompatActivity() {
    companion object{
        const val defaultCode = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_sel)
        // commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
        // that the transaction may be missing on restore.
        supportFragmentManager.beginTransaction().replace(R.id.activity_file_sel_content,FileSelFragment().apply { arguments = Bundle() }).commitAllowingStateLoss()
        // With !!, a layout lacking either id throws at creation.
        findViewById<ImageView>(R.id.activity_file_sel_back)!!.setOnClickListener(FinishClickListener(this))
        findViewById<ImageView>(R.id.activity_file_sel_confirm)!!.setOnClickListener(RefreshAllClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
