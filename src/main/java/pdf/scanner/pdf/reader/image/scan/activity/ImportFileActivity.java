/*
 * Finds PDF files on the device and lets the user import one. initData configures the shared file
 * scanner for the "pdf" suffix and hands it pdfFiles; when EventGetAllFile arrives, the filled
 * list is shown and copied into allFiles as the unfiltered snapshot. Typing in the search box runs
 * filterFiles over pdfFiles into searchResults. The folder icon opens the system picker, whose
 * chosen file is turned into a FileBean for importFile. importFile shows a progress dialog, runs
 * the work on an io thread and delivers the outcome on the main thread.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.filter.AppUtils;
import app.filesel.FileSelConfig;
import app.filesel.model.ScanSettings;
import app.scan.model.ScanController;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.dialog.FileRepository;
import app.listeners.ImportFileItemClickListener;
import app.listeners.ImportFileToProjectCallback;
import app.listeners.PdfDecryptCallback;
import app.image.filter.FileListCallback;
import app.image.filter.PdfCreator;

import ads.interstitial.AdCall;

import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.adapter.FileImportAdapter;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.event.EventGetAllFile;

import rx.schedulers.Schedulers;

/**
 * Lists PDFs found by a device scan, filters them by name, and imports either a listed file or one
 * from the system picker. Leaving the screen or cancelling the progress dialog clears
 * PdfCreator.running.
 */
public class ImportFileActivity extends BaseActivity implements DialogInterface.OnCancelListener {

    @BindView(R.id.et_search_file)
    public EditText etSearchFile;
    @BindView(R.id.rv_file)
    public RecyclerView rvFile;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;
    @BindView(R.id.iv_clear_input)
    public ImageView ivClearInput;
    /**
     * Created in init over pdfFiles; filterFiles can later switch it to searchResults.
     */
    public FileImportAdapter adapter;
    /**
     * Snapshot of the last completed scan, used to restore pdfFiles when the search text is
     * emptied.
     */
    public List<FileBean> allFiles = new ArrayList<>();
    /**
     * Filled by the scanner callback; the list the adapter first shows and the one every search
     * runs over.
     */
    public List<FileBean> pdfFiles = new ArrayList<>();
    /**
     * Reused for every filter and cleared at the start of filterFiles.
     */
    public List<FileBean> searchResults = new ArrayList<>();
    /**
     * Created on the first import and reused for later ones.
     */
    public FileRepository progressDialog;

    @Override
    public void initData() {
        List<FileBean> pdfFiles = this.pdfFiles;

        ScanSettings params = new ScanSettings();
        ArrayList<String> suffixes = new ArrayList<>();
        suffixes.add("pdf");
        params.suffixes = suffixes;
        // The suffix list goes into the shared FileSelConfig instance, so it applies to any scan
        // that reads that config.
        FileSelConfig fileSelConfig = FileSelConfig.ConfigHolder.Companion.getConfig();
        fileSelConfig.settings = params;
        ScanController scanController = ScanController.ControllerHolder.INSTANCE.getInstance();
        Context context = AdCall.context;
        // The scanner keeps the first context it is given; the application context is stored so it
        // does not hold this activity.
        if (scanController.context == null) {
            scanController.context = context.getApplicationContext();
        }
        // The callback gets the same pdfFiles list the adapter displays, so scan results land in
        // the displayed list.
        scanController.callback = new FileListCallback(pdfFiles);
        scanController.startScan();
    }

    @OnTextChanged(R.id.et_search_file)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon is shown on every change, including one that empties the field.
        ivClearInput.setVisibility(View.VISIBLE);
        filterFiles(s.toString());
    }

    @OnTextChanged(value = R.id.et_search_file, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @OnTextChanged(value = R.id.et_search_file, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {

    }

    @OnClick({R.id.iv_back, R.id.iv_clear_input, R.id.iv_file_package})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_clear_input) {
            // setText("") also fires onTextChanged, which filters once; the call below then
            // filters again.
            etSearchFile.setText("");
            filterFiles("");
        } else if (v.getId() == R.id.iv_file_package) { // 跳转手机文件页面
            // Opens the system document picker limited to PDFs; request code 4097 is checked again
            // in onActivityResult.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 4097);
        }
    }

    public final void importFile(FileBean file) {
        // The cancel listener is attached on every show so cancelling the dialog reaches onCancel
        // and clears PdfCreator.running.
        if (progressDialog == null) {
            progressDialog = new FileRepository(ImportFileActivity.this);
        }
        progressDialog.show();
        progressDialog.setOnCancelListener(ImportFileActivity.this);
        // 在子线程中处理文件，结果回到主线程
        rx.Observable.create(new PdfDecryptCallback(this, file))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ImportFileToProjectCallback(this, file));
    }

    /**
     * Case-sensitive substring match using String.contains over pdfFiles, collecting hits into
     * searchResults and tagging each with the word. Since contains("") is true, an empty word
     * matches every file. With "Tax.pdf" and "notes.pdf", the word "tax" matches nothing and the
     * empty view appears, while "pdf" matches both.
     */
    public final void filterFiles(String word) {
        searchResults.clear();
        if (word.isEmpty()) {
            // An empty word first restores pdfFiles from the allFiles snapshot and clears every
            // keyword.
            pdfFiles.clear();
            pdfFiles.addAll(allFiles);
            for (int i = 0; i < pdfFiles.size(); i++) {
                FileBean fileBean = pdfFiles.get(i);
                fileBean.setKeyWord("");
            }
            adapter.setNewInstance(pdfFiles);
        }
        if (pdfFiles == null) return;
        Iterator<FileBean> fileIterator = pdfFiles.iterator();
        while (fileIterator.hasNext()) {
            FileBean fileBean = fileIterator.next();
            if (fileBean.getName().contains(word)) {
                fileBean.setKeyWord(word);
                searchResults.add(fileBean);
            }
        }

        // The adapter list is switched only when there are hits; with none it keeps its previous
        // list behind the empty view.
        if (searchResults.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            rvFile.setVisibility(View.GONE);
        } else {
            rvFile.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            adapter.setNewInstance(searchResults);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_import_file;
    }

    @Override
    public void init() {
        // Pairs with the unregister in onDestroy; onAllFileSuccess is delivered only while
        // registered.
        EventBus.getDefault().register(this);
        // The adapter wraps pdfFiles itself, so onAllFileSuccess needs only notifyDataSetChanged
        // once the scan has filled it.
        adapter = new FileImportAdapter(pdfFiles);
        rvFile.setLayoutManager(new LinearLayoutManager(this));
        rvFile.setAdapter(adapter);

        adapter.setOnItemClickListener(new ImportFileItemClickListener(this));
    }

    //文件选择完成回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request started in onClick is handled, and only when the user chose a
        // file.
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            String path;
            // Below API 30 one path helper is used and from API 30 on another; both turn the
            // picked content URI into a file path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                path = AppUtils.getPathFromUri(this, data.getData());
            } else {
                path = AppUtils.getPathFromUriQ(this, data.getData());
            }
            // A pick with no resolvable path is dropped without feedback.
            if (path == null) return;
            File file = new File(path);
            FileBean fileBean = new FileBean();
            // The picked file becomes a view type 2 entry with its name, path, last-modified date
            // as yyyy-MM-dd and formatted size.
            fileBean.setViewType(2);
            fileBean.setName(file.getName());
            fileBean.setFilePath(path);
            fileBean.setCreateTime(AppUtils.formatDate(file.lastModified(), "yyyy-MM-dd"));
            fileBean.setFileLength(AppUtils.formatFileSize(file.length()));
            importFile(fileBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllFileSuccess(EventGetAllFile event) {
        // Delivered on the main thread. When the scan found files, they are copied into allFiles
        // so that clearing the search can restore them.
        if (pdfFiles.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            rvFile.setVisibility(View.GONE);
        } else {
            rvFile.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            allFiles.clear();
            allFiles.addAll(pdfFiles);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has already started finishing the activity.
        PdfCreator.running = false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PdfCreator.running = false;
    }

}
