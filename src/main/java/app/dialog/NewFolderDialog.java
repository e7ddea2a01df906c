/*
 * Shows a bottom-anchored dialog for naming a new folder and choosing one of five colour types,
 * then hands the chosen FolderBean to an optional FolderSelectCallback. show builds the view and
 * stores the context, dialog, name field and colour adapter in fields. onItemClick and onClick
 * work on those fields, so show must run before either is reached. Colour taps keep exactly one
 * entry checked, and confirm gives the typed name to that entry, closes the dialog and reports the
 * entry.
 */
package app.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.image.filter.AppUtils;
import app.config.Config;
import app.support.CastUtils;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.adapter.FolderColorRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.FolderBean;

/**
 * 新建文件夹
 */
public class NewFolderDialog implements AbsBaseRecyclerViewAdapter.ItemClickListener, View.OnClickListener {
    /**
     * Set by show; used by onClick for the empty-name toast.
     */
    public Context context;
    /**
     * Each show call replaces this and the other view fields, so they refer to the dialog shown
     * last.
     */
    public Dialog dialog;
    public EditText folderNameInput;
    public FolderColorRecyclerViewAdapter colorAdapter;
    /**
     * Optional; when null, confirm still closes the dialog but reports nothing.
     */
    public FolderSelectCallback callback;

    public NewFolderDialog() {

    }

    /**
     * data is the current file list, used only to make the suggested default name unique.
     */
    public void show(@NonNull Context context, List<FileBean> data) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogTheme);
        View dialogView = View.inflate(context, R.layout.dialog_create_folder_layout, null);
        folderNameInput = dialogView.findViewById(R.id.et_folder_name);
        ImageView close = dialogView.findViewById(R.id.iv_close);
        ImageView confirm = dialogView.findViewById(R.id.iv_confirm);
        close.setOnClickListener(this);
        confirm.setOnClickListener(this);

        RecyclerView recyclerView = dialogView.findViewById(R.id.rv_folder_color);
        colorAdapter = new FolderColorRecyclerViewAdapter(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setAdapter(colorAdapter);
        // Five entries with types 0 to 4, each pairing a colour icon with a folder icon. Entry 0
        // starts checked, so confirm has a checked entry to report.
        ArrayList<FolderBean> folderBeans = new ArrayList<>();
        folderBeans.add(new FolderBean(0, R.drawable.icon_folder_color_type_1, R.drawable.icon_folder_type_1));
        folderBeans.add(new FolderBean(1, R.drawable.icon_folder_color_type_2, R.drawable.icon_folder_type_2));
        folderBeans.add(new FolderBean(2, R.drawable.icon_folder_color_type_3, R.drawable.icon_folder_type_3));
        folderBeans.add(new FolderBean(3, R.drawable.icon_folder_color_type_4, R.drawable.icon_folder_type_4));
        folderBeans.add(new FolderBean(4, R.drawable.icon_folder_color_type_5, R.drawable.icon_folder_type_5));
        folderBeans.get(0).setChecked(true);
        colorAdapter.setData(folderBeans);
        // Set directly on the field, so taps in the colour grid come back to onItemClick.
        colorAdapter.itemClickListener = this;


        // The default name is "Folder_" followed by the current date in yyyy_MM_dd format in the
        // default locale: a four-digit year, then a two-digit month and day, joined by
        // underscores.
        String folderName = "Folder_";
        Date date = new Date();
        String dateFormat = new SimpleDateFormat("yyyy_MM_dd").format(date);
        folderName = CastUtils.concat(folderName, dateFormat);
        FolderBean folderBean = new FolderBean();
        folderBean.setFolderName(folderName);
        // The name shown is whatever AppUtils.ensureUniqueFolderName leaves in the bean after
        // comparing it with data.
        AppUtils.ensureUniqueFolderName(data, folderBean);
        folderNameInput.setText(folderBean.getFolderName());
        // Runs both when the field gains focus and when it loses focus. Posting runs selectAll
        // after the current focus event has finished.
        folderNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                folderNameInput.post(new Runnable() {
                    @Override
                    public void run() {
                        folderNameInput.selectAll();
                    }
                });
            }
        });

        // The window is anchored to the bottom, spans the full width and is only as tall as its
        // content; a touch outside cancels the dialog.
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.SelectLanguageDialogStyle);
        window.setLayout(MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    public void onItemClick(int position) {
        // Clears every entry and then checks the tapped one, so exactly one colour stays selected.
        // position must be a valid index into the five entries. setData gets the same list back so
        // that it is redrawn.
        List<FolderBean> data = colorAdapter.data;
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setChecked(false);
        }
        data.get(position).setChecked(true);
        colorAdapter.setData(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close only dismisses the dialog; nothing is reported to the callback.
            case R.id.iv_close:
                dialog.dismiss();
                break;
            case R.id.iv_confirm:
                String folderName = folderNameInput.getText().toString();
                // Only a null or zero-length name is refused, with a toast, and the dialog stays
                // open; a name made of spaces passes. A typed name is not checked against the
                // existing files, so only the default name is made unique.
                if (TextUtils.isEmpty(folderName)) {
                    Toast.makeText(context, R.string.folder_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                int folderConfirm = Config.value;
                List<FolderBean> data = colorAdapter.data;
                // Only the first checked entry is used: it takes the typed name, the dialog
                // closes, the callback (if any) gets that bean, and break ends the loop. If no
                // entry were checked, nothing would happen and the dialog would stay open.
                for (int i = 0; i < data.size(); i++) {
                    FolderBean folderBean = data.get(i);
                    if (folderBean.isChecked()) {
                        folderBean.setFolderName(folderName);
                        switch (folderBean.getFolderType()) {
                            case 0:
                                int folderColorRedAnalysis = Config.value;
                                break;
                            case 1:
                                int folderColorYellow = Config.value;
                                break;
                            case 2:
                                int folderColorGreen = Config.value;
                                break;
                            case 3:
                                int folderColorBlue = Config.value;
                                break;
                            case 4:
                                int folderColorPurple = Config.value;
                            default:
                                break;
                        }
                        int folderCreate = Config.value;
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onFolderSelected(folderBean);
                        }
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择了文件夹回调
     */
    public interface FolderSelectCallback {
        /**
         * 选择文件夹
         */
        void onFolderSelected(FolderBean folderBean);
    }
}
