/*
 * Popup menu of actions for the main screen's file list. The constructor inflates the given layout
 * and wires clicks for whichever of the six action views the layout contains. It also sets the
 * popup to wrap its content, take focus, close on outside touches and show over a translucent
 * black background. onClick casts listener to MainActivity and acts on the adapter item at that
 * activity's clickedPosition. It opens the password, rename, move or delete flow and then
 * dismisses the popup. Share and print both only call showFolderDetails. No item does anything
 * while listener is null, and a listener that is not a MainActivity makes the cast fail.
 */
package app.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.pdf.callbacks.PasswordUnlockCallback;
import app.pdf.callbacks.RemovePasswordAction;
import app.dialog.DeleteDialog;
import app.dialog.RenameDialog;
import app.image.filter.AppUtils;

import app.config.Config;

import pdf.scanner.pdf.reader.image.scan.MainActivity;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.FileMoveActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.dialog.NormalDialog;
import pdf.scanner.pdf.reader.image.scan.dialog.SetPasswordDialog;
import pdf.scanner.pdf.reader.image.scan.views.DrawableCenterTextView;

public class FileMenuPopup extends AnchorPopupWindow implements View.OnClickListener{

    public Context context;
    /**
     * Kept as a field because setIcon updates its drawable after construction.
     */
    public DrawableCenterTextView passwordView;

    /**
     * Declares no methods; it is only checked for null and cast to MainActivity.
     */
    public MenuActionListener listener;

    public Drawable icon;

    public FileMenuPopup(Context context, @LayoutRes int resId) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(resId, null);
        TextView shareView = view.findViewById(R.id.tv_share);
        TextView printView = view.findViewById(R.id.tv_print);
        passwordView = view.findViewById(R.id.tv_password);
        TextView renameView = view.findViewById(R.id.tv_rename);
        TextView moveView = view.findViewById(R.id.tv_move);
        TextView deleteView = view.findViewById(R.id.tv_delete);
        // Each view is null-checked because findViewById returns null when the inflated layout
        // lacks that id; such items get no click handling.
        if(shareView != null){
            shareView.setOnClickListener(this);
        }
        if(printView != null){
            printView.setOnClickListener(this);
        }
        if(passwordView != null){
            passwordView.setOnClickListener(this);
        }
        if(renameView != null){
            renameView.setOnClickListener(this);
        }
        if(moveView != null){
            moveView.setOnClickListener(this);
        }
        if(deleteView != null){
            deleteView.setOnClickListener(this);
        }
        if(passwordView != null){
            // icon is not yet assigned during construction, so this passes null. The visible icon
            // comes from a later setIcon call.
            passwordView.setDrawable(1, icon, AppUtils.dp2px(24.0f), AppUtils.dp2px(24.0f));
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Semi-transparent black ARGB fill behind the menu content.
        ColorDrawable backgroundColorDrawable = new ColorDrawable(0x80000000);
        setBackgroundDrawable(backgroundColorDrawable);
        setOutsideTouchable(true);
        // Focusable together with outside-touchable, so touches outside the popup dismiss it.
        setFocusable(true);
    }

    /**
     * Resolves the drawable through ContextCompat, stores it in icon and applies it to the
     * password item at 24dp square, if that item exists.
     */
    public void setIcon(int resId){
        icon = ContextCompat.getDrawable(context, resId);
        if(passwordView != null){
            passwordView.setDrawable(1, icon, AppUtils.dp2px(24.0f), AppUtils.dp2px(24.0f));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Share and print behave the same. Nothing happens, and the popup stays open, when
            // listener is null.
            case R.id.tv_share:
                if(listener != null){
                    ((MainActivity)listener).showFolderDetails();
                    dismiss();
                }
                break;
            case R.id.tv_print:
                if(listener != null){
                    ((MainActivity)listener).showFolderDetails();
                    dismiss();
                }
                break;
            case R.id.tv_password:
                if(listener != null){
                    MainActivity mainActivity = (MainActivity) listener;
                    // The item comes from the adapter at clickedPosition, so the activity must set
                    // that position before a menu item is clicked.
                    FileBean fileBean = (FileBean) mainActivity.fileAdapter.getItem(mainActivity.clickedPosition);
                    // No password means the set-password dialog runs with PasswordUnlockCallback.
                    // Otherwise a confirmation dialog runs with RemovePasswordAction. Both dialogs
                    // are created once, cached on the activity and reused. Their listener is
                    // replaced each time so it refers to the current file.
                    if (TextUtils.isEmpty(fileBean.getPassword())) {
                        if (mainActivity.passwordDialog == null) {
                            mainActivity.passwordDialog = new SetPasswordDialog(mainActivity);
                        }
                        mainActivity.passwordDialog.listener = new PasswordUnlockCallback(mainActivity, fileBean);
                        mainActivity.passwordDialog.dialog.show();
                    } else {
                        if (mainActivity.normalDialog == null) {
                            mainActivity.normalDialog = new NormalDialog(mainActivity);
                        }
                        mainActivity.normalDialog.listener = new RemovePasswordAction(mainActivity, fileBean);
                        mainActivity.normalDialog.dialog.show();
                    }
                    dismiss();
                }
                break;
            case R.id.tv_rename:
                if(listener != null){
                    MainActivity mainActivity = (MainActivity) listener;
                    FileBean fileBean = (FileBean) mainActivity.fileAdapter.getItem(mainActivity.clickedPosition);
                    String fileName = fileBean.getName();
                    if(fileBean.getViewType() == 1){
                        int mode = Config.mode;
                    } else {
                        int mode = Config.mode;
                    }
                    String title = mainActivity.getResources().getString(R.string.rename);
                    // Opens prefilled with the file's current name; the activity receives the
                    // result as listener.
                    RenameDialog renameDialog = new RenameDialog(mainActivity, title, fileName);
                    renameDialog.listener = mainActivity;
                    renameDialog.show();
                    dismiss();
                }
                break;
            case R.id.tv_move:
                if(listener != null){
                    MainActivity mainActivity = (MainActivity) listener;
                    FileBean fileBean = (FileBean) mainActivity.fileAdapter.getItem(mainActivity.clickedPosition);
                    if(fileBean.getViewType() == 1){
                        int mode = Config.mode;
                    } else {
                        int mode = Config.mode;
                    }
                    // FileMoveActivity receives a one-element list under the key "data". Its
                    // result returns to the activity's onActivityResult with request code 4660.
                    Intent intent = new Intent(mainActivity, FileMoveActivity.class);
                    Bundle args = new Bundle();
                    ArrayList<FileBean> data = new ArrayList<>();
                    data.add(fileBean);
                    args.putSerializable("data", data);
                    intent.putExtras(args);
                    mainActivity.startActivityForResult(intent, 4660);
                    dismiss();
                }
                break;
            case R.id.tv_delete:
                if(listener != null){
                    MainActivity mainActivity = (MainActivity) listener;
                    final FileBean fileBean = (FileBean) mainActivity.fileAdapter.getItem(mainActivity.clickedPosition);
                    if(fileBean.getViewType() == 1){
                        int mode = Config.mode;
                    } else {
                        int mode = Config.mode;
                    }
                    // Passes the clicked position and the item's view type; the activity handles
                    // the outcome as callback.
                    DeleteDialog deleteDialog = new DeleteDialog(mainActivity, 1, mainActivity.clickedPosition, fileBean.getViewType());
                    deleteDialog.callback = mainActivity;
                    deleteDialog.show();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Declares no methods and serves only as the listener field's type.
     */
    public interface MenuActionListener{

    }

}
