/*
 * Routes a scan request to the shared ScanController singleton and gives no-op hooks for results,
 * errors and confirmation, which subclasses override. The scan strategy is read from the global
 * config each time startScan runs.
 */
package com.draleren.light.libfilesel.ui

import androidx.fragment.app.Fragment
import app.filesel.FileSelConfig
import app.filesel.model.FileInfo
import app.scan.model.ScanController

abstract class BaseFileSelFragment : Fragment() {

    open fun onScanResult(results: List<FileInfo>?) {}
    open fun onSelectionConfirmed() {}
    open fun onScanError(message: String?) {}

    fun startScan(){
        val item =  FileSelConfig.ConfigHolder.config
        // the configured scan type picks the scanning strategy
        when (item?.settings?.viewType){
            // A null config, null settings or any viewType other than 1 or 3 falls through to the
            // fixed-thread scan in the else branch.
            1->{
                ScanController.ControllerHolder.instance.startScan()
            }
            3->{
                ScanController.ControllerHolder.instance.startCoroutineAllScan()
            }
            else->{
                ScanController.ControllerHolder.instance.launchFixedThreadScan()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
