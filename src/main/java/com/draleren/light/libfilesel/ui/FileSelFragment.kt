/*
 * Shows scanned files in a list and returns the user's selection to the activity. When the
 * activity is created, it builds the adapter and list, points the shared ScanController at an
 * application context and a callback wrapping this fragment, shows the refresh spinner and starts
 * a scan. Results and errors come in through the overridden hooks, which post runnables to the UI
 * thread. When the view is destroyed, the fragment detaches its callback, cancels scanning and
 * clears the controller's context.
 */
package com.draleren.light.libfilesel.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.filesel.R
import app.filesel.loader.ExecutorRegistry
import app.filesel.loader.FileCoroutineScan
import app.filesel.model.FileInfo
import app.filesel.model.FileStore
import app.scan.model.ScanController
import app.filesel.ui.FragmentScanCallback
import app.filesel.ui.RefreshListener
import app.filesel.ui.ToastErrorListener
import app.filesel.ui.ToastRunnable
import app.filesel.ui.UpdateListRunnable
import com.draleren.light.libfilesel.adapter.FileInfoAdapter
import java.util.concurrent.atomic.AtomicBoolean

class FileSelFragment : BaseFileSelFragment() {
    companion object{
        const val defaultCode = 0
    }

    var adapter: FileInfoAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_file_sel,container,false)
    }

    /**
     * Selected entries are copied into new FileInfo objects carrying five fields and handed back as
     * the activity's result under "data". The activity finishes even when the adapter is null and
     * nothing is delivered.
     */
    override fun onSelectionConfirmed() {
        val list = adapter?.getItems()
        list?.let {
            value ->
            val resultList = value.filter {
                it.selected
            }.map {
                FileInfo().apply {
                    fileName = it.name
                    filePath = it.path
                    fileLength = it.length
                    modifyTime = it.modifyTime
                    parentPath = it.parentPath
                }
            }
            // Wrapping the list in ArrayList makes it go into the Intent as a Serializable extra.
            activity?.setResult(Activity.RESULT_OK, Intent().putExtra("data", ArrayList(resultList)))
        }
        activity?.finish()
    }

    override fun onScanError(message: String?) {
        // Posting through runOnUiThread lets a scan thread call this. When the fragment is
        // detached, activity is null and the message is dropped.
        activity?.runOnUiThread(ToastRunnable(this,message))
    }

    override fun onScanResult(results: List<FileInfo>?) {
        activity?.runOnUiThread(UpdateListRunnable(this,results))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter is created here rather than in onCreateView. context!! throws if the
        // fragment is not attached.
        adapter = FileInfoAdapter(context!!)
        requireView().findViewById<RecyclerView>(R.id.fragment_file_sel_recyclerview)!!.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        requireView().findViewById<RecyclerView>(R.id.fragment_file_sel_recyclerview)!!.adapter = adapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.fragment_file_sel_refresh)!!.setColorSchemeColors(ContextCompat.getColor(context!!,R.color.file_theme_color))
        adapter?.setOnClickListener(ToastErrorListener(this))
        val manager = ScanController.ControllerHolder.instance
        val applicationContext = context!!.applicationContext
        // Only the first fragment to reach this point sets the context. Later ones keep the
        // existing one until onDestroyView clears it.
        if (manager.context == null) {
            manager.context = applicationContext.applicationContext
        }
        // This replaces any earlier callback, so only the latest fragment receives results.
        manager.callback = FragmentScanCallback(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.fragment_file_sel_refresh)!!.setOnRefreshListener(RefreshListener(this))
        requireView().findViewById<SwipeRefreshLayout>(R.id.fragment_file_sel_refresh)!!.isRefreshing = true
        // The spinner is turned on before the scan starts, so it is already visible when results
        // arrive.
        startScan()

    }

    override fun onDestroyView() {
        // The callback is cleared outside the try, so it is detached even if a later step throws.
        val controller1 = ScanController.ControllerHolder.instance
        controller1.callback = null
        // stop any running scan and release the held context
        try {
            FileCoroutineScan.Holder.scanner.cancelAll()
            FileStore.cancelled = AtomicBoolean(true)
            ExecutorRegistry.RegistryHolder.instance.shutdownAll()
            controller1.context = null
        }catch (ex: Exception){

        }

        // If any teardown step throws, the remaining steps are skipped, but the exception is
        // swallowed so super.onDestroyView still runs.
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
