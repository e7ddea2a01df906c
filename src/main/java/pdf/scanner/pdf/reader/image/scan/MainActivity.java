/*
 * Drives the home screen of a document scanner: it lists the stored files and folders, moves into
 * and out of folders, and starts capture, import, move, search, share and settings screens. The
 * shared state is currentFolder (null at the root), its index paths parentIndexArray and
 * selectedIndexArray, and clickedPosition, which the list adapter, the item popups, the dialogs
 * and the activity results all read or replace. init must run before the other methods, because it
 * creates fileAdapter, both popups and the EventBus registration that onDestroy later removes.
 * Permission flows record what to do next in permissionAction and pendingImportAction, so the step
 * can resume once access is granted.
 */
package pdf.scanner.pdf.reader.image.scan;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.Config;
import ads.interstitial.AdManager;
import lib.kit.android.core.ads.AdUnit;

import app.pdf.callbacks.CameraPermissionCallback;
import app.pdf.callbacks.DecryptPdfCallback;
import app.pdf.callbacks.ImportPicturesCallback;
import app.pdf.callbacks.NativeAdLoadListener;
import app.pdf.callbacks.OpenPdfPreviewAction;
import app.pdf.callbacks.OpenPdfPreviewFromMenuAction;
import app.ads2.AdUnitIds;
import app.dialog.DeleteDialog;
import app.dialog.FileRepository;
import app.dialog.NewFolderDialog;
import app.dialog.RateDialog;
import app.dialog.RenameDialog;
import app.dialog.SortWayDialog;
import app.ui.popup.FileMenuPopup;
import app.image.filter.ActivityNavigator;
import app.image.filter.AppUtils;
import app.image.filter.LoadingDialog;
import app.image.filter.PdfCreator;
import app.image.filter.PermissionRequester;
import app.image.filter.ProjectExporter;
import app.signature.view.CreateFoldersTextDelegate;
import app.signature.view.UbuntuFontProvider;

import app.permission.PermissionUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import common.policy.dialog.PrivacyPolicyCleaner;
import common.policy.dialog.PrivacyPolicyLoader;
import common.policy.dialog.PrivacyPolicyView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.activity.AlbumActivity;
import pdf.scanner.pdf.reader.image.scan.activity.FileMoveActivity;
import pdf.scanner.pdf.reader.image.scan.activity.ImportFileActivity;
import pdf.scanner.pdf.reader.image.scan.activity.MultipleSelectActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PdfDetailsActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PdfProjectActivity;
import pdf.scanner.pdf.reader.image.scan.activity.SearchActivity;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;
import pdf.scanner.pdf.reader.image.scan.activity.VipSubscribeActivity;
import pdf.scanner.pdf.reader.image.scan.adapter.FileManagerRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.adapter.FirstEnterRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.adapter.SortWayRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.FolderBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.bean.ScanDocumentTypeBean;
import pdf.scanner.pdf.reader.image.scan.bean.SortWayBean;
import pdf.scanner.pdf.reader.image.scan.dialog.NormalDialog;
import pdf.scanner.pdf.reader.image.scan.dialog.PermissionRequiredDialog;
import pdf.scanner.pdf.reader.image.scan.dialog.SetPasswordDialog;

import rx.schedulers.Schedulers;

import store.billing.core.Store;

/**
 * The activity registers itself as the listener on the adapter, popups, dialogs and permission
 * prompt it creates. Each of their results therefore arrives back in one of the override methods
 * below and acts on the shared folder state.
 */
public class MainActivity extends BaseActivity implements
        NewFolderDialog.FolderSelectCallback, FileManagerRecyclerViewAdapter.OnFileItemClickListener,
                 AbsBaseRecyclerViewAdapter.ItemClickListener,
        LoadingDialog.ActionListener, RenameDialog.OnRenameListener,
        DeleteDialog.DeleteCallback, SortWayDialog.SortCallback, RateDialog.OnRatingListener, DialogInterface.OnCancelListener,
        PermissionRequiredDialog.OnPermissionRequiredListener, FileMenuPopup.MenuActionListener, AbsBaseRecyclerViewAdapter.ItemLongClickListener {

    /**
     * Butterknife fills the BindView fields when the layout is bound. Any method that touches them
     * can only run after that binding has taken place.
     */
    @BindView(R.id.fabCamera)
    public FloatingActionButton mFloatingActionButton;
    @BindView(R.id.rv_file_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;
    @BindView(R.id.cl_add_document)
    public ConstraintLayout mClData;
    @BindView(R.id.cl_first_enter)
    public ConstraintLayout mClFirstEnter;
    @BindView(R.id.rv_first_enter)
    public RecyclerView mFirstEnterRecyclerView;
    @BindView(R.id.lav_gift)
    public ImageView mLavGift;
    @BindView(R.id.lav_vip)
    public LottieAnimationView lavVip;
    @BindView(R.id.view_line)
    public View viewLine;
    @BindView(R.id.rl_create_folder_animation)
    public RelativeLayout rlCreateFolderAnimation;
    @BindView(R.id.lav_create_folder_selected)
    public LottieAnimationView lavCreateFolder;
    @BindView(R.id.lav_create_folder_text1)
    public LottieAnimationView lavCreateFolderText1;
    @BindView(R.id.lav_create_folder_text2)
    public LottieAnimationView lavCreateFolderText2;
    @BindView(R.id.rl_placeholder)
    public RelativeLayout rlPlaceholder;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_up_level_name)
    public TextView mTvUpLevelFolderName;
    @BindView(R.id.cl_up_level_folder_title)
    public ConstraintLayout mClUpLevelFolderTitle;
    @BindView(R.id.cl_drawer_title)
    public ConstraintLayout mClDrawerTitle;
    @BindView(R.id.cl_slide_user)
    public ConstraintLayout mClSlideUser;
    @BindView(R.id.cl_slide_vip)
    public ConstraintLayout mClSlideVip;
    @BindView(R.id.cl_vip_subscribe)
    public ConstraintLayout mClVipSubscribe;
    @BindView(R.id.ll_four_function)
    public LinearLayout llFourFunction;
    @BindView(R.id.cl_empty)
    public LinearLayout mClEmpty;
    /**
     * The native ad container and its child views. initViews and refreshVipState hide it for VIP
     * users, and onPostInit makes it visible and fills it.
     */
    @BindView(R.id.u)
    public NativeAdView mUnifiedNativeAdViewAd;
    @BindView(R.id.ad_icon)
    public ImageView mImageAd;
    @BindView(R.id.ad_headline)
    public TextView mTvTitleAd;
    @BindView(R.id.ad_body)
    public TextView mTvDescribeAd;
    @BindView(R.id.ad_stars)
    public RatingBar mRatingBarAd;
    @BindView(R.id.tx_more)
    public TextView mRatingNumAd;
    @BindView(R.id.ad_call_to_action)
    public Button mBtnAd;

    /**
     * Flipped by the slider button. The drawer listener in init sets it back to false on close, so
     * a swipe-close does not leave the toggle out of step with the drawer.
     */
    public boolean drawerOpened = false;
    public FileManagerRecyclerViewAdapter fileAdapter;
    public FirstEnterRecyclerViewAdapter firstEnterAdapter;

    /**
     * Set by the ID-scan button. It is read when TakePhotoActivity is launched on result 1025 and
     * cleared there, so a later plain scan does not open ID-card mode.
     */
    public boolean jumpToIdCard = false;

    /**
     * Index path of currentFolder's parent. When it is null or empty, goUpLevelFolder treats the
     * parent as the root and resets the whole view.
     */
    public List<Integer> parentIndexArray;
    /**
     * Index path of the open folder, handed to MultipleSelectActivity. init sets it to an empty
     * list, and resetToRootFolder sets it to null.
     */
    public List<Integer> selectedIndexArray = new ArrayList<>();
    /**
     * Null whenever the root list is shown. onKeyDown, getEvent and the capture, search and move
     * launches all branch on it or pass it along.
     */
    public FileBean currentFolder;

    public FileBean selectedFile;
    public SetPasswordDialog passwordDialog;
    public NormalDialog normalDialog;
    /**
     * True while the root has no files and the first-enter panel is shown. updateFirstEnterState
     * recomputes it.
     */
    public boolean showFirstEnter = true;
    /**
     * Position of the row whose popup menu was last opened. showFolderDetails and onRenamed act on
     * this position rather than on one passed to them.
     */
    public int clickedPosition = 0;
    public int sortType = 0;
    public FileRepository progressDialog;

    public PermissionRequiredDialog permissionDialog;
    /**
     * Chooses which permission onAllow re-requests and which result-1025 branch continues. Value 0
     * selects the camera, value 1 selects storage, and -1 matches neither branch.
     */
    public int permissionAction = -1;
    /**
     * Action to resume once storage access is granted. Value 1 opens the album and value 2 opens
     * ImportFileActivity; any other value does nothing.
     */
    public int pendingImportAction = -1;
    public NativeAd nativeAd;
    public static List<Class> activityClasses = Arrays.asList(TakePhotoActivity.class, PdfDetailsActivity.class);
    public static List<AdUnit> jumpTargets = Arrays.asList(
            AdUnitIds.adSlot4,
            AdUnitIds.adSlot3,
            AdUnitIds.adSlot11,
            AdUnitIds.adSlot5);

    /**
     * Creates the permission dialog lazily, once per activity, and reuses it afterwards. Each call
     * updates its text and rebinds the listener, so pressing allow reaches this activity's
     * onAllow.
     */
    public static void showPermissionRequiredDialog(MainActivity activity, String permissionName) {
        if (activity.permissionDialog == null) {
            activity.permissionDialog = new PermissionRequiredDialog(activity);
        }
        activity.permissionDialog.tvPermissionDialog.setText(permissionName);
        PermissionRequiredDialog permissionDialog = activity.permissionDialog;
        permissionDialog.listener = activity;
        permissionDialog.dialog.show();
    }

    /**
     * Time in milliseconds of the last back press at the root. onKeyDown compares the next press
     * against it.
     */
    public long debounceHome = 0L;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * Loads the native ad for adSlot1 through NativeAdLoadListener only for users who are not VIP.
     * VIP users get the ad container hidden instead.
     */
    @Override
    public void initViews() {
        if(!AppUtils.isVip(this))
            AppUtils.loadNativeAd(MainActivity.this, AdUnitIds.adSlot1, 1, 1,
                    new NativeAdLoadListener(MainActivity.this));
        else
            mUnifiedNativeAdViewAd.setVisibility(View.GONE);
    }
    /**
     * Called when the user allows access from the permission-required dialog. It requests again
     * the permissions named by permissionAction; any value other than 0 or 1 does nothing.
     */
    @Override
    public void onAllow() {
        if (permissionAction == 0) {
            PermissionUtils.requestPermissions(this, CAMERA);
        } else if (permissionAction == 1) {
            PermissionUtils.requestPermissions(this, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Shows the ad container and fills its headline, body, icon, rating and button views. It does
     * no VIP check of its own.
     */
    @Override
    public void onPostInit() {
        mUnifiedNativeAdViewAd.setVisibility(View.VISIBLE);
        AppUtils.showNativeAd(MainActivity.this, mUnifiedNativeAdViewAd, mImageAd, mTvTitleAd, mTvDescribeAd, mRatingBarAd, mRatingNumAd, mBtnAd, "betterlife_scanner_home");

    }

    /**
     * Several entry points end here: the scan buttons, the add-document area, and both
     * rating-dialog outcomes. CameraPermissionCallback handles whatever the request returns.
     */
    public final void requestCameraPermission() {
        permissionHelper.requestPermissions(new String[]{CAMERA}, true, new CameraPermissionCallback(this));
    }

    /**
     * On Android 13 and later only READ_MEDIA_IMAGES is requested; older versions request the
     * write and read pair. Both callbacks behave the same way. A grant resumes
     * pendingImportAction, a rationale case shows a toast while access is still missing, and a
     * permanent denial opens the settings-style dialog.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] permissions = new String[]{READ_MEDIA_IMAGES};
            permissionHelper.requestPermissions(permissions, true, new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    if (pendingImportAction == 1) {
                        openAlbum();
                    }
                    if (pendingImportAction == 2) {
                        startActivityOf(ImportFileActivity.class);
                    }
                }

                @Override
                public void onRationaleNeeded(String[] permissions) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        AppUtils.showToast(R.string.please_turn_on_read_and_write_permissions);
                    }
                }

                @Override
                public void onPermanentlyDenied(String[] permissions) {
                    // Recording storage as the pending kind means onAllow and the result-1025
                    // branch request and check storage, not the camera.
                    permissionAction = 1;
                    MainActivity.showPermissionRequiredDialog(MainActivity.this, getString(R.string.storage_permission));
                }
            });
        } else {
            String[] permissions = new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
            permissionHelper.requestPermissions(permissions, true, new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    if (pendingImportAction == 1) {
                        openAlbum();
                    }
                    if (pendingImportAction == 2) {
                        startActivityOf(ImportFileActivity.class);
                    }
                }

                @Override
                public void onRationaleNeeded(String[] permissions) {
                    // The toast appears only when both legacy permissions are missing. If either
                    // one is already granted, no toast is shown.
                    if (ContextCompat.checkSelfPermission(MainActivity.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(MainActivity.this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        AppUtils.showToast(R.string.please_turn_on_read_and_write_permissions);
                    }
                }

                @Override
                public void onPermanentlyDenied(String[] permissions) {
                    permissionAction = 1;
                    MainActivity.showPermissionRequiredDialog(MainActivity.this, getString(R.string.storage_permission));
                }
            });
        }
    }


    /**
     * color is a color resource id, which ContextCompat resolves to an int. The ImmersionBar
     * builder collects the status-bar and navigation-bar settings, and nothing is applied until
     * init is called at the end.
     */
    public final void setStatusBarColor(int color) {
        com.gyf.immersionbar.ImmersionBar statusBar = com.gyf.immersionbar.ImmersionBar.with(this);
        statusBar.fitsSystemWindows(false);
        int resolvedColor = ContextCompat.getColor(this, color);
        statusBar.statusBarColorInt(resolvedColor);
        statusBar.navigationBarColor(R.color.white);
        statusBar.statusBarDarkFont(true, 0.2f);
        statusBar.navigationBarDarkIcon(true, 0.2f);
        statusBar.keyboardEnable(false);
        statusBar.init();
    }

    /**
     * Decides between the document list and the first-enter panel by whether the root holds any
     * files, then recolors the status bar, title bar and the two header icons to match. With zero
     * root files the first-enter panel shows on white with the pdf_scanner title. With any root
     * file the list shows on white_f5f8 with the documents title.
     */
    public final void updateFirstEnterState() {
        List<FileBean> dataList = AppUtils.getRootFiles(this);
        if (dataList.size() > 0) {
            showFirstEnter = false;
            int logLevel = Config.level;
            mClData.setVisibility(View.VISIBLE);
            mClFirstEnter.setVisibility(View.GONE);
            setStatusBarColor(R.color.white_f5f8);
            mClDrawerTitle.setBackgroundColor(getResources().getColor(R.color.white_f5f8));
            mTvTitle.setText(R.string.documents);
            mLavGift.setBackgroundColor(getResources().getColor(R.color.white_f5f8));
            lavVip.setBackgroundColor(getResources().getColor(R.color.white_f5f8));
        } else {
            showFirstEnter = true;
            int logLevel = Config.level;
            mClFirstEnter.setVisibility(View.VISIBLE);
            setStatusBarColor(R.color.white);
            mClDrawerTitle.setBackgroundColor(getResources().getColor(R.color.white));
            mClData.setVisibility(View.GONE);
            mTvTitle.setText(R.string.pdf_scanner);
            mLavGift.setBackgroundColor(getResources().getColor(R.color.white));
            lavVip.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Requires currentFolder to be non-null, since it reads the folder's index paths, name and
     * file list without checking. It shows the up-level title bar in place of the drawer title. An
     * empty or null file list also hides the four-function row and whitens the header before
     * showing an empty list.
     */
    public final void showCurrentFolder() {
        selectedIndexArray = currentFolder.getIndexArray();
        mClUpLevelFolderTitle.setVisibility(View.VISIBLE);
        mClUpLevelFolderTitle.setBackgroundColor(getResources().getColor(R.color.white_f5f8));

        mClDrawerTitle.setVisibility(View.GONE);
        mTvUpLevelFolderName.setText(currentFolder.getName());
        parentIndexArray = currentFolder.getParentIndexArray();
        List<FileBean> dataList = currentFolder.getFileList();
        if (dataList != null && dataList.size() > 0) {
            fileAdapter.setData(dataList);
        } else {
            viewLine.setVisibility(View.GONE);
            llFourFunction.setVisibility(View.GONE);
            setStatusBarColor(R.color.white);
            lavVip.setBackgroundColor(getResources().getColor(R.color.white));
            mLavGift.setBackgroundColor(getResources().getColor(R.color.white));
            mClUpLevelFolderTitle.setBackgroundColor(getResources().getColor(R.color.white));
            fileAdapter.setData(new ArrayList<>());
        }
    }

    public FileBean pendingBean;
    /**
     * Exports the row at clickedPosition, keeping it in pendingBean. When the export finishes, the
     * preview is opened on the UI thread, because onFinished may arrive on another thread.
     */
    public void showFolderDetails(){

        pendingBean = (FileBean) fileAdapter.getItem(clickedPosition);
        int logLevel = Config.level;
        new ProjectExporter().exportProject(this, mClUpLevelFolderTitle, false, pendingBean, new ProjectExporter.ProjectExportListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinished(boolean watermarked, String path, FileBean file, List<ProjectBean.ImageBean> imageList) {
                runOnUiThread(new OpenPdfPreviewFromMenuAction(MainActivity.this, imageList, file, path));
            }
        });

    }

    /**
     * The homeChoosePicture flag marks the launch as coming from home. The chosen images come back
     * through request 4098 with result 8195.
     */
    public final void openAlbum() {
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("homeChoosePicture", true);
        startActivityForResult(intent, 4098);
    }

    /**
     * Called from init, onResume and the refreshVIP event. VIP users get the VIP drawer header
     * with the gift icon and ad hidden, and everyone else gets the user header and gift icon. The
     * gift icon is made visible again for non-VIP users, but the ad container is not.
     */
    public final void refreshVipState() {
        if (AppUtils.isVip(this)) {
            mClSlideVip.setVisibility(View.VISIBLE);
            mClSlideUser.setVisibility(View.GONE);

            mLavGift.setVisibility(View.GONE);
            mUnifiedNativeAdViewAd.setVisibility(View.GONE);
        } else {
            mClSlideVip.setVisibility(View.GONE);
            mClSlideUser.setVisibility(View.VISIBLE);
            mLavGift.setVisibility(View.VISIBLE);
        }

        if (fileAdapter != null) {
            fileAdapter.updateNetworkState();
        }
    }


    /**
     * With a non-empty parent path, looks the parent up by index and lists its contents. If the
     * lookup returns null, setCurrentFolderBean clears currentFolder and selectedFile and the list
     * keeps its old rows. If it returns a non-folder, currentFolder is unchanged. With no parent
     * path, the root look is restored and the root list is reloaded.
     */
    public final void goUpLevelFolder() {
        if (parentIndexArray != null && parentIndexArray.size() > 0) {
            FileBean parentFileBean = AppUtils.findFileByIndex(this, parentIndexArray);
            setCurrentFolderBean(parentFileBean);
            if (currentFolder != null) {
                selectedIndexArray = currentFolder.getIndexArray();
                String folderName = currentFolder.getName();
                parentIndexArray = currentFolder.getParentIndexArray();
                mTvUpLevelFolderName.setText(folderName);
                List<FileBean> dataList = currentFolder.getFileList();
                if (dataList != null && dataList.size() > 0) {
                    fileAdapter.setData(dataList);
                } else {
                    fileAdapter.setData(new ArrayList<>());
                }
            }
        } else {
            // These lines undo what showCurrentFolder's empty-folder branch hid and whitened
            // before resetToRootFolder reloads the root list.
            viewLine.setVisibility(View.VISIBLE);
            llFourFunction.setVisibility(View.VISIBLE);
            mClDrawerTitle.setBackgroundColor(getResources().getColor(R.color.white_f5f8));
            lavVip.setBackgroundColor(getResources().getColor(R.color.white_f5f8));
            mLavGift.setBackgroundColor(getResources().getColor(R.color.white_f5f8));
            setStatusBarColor(R.color.white_f5f8);
            resetToRootFolder();
        }
    }

    /**
     * viewType 1 marks a folder throughout this class. A folder bean replaces currentFolder; any
     * other bean goes to selectedFile and leaves currentFolder unchanged. A null argument clears
     * both.
     */
    public final void setCurrentFolderBean(FileBean currentFileBean) {
        if (currentFileBean != null) {
            if (currentFileBean.getViewType() == 1) {
                currentFolder = currentFileBean;
            } else {
                selectedFile = currentFileBean;
            }
        } else {
            currentFolder = null;
            selectedFile = null;
        }
    }

    /**
     * Returns to the root: reloads the root files, swaps the up-level title bar for the drawer
     * title, and clears every piece of folder navigation state.
     */
    public final void resetToRootFolder() {
        List<FileBean> dataList = AppUtils.getRootFiles(MainActivity.this);
        fileAdapter.setData(dataList);
        mClUpLevelFolderTitle.setVisibility(View.GONE);
        mClDrawerTitle.setVisibility(View.VISIBLE);
        selectedFile = null;
        currentFolder = null;
        selectedIndexArray = null;
    }

    /**
     * Called from the item popup. The position and item type are passed into DeleteDialog, which
     * hands the same position back to onDeleteConfirm.
     */
    @Override
    public void onDelete(final int position) {
        FileBean fileBean = fileAdapter.data.get(position);
        if (fileBean.getViewType() == 1) {
            int logLevel = Config.level;
        } else {
            int logLevel = Config.level;
        }
        int fileType = fileBean.getViewType();
        DeleteDialog deleteDialog = new DeleteDialog(this, 1, position, fileType);
        deleteDialog.callback = this;
        deleteDialog.show();
    }

    /**
     * Whatever star the user picks, the flow continues to the camera permission request; the value
     * of star is not used.
     */
    @Override
    public void onStarSelected(int star) {
        requestCameraPermission();
    }

    /**
     * Deletes the single item inside currentFolder, which is null at the root. The folder bean is
     * reloaded before listing, because the stored bean still holds the old file list.
     * updateFirstEnterState then switches to the first-enter panel when the last root file is
     * gone.
     */
    @Override
    public void onDeleteConfirm(final int position) {
        FileBean fileBean = fileAdapter.data.get(position);
        ArrayList<FileBean> fileBeans = new ArrayList<>();
        fileBeans.add(fileBean);
        AppUtils.deleteFiles(this, fileBeans, currentFolder);
        FileBean newFolderBean = AppUtils.reloadFolder(this, currentFolder);
        setCurrentFolderBean(newFolderBean);
        List<FileBean> dataList = AppUtils.getFolderFiles(this, newFolderBean);
        fileAdapter.setData(dataList);
        updateFirstEnterState();
    }

    @Override
    public void onDeleteCancel() {
    }

    /**
     * Carries the saved sort type (the order the list shows), the long-pressed position and the
     * open folder's index path into multi-select.
     */
    @Override
    public void onItemLongClick(int position) {
        Intent intent = new Intent(this, MultipleSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("sortType", AppUtils.getPrefInt(this, "save_sort_way_type", 0));
        bundle.putInt("mainLongSelect", position);
        bundle.putIntegerArrayList("data", (ArrayList) selectedIndexArray);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Runs on the main thread for map events. The key MainActivity2 with value returnHome goes
     * back to the root, and with value refresh it reloads the open folder or the root; other
     * values fall through. A null value for that key makes the String switch throw a
     * NullPointerException. The refreshVIP check sits outside the if/else chain, so one map can
     * trigger both a folder action and a VIP refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Map<String, String> map) {
        if (map.containsKey("MainActivity2")) {
            String type = map.get("MainActivity2");
            switch (type) {
                case "returnHome":
                    resetToRootFolder();
                    updateFirstEnterState();
                    break;
                case "refresh":
                    if (currentFolder != null) {
                        FileBean newFolderBean = AppUtils.reloadFolder(this, currentFolder);
                        setCurrentFolderBean(newFolderBean);
                        showCurrentFolder();
                    } else {
                        resetToRootFolder();
                    }
                    updateFirstEnterState();
                    break;
            }
        } else if (map.containsKey("getCurrentFolder")) {
            // Replies to a getCurrentFolder request by posting a new map. At the root it uses the
            // notCurrentFolder key with a null value, so a listener can tell the root from an open
            // folder by which key is present.
            Map<String, Object> dataMap = new HashMap<>();
            if (currentFolder != null) {
                dataMap.put("currentFolder", currentFolder);
            } else {
                dataMap.put("notCurrentFolder", currentFolder);
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(dataMap);
        }
        if (map.containsKey("refreshVIP")) {
            refreshVipState();
            if (fileAdapter != null) {
                fileAdapter.updateNetworkState();
            }
        }
    }

    /**
     * Opens the folder popup or the file popup next to the tapped row and records clickedPosition
     * for the later menu actions. The x offset is minus half the row width minus 5 dp, and the y
     * offset is minus a third of its height. For a 300 by 90 pixel row, if dp2px(5) gives 15, that
     * is -165 and -30. The lock icon shows the lock action when the item has no password and the
     * unlock action when it has one.
     */
    @Override
    public void onItemClick(View view, int position) {
        clickedPosition = position;
        FileBean fileBean = fileAdapter.data.get(position);
        if (fileBean.getViewType() == 1) {
            int logLevel = Config.level;
        } else {
            int logLevel = Config.level;
        }
        if (fileBean.getViewType() == 1) {
            currentPopup = folderPopup;
            if (!currentPopup.isShowing()) {
                currentPopup.showAnchored(view, 3, 4, -view.getWidth() / 2 - AppUtils.dp2px(5.0F), (-view.getHeight() / 3));
            }
        } else {
            currentPopup = filePopup;
            if (!currentPopup.isShowing()) {
                currentPopup.showAnchored(view, 3, 4, -view.getWidth() / 2 - AppUtils.dp2px(5.0F), (-view.getHeight() / 3));
            }
        }
        currentPopup.listener = this;
        if (TextUtils.isEmpty(fileBean.getPassword())) {
            currentPopup.setIcon(R.drawable.icon_password_lock_more_option);
        } else {
            currentPopup.setIcon(R.drawable.icon_password_unlock_more_option);
        }
    }

    /**
     * Ignores negative positions. A folder row opens in place through showCurrentFolder. A file
     * row launches PdfProjectActivity with the item serialized, going through ActivityNavigator
     * with adSlot5.
     */
    @Override
    public void onItemClick(int position) {
        if (position < 0)
            return;
        if (fileAdapter.data.get(position).getViewType() == 1) {
            currentFolder = fileAdapter.data.get(position);
            showCurrentFolder();
        } else {
            selectedFile = fileAdapter.data.get(position);
            if (selectedFile == null) {
                return;
            }
            Intent intent = new Intent(this, PdfProjectActivity.class);
            intent.putExtra("isHomeJump", true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", selectedFile);
            intent.putExtras(bundle);
            ActivityNavigator.launchAlternating(this, AdUnitIds.adSlot5, intent, false);
        }
    }

    /**
     * Sets up the whole screen. If the root is empty it first starts TakePhotoActivity, and setup
     * still continues underneath. It then marks the app as entered, subscribes to EventBus, builds
     * the sorted file list and the nine-item first-enter grid, and creates the two popups that
     * onItemClick needs.
     */
    @Override
    public void init() {
        List<FileBean> dataList = AppUtils.getRootFiles(this);
        if (dataList.isEmpty()) {
            startActivity(new Intent(this, TakePhotoActivity.class));
        }
        SharedPreferences.Editor editor = app.image.filter.AppUtils.getPrefEditor(this);
        // commit writes synchronously, so the first-entry flag is stored before the rest of setup
        // runs.
        editor.putBoolean("is_first_enter_app", false).commit();

        selectedIndexArray = new ArrayList<>();
        updateFirstEnterState();
        // Paired with the unregister call in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        AdManager.preload(this);

        fileAdapter = new FileManagerRecyclerViewAdapter(this);
        fileAdapter.showAd = false;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(fileAdapter);
        fileAdapter.setEmptyView(mClEmpty);
        // The saved sort type defaults to 0. Values 0 to 3 follow the order of the sort dialog:
        // date ascending, date descending, name ascending, name descending.
        AppUtils.sortFiles(dataList, app.image.filter.AppUtils.getPrefInt(this, "save_sort_way_type", 0));
        fileAdapter.setData(dataList);
        fileAdapter.listener = this;

        fileAdapter.itemClickListener = this;
        fileAdapter.itemLongClickListener = this;

        firstEnterAdapter = new FirstEnterRecyclerViewAdapter(this);
        // Three columns for the nine document types give three full rows.
        mFirstEnterRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mFirstEnterRecyclerView.setAdapter(firstEnterAdapter);
        ArrayList<ScanDocumentTypeBean> scanDocumentTypeBeans = new ArrayList<>();
        scanDocumentTypeBeans.add(new ScanDocumentTypeBean(R.drawable.icon_receipt, getString(R.string.receipt)));
        scanDocumentTypeBeans.add(new ScanDocumentTypeBean(R.drawable.icon_id_card, getString(R.string.id_card)));
        scanDocumentTypeBeans.add(new ScanDocumentTypeBean(R.drawable.icon_contract, getString(R.string.contract)));
        scanDocumentTypeBeans.add(new ScanDocumentTypeBean(R.drawable.icon_note, getString(R.string.note)));
        scanDocumentTypeBeans.add(new ScanDocumentTypeBean(R.drawable.icon_homework, getString(R.string.home_work)));
        scanDocumentTypeBeans.add(new ScanDocumentTypeBean(R.drawable.icon_certificate, getString(R.string.certificate)));
        scanDocumentTypeBeans.add(new ScanDocumentTypeBean(R.drawable.icon_from, getString(R.string.form)));
        scanDocumentTypeBeans.add(new ScanDocumentTypeBean(R.drawable.icon_image, getString(R.string.image)));
        scanDocumentTypeBeans.add(new ScanDocumentTypeBean(R.drawable.icon_book, getString(R.string.book)));
        firstEnterAdapter.setData(scanDocumentTypeBeans);
        // Only the close event matters here. Resetting drawerOpened keeps the slider button's
        // toggle correct after a swipe or outside tap closes the drawer.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawerOpened = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        new Store();

        setTouchListeners(mClVipSubscribe);
        // Update vip membership status
        refreshVipState();

        // The folder popup and file popup use different layouts. onItemClick picks between them by
        // item type, and onKeyDown dismisses whichever is showing.
        folderPopup = new FileMenuPopup(this, R.layout.popup_more_option1);
        filePopup = new FileMenuPopup(this, R.layout.popup_more_option);
    }

    /**
     * Cancelling the rating dialog also moves on to the camera request, so the rating prompt never
     * blocks a scan.
     */
    @Override
    public void onCancelled() {
        requestCameraPermission();
    }

    public FileMenuPopup currentPopup, folderPopup, filePopup;

    /**
     * Opens the rename dialog with the item's current name. The new name comes back through
     * onRenamed, which applies it to clickedPosition.
     */
    @Override
    public void onRename(final int position) {
        FileBean fileBean = fileAdapter.data.get(position);
        String originFileName = fileBean.getName();
        if (fileBean.getViewType() == 1) {
            int logLevel = Config.level;
        } else {
            int logLevel = Config.level;
        }
        String renameString = this.getResources().getString(R.string.rename);
        RenameDialog renameDialog = new RenameDialog(this, renameString, originFileName);
        renameDialog.listener = this;
        renameDialog.show();
    }

    /**
     * Dispatches by request code and, in most branches, by result code. Every branch except 1025
     * reads extras from data without checking for null, so each child screen must return an intent
     * on the expected result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rechecks the permission named by permissionAction and, if it is now granted, resumes the
        // interrupted action. For the camera that means launching TakePhotoActivity through an ad
        // with adSlot4.
        if (requestCode == 1025) {
            if (permissionAction == 0 && PermissionUtils.hasPermissions(this, CAMERA)) {
                Intent intent = new Intent(this, TakePhotoActivity.class);
                Bundle bundle = new Bundle();
                if (jumpToIdCard) {
                    bundle.putBoolean("jumpToIDCard", true);
                }
                // currentFolder is serialized even when it is null at the root.
                bundle.putSerializable("currentFolder", currentFolder);
                intent.putExtras(bundle);
                ActivityNavigator.launchWithAd(this, AdUnitIds.adSlot4, intent, false);
                jumpToIdCard = false;
            }else
                if (permissionAction == 1 &&
                        (PermissionUtils.hasPermissions(this, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                                || PermissionUtils.hasPermissions(this, READ_MEDIA_IMAGES))) {
                    if (pendingImportAction == 1) {
                        openAlbum();
                    }
                    if (pendingImportAction == 2) {
                        startActivityOf(ImportFileActivity.class);
                    }
                }
    }

        // Result of FileMoveActivity, started by onMove. A returned folder bean opens that folder;
        // a null bean goes back to the root.
        if (requestCode == 4660 && resultCode == 26214) {
            Bundle bundle = data.getExtras();
            FileBean fileBean = (FileBean) bundle.getSerializable("data");

            if (fileBean != null) {
                setCurrentFolderBean(fileBean);
                showCurrentFolder();
            } else {
                resetToRootFolder();
            }
        }
        // Result of the move started from the function row. The returned currentFolderBean is
        // dereferenced at once, so the child must return a non-null folder. The list is replaced
        // with the returned file list as it comes.
        if (requestCode == 4101 && resultCode == 8201) {
            List<FileBean> selectFileArray = (List<FileBean>) data.getExtras().getSerializable("moveSuccessData");
            currentFolder = (FileBean) data.getExtras().getSerializable("currentFolderBean");
            parentIndexArray = currentFolder.getParentIndexArray();
            selectedIndexArray = currentFolder.getIndexArray();
            fileAdapter.setData(selectFileArray);
        }
        // Result of SearchActivity. A folderFile bean opens that folder, and its absence returns
        // to the root.
        if (requestCode == 34579 && resultCode == 38675) {
            Bundle bundle = data.getExtras();
            FileBean fileBean = (FileBean) bundle.getSerializable("folderFile");

            if (fileBean != null) {
                setCurrentFolderBean(fileBean);
                showCurrentFolder();
            } else {
                resetToRootFolder();
            }
        }
        // Album result. Each image's filter path is set to its source path, so the project opens
        // with the images unfiltered. A bundle without a data list would make the loop throw.
        if (requestCode == 4098 && 8195 == resultCode) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ArrayList<ProjectBean.ImageBean> contentList = bundle.getParcelableArrayList("data");
 for (int index = 0; index < contentList.size(); ++index) {
                    ProjectBean.ImageBean imageBean = contentList.get(index);
                    imageBean.setFilterImagePath(imageBean.getSourceImagePath());
                }
                Intent intent = new Intent(this, PdfProjectActivity.class);
                intent.putExtra("importFileOrChoosePicture", true);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("thumbnailList", contentList);
                intent.putExtras(bundle1);
                startActivity(intent);
            }
        }
        // PDF picked through the system picker. The path is resolved one way below Android 11 and
        // through the scoped-storage helper from Android 11 on. A null path skips the import.
        if (requestCode == 4097 && RESULT_OK == resultCode) {
            String path;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                path = AppUtils.getPathFromUri(this, data.getData());
            } else {
                path = AppUtils.getPathFromScopedUri(this, data.getData());
            }
            if (path != null) {
                File file = new File(path);
                // viewType 2 marks this imported document. The creation date comes from the file's
                // last-modified time in yyyy-MM-dd form, and the size is stored as formatted text.
                FileBean fileBean = new FileBean();
                fileBean.setViewType(2);
                fileBean.setName(file.getName());
                fileBean.setFilePath(path);
                fileBean.setCreateTime(app.image.filter.AppUtils.formatDate(file.lastModified(), "yyyy-MM-dd"));
                fileBean.setFileLength(app.image.filter.AppUtils.formatFileSize(file.length()));
                // One progress dialog is created lazily and reused. Cancelling it reaches
                // onCancel, which clears PdfCreator.running.
                if (progressDialog == null) {
                    progressDialog = new FileRepository(this);
                }
                progressDialog.setOnCancelListener(this);
                progressDialog.show();
                // DecryptPdfCallback runs on the IO scheduler and ImportPicturesCallback receives
                // its results on the main thread, so the list can be updated safely from there.
                rx.Observable.create(new DecryptPdfCallback(this, fileBean))
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ImportPicturesCallback(this, fileBean));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the static PdfCreator.running flag, the same one onCancel clears.
        super.onBackPressed();
        PdfCreator.running = false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The progress dialog from the 4097 branch registers this method as its cancel listener.
        PdfCreator.running = false;
    }

    @Override
    public void onDestroy() {
        // Releases the native ad if one was loaded, and ends the EventBus subscription that init
        // started.
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @OnClick(value = {R.id.ll_scan_docs, R.id.ll_id_scan, R.id.ll_import_picture, R.id.ll_import_file, R.id.tv_move_pdf})
    public void onFourFunctionClick(View view) {
        switch (view.getId()) {
            case R.id.ll_scan_docs: {
                int logLevel = Config.level;
                if (app.image.filter.AppUtils.getPrefBoolean(this, "save_is_show_main_rating_dialog", true)) {
                    RateDialog ratingDialog = new RateDialog(this);
                    ratingDialog.ratingListener = this;
                    ratingDialog.showIfHidden();
                } else {
                    requestCameraPermission();
                }
                break;
            }
            case R.id.ll_id_scan: {
                int logLevel = Config.level;
                // Set before either path so it is already true when the camera result later
                // launches the capture screen.
                jumpToIdCard = true;
                if (app.image.filter.AppUtils.getPrefBoolean(this, "save_is_show_main_rating_dialog", true)) {
                    RateDialog ratingDialog = new RateDialog(this);
                    ratingDialog.ratingListener = this;
                    ratingDialog.showIfHidden();
                } else {
                    requestCameraPermission();
                }

                break;
            }
            case R.id.ll_import_picture: {
                int logLevel = Config.level;
                // Recorded before any permission request, so the grant callbacks know to open the
                // album.
                pendingImportAction = 1;

                // On every SDK level the check is for the legacy read and write pair. When it is
                // missing, requestStoragePermission chooses the permission set that matches the
                // SDK level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!PermissionUtils.hasPermissions(this, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)) {
                        requestStoragePermission();
                    } else {
                        openAlbum();
                    }
                } else {
                    if (!PermissionUtils.hasPermissions(this, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)) {
                        requestStoragePermission();
                    } else {
                        openAlbum();
                    }
                }

                break;
            }
            case R.id.ll_import_file:
                pendingImportAction = 2;

                // From Android 11 the system picker is used for PDFs with request 4097, and no
                // storage permission is asked. Earlier versions need storage access before
                // ImportFileActivity opens.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, 4097);
                } else {
                    if (!PermissionUtils.hasPermissions(this, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)) {
                        requestStoragePermission();
                    } else {
                        startActivityOf(ImportFileActivity.class);
                    }
                }
                break;
            case R.id.tv_move_pdf:
                // needShowFolder false and the current folder go to multi-select, and the outcome
                // returns on request 4101.
                Bundle bundle = new Bundle();
                bundle.putBoolean("needShowFolder", false);
                bundle.putSerializable("currentFolderBean", currentFolder);
                Intent intent = new Intent(this, MultipleSelectActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4101);

                break;
            default:
                break;
        }
    }

    /**
     * The back key is handled in priority order. An open popup is dismissed first; otherwise an
     * open folder goes up one level; at the root the first press shows a toast and a second press
     * within 2000 ms finishes. For example, presses at 10000 and 11500 exit, while a press at
     * 12500 after the one at 10000 shows the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((currentPopup != null) && currentPopup.isShowing()) {
                currentPopup.dismiss();
                return true;
            }
            if (currentFolder != null) {
                goUpLevelFolder();
                return true;
            } else {
                long currentTime = System.currentTimeMillis();
                if (currentTime - debounceHome > 2000) {
                    Toast.makeText(getApplicationContext(), R.string.press_again_to_exit_the_app, Toast.LENGTH_SHORT).show();
                    debounceHome = currentTime;
                } else {
                    finish();
                }
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The create-folder guide shows once, the first time the list holds more than four rows, and
     * the stored flag stops it from showing again. This reads fileAdapter, which init creates. VIP
     * state is re-read on every resume, including after returning from the subscribe screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!app.image.filter.AppUtils.getPrefBoolean(this, "showCreateFolderGuide", false)) {
            if (this.fileAdapter.data != null && this.fileAdapter.data.size() > 4) {
                rlPlaceholder.setVisibility(View.VISIBLE);
                rlCreateFolderAnimation.setVisibility(View.VISIBLE);
                // Both text animations share one text delegate and one font provider, so the two
                // guide lines draw their strings in the same font.
                CreateFoldersTextDelegate delegate = new CreateFoldersTextDelegate(lavCreateFolderText1, getString(R.string.create_folders), getString(R.string.create_folders_desc));
                lavCreateFolderText1.setTextDelegate(delegate);
                lavCreateFolderText2.setTextDelegate(delegate);
                UbuntuFontProvider provider = new UbuntuFontProvider(this);
                lavCreateFolderText1.setFontAssetDelegate(provider);
                lavCreateFolderText2.setFontAssetDelegate(provider);
                lavCreateFolder.setImageAssetsFolder("create_folder");
                SharedPreferences.Editor editor = app.image.filter.AppUtils.getPrefEditor(this);
                editor.putBoolean("showCreateFolderGuide", true);
                editor.commit();
            }
        }
        refreshVipState();
    }

    @OnClick(value = {R.id.tv_title, R.id.iv_slider_drawer, R.id.iv_search, R.id.iv_sort, R.id.iv_multiple_select, R.id.iv_up_level_folder,
            R.id.floatingActionButton, R.id.lav_gift, R.id.cl_share, R.id.cl_add_document,
            R.id.cl_feedback, R.id.cl_privacy_policy, R.id.cl_more_our_apps, R.id.cl_vip_more_our_apps,
            R.id.cl_vip_share, R.id.cl_vip_feedback, R.id.cl_vip_privacy_policy, R.id.lav_vip,
            R.id.cl_vip_subscribe, R.id.iv_create_folder, R.id.rl_placeholder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the placeholder overlay dismisses the create-folder guide.
            case R.id.rl_placeholder:
                rlCreateFolderAnimation.setVisibility(View.GONE);
                rlPlaceholder.setVisibility(View.GONE);
                break;
            case R.id.cl_add_document: {
                int logLevel = Config.level;

                if (app.image.filter.AppUtils.getPrefBoolean(this, "save_is_show_main_rating_dialog", true)) {
                    RateDialog ratingDialog = new RateDialog(this);
                    ratingDialog.ratingListener = this;
                    ratingDialog.showIfHidden();
                } else {
                    requestCameraPermission();
                }
                break;
            }
            // The floating button skips the rating dialog and asks for the camera at once.
            case R.id.floatingActionButton: {
                int logLevel = Config.level;
                String[] permissions = new String[]{CAMERA};
                permissionHelper.requestPermissions(permissions, true, new CameraPermissionCallback(this));
                break;
            }
            case R.id.iv_create_folder: {
                int logLevel = Config.level;
                NewFolderDialog newFolderDialog = new NewFolderDialog();
                newFolderDialog.callback = this;
                // The dialog receives the current list; the chosen folder comes back through
                // onFolderSelected.
                newFolderDialog.show(this, fileAdapter.data);
                break;
            }
            case R.id.iv_up_level_folder:
                // The ad launch with a null intent runs before the navigation up.
                ActivityNavigator.launchAlternating(this, AdUnitIds.adSlot11, null, false);
                goUpLevelFolder();
                break;
            case R.id.cl_vip_subscribe:
            case R.id.lav_vip: {
                int logLevel = Config.level;
                // Request 4103 has no result branch here. VIP changes are picked up when onResume
                // calls refreshVipState.
                startActivityForResult(new Intent(this, VipSubscribeActivity.class).putExtra("isHomeJump", true), 4103);
                break;
            }
            case R.id.lav_gift:
                app.image.filter.AppUtils.openStorePage(this, "pdfreader.pdfeditor.pdf.viewer", "betterlife_scanner_home");
                break;
            case R.id.iv_slider_drawer:
                // The flag is flipped first, so true means this tap opens the drawer.
                drawerOpened = !drawerOpened;
                if (drawerOpened) {
                    if (showFirstEnter) {
                        int logLevel = Config.level;
                    } else {
                        int logLevel = Config.level;
                    }
                    mDrawerLayout.openDrawer(GravityCompat.START);
                } else {
                    mDrawerLayout.closeDrawers();
                }

                // Dark status bar icons: MIUI flag first, then the Flyme flag, then the system flag
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Each step sets result to true on success, and later steps are skipped. A
                    // reflective failure is printed and falls through to the next step. The MIUI
                    // step also sets the light-status-bar system flag.
                    boolean result = false;
                    Window window = getWindow();
                    if (window != null) {
                        Class clazz = window.getClass();
                        try {
                            int darkModeFlag = 0;
                            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                            darkModeFlag = field.getInt(layoutParams);
                            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                            extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//只需要状态栏黑色字体
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                getWindow().getDecorView().setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                            result = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!result) {
                        Window window1 = getWindow();
                        if (window1 != null) {
                            try {
                                WindowManager.LayoutParams layoutParams = window1.getAttributes();
                                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("flymeFlags");
                                darkFlag.setAccessible(true);
                                meizuFlags.setAccessible(true);
                                // The Flyme flag is a bit in the flymeFlags field, so it is OR-ed
                                // into the current value and the attributes are applied to the
                                // window again.
                                int bit = darkFlag.getInt(null);
                                int value = meizuFlags.getInt(layoutParams);
                                value |= bit;
                                meizuFlags.setInt(layoutParams, value);
                                window1.setAttributes(layoutParams);
                                result = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                // 设置失败
                            }
                        }
                        if (!result) {
                            //android6.0+系统
                            View decorView = getWindow().getDecorView();
                            // OR-ing keeps the other system UI flags that are already set on the
                            // decor view.
                            int uiOptions = decorView.getSystemUiVisibility();
                            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                            decorView.setSystemUiVisibility(uiOptions);
                        }
                    }
                }

                break;
            case R.id.cl_share:
            case R.id.cl_vip_share:
                // Shares plain text holding the app's store link, built from the package name. Any
                // failure to start the chooser is printed and ignored.
                String message = getString(R.string.share_app_content);
                try {
                    Intent shareInt = new Intent(Intent.ACTION_SEND);
                    shareInt.setType("text/plain");
                    shareInt.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    shareInt.putExtra(Intent.EXTRA_TEXT, "\n" + message + "\n\n"
                            + "https://play.google.com/store/apps/details?id="
                            + getPackageName() + " \n\n");
                    startActivity(Intent.createChooser(shareInt, "Share to"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.cl_feedback:
            case R.id.cl_vip_feedback:
                // The mailto data limits the chooser to email apps. If the version name cannot be
                // read it is left empty, and a missing email app produces a toast.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@scanner.example"});
                String versionName;
                try {
                    versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    versionName = "";
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + "PDF Scanner"
                        + ", app ver is" + versionName + " :");
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.cm_no_email), Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case R.id.cl_privacy_policy:
            case R.id.cl_vip_privacy_policy:
                // The policy view loads the page when the dialog shows and is cleared on dismiss.
                // The dialog cannot be cancelled, so only the close button ends it.
                PrivacyPolicyView policyView = new PrivacyPolicyView(this);
                com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
                builder.customView(policyView, false);
                builder.positiveText(R.string.cm_close);
                String privacyUrl = "https://policy.example/privacy.html";
                builder.showListener = new PrivacyPolicyLoader(policyView, privacyUrl);
                builder.dismissListener = new PrivacyPolicyCleaner(policyView);

                builder.cancelable = false;
                builder.canceledOnTouchOutside = false;
                builder.canceledOnTouchOutside = false;
                final com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog(builder);
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setTextColor(Color.BLACK);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

                dialog.show();
                break;
            case R.id.cl_more_our_apps:
            case R.id.cl_vip_more_our_apps:
                // If no store app can handle the market link, a toast asks the user to install
                // Google Play.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:" + "Example Studio")));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(this,
                            R.string.install_google_play,
                            Toast.LENGTH_LONG).show();
                } catch (NullPointerException noGooglePlay) {
                    noGooglePlay.printStackTrace();
                }
                break;
            case R.id.iv_sort: {
                int logLevel = Config.level;
                // Builds the sort dialog as a full-width bottom sheet (-1 width, -2 height). The
                // saved type is used as a list index, so a stored value outside 0 to 3 would make
                // get throw. The sort dialog itself is the adapter's click listener.
                SortWayDialog sortDialog = new SortWayDialog();
                sortDialog.callback = this;
                sortDialog.dialog = new Dialog(this, R.style.DialogTheme);
                View sortView = View.inflate(this, R.layout.dialog_sort_way_layout, null);
                RecyclerView sortWayRecyclerView = (RecyclerView) sortView.findViewById(R.id.rv_sort_way);
                sortDialog.adapter = new SortWayRecyclerViewAdapter(this);
                sortWayRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                sortWayRecyclerView.setAdapter(sortDialog.adapter);
                int savedSortType = app.image.filter.AppUtils.getPrefInt(this, "save_sort_way_type", 0);
                ArrayList<SortWayBean> beans = new ArrayList<>();
                beans.add(new SortWayBean(0, R.drawable.icon_date_asc, R.drawable.icon_date_asc_checked, getResources().getString(R.string.date_ascending)));
                beans.add(new SortWayBean(1, R.drawable.icon_date_desc, R.drawable.icon_date_desc_checked, getResources().getString(R.string.date_descending)));
                beans.add(new SortWayBean(2, R.drawable.icon_name_asc, R.drawable.icon_name_asc_checked, getResources().getString(R.string.name_ascending)));
                beans.add(new SortWayBean(3, R.drawable.icon_name_desc, R.drawable.icon_name_desc_checked, getResources().getString(R.string.name_descending)));
                beans.get(savedSortType).setChecked(true);
                sortDialog.adapter.setData(beans);
                sortDialog.adapter.itemClickListener = sortDialog;
                sortDialog.dialog.setContentView(sortView);
                Window window = sortDialog.dialog.getWindow();
                sortDialog.dialog.setCanceledOnTouchOutside(true);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.SelectLanguageDialogStyle);
                window.setLayout(-1, -2);
                sortDialog.dialog.show();

                break;
            }
            case R.id.iv_multiple_select: {
                int logLevel = Config.level;
                // Hands the open folder's index path to multi-select, without a sort type or
                // long-press position.
                Intent itMultipleSelect = new Intent(this, MultipleSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("data", (ArrayList) selectedIndexArray);
                itMultipleSelect.putExtras(bundle);
                startActivity(itMultipleSelect);
                break;
            }
            case R.id.iv_search: {
                int logLevel = Config.level;
                // currentFolder, which may be null, limits or frames the search. The chosen folder
                // returns on request 34579.
                Intent searchIntent = new Intent(this, SearchActivity.class);
                Bundle searchBundle = new Bundle();
                searchBundle.putSerializable("data", currentFolder);
                searchIntent.putExtras(searchBundle);
                startActivityForResult(searchIntent, 34579);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Makes the name unique against the rows now shown, then builds a folder bean with zero files
     * and adds it to currentFolder. It reloads and relists that folder and shows an ad. Finally it
     * makes the new bean the open folder, so showCurrentFolder lists its contents and index paths.
     */
    @Override
    public void onFolderSelected(FolderBean folderBean) {
        AppUtils.ensureUniqueFolderName(fileAdapter.data, folderBean);
        String currentDate = AppUtils.getCurrentTime();
        String showCreateTime = AppUtils.formatShowTime(this, currentDate);

        FileBean fileBean = new FileBean();
        fileBean.setViewType(1);
        fileBean.setCreateTime(currentDate);
        fileBean.setShowCreateTime(showCreateTime);
        fileBean.setFileCount(0);
        fileBean.setName(folderBean.getFolderName());
        fileBean.setFolderType(folderBean.getFolderType());
        fileBean.setFolderTypeResource(folderBean.getFolderTypeResource());
        fileBean.setFolderColorResource(folderBean.getFolderColorResource());

        AppUtils.addFile(this, fileBean, currentFolder);
        FileBean newFolderBean = AppUtils.reloadFolder(this, currentFolder);
        setCurrentFolderBean(newFolderBean);
        List<FileBean> datas = AppUtils.getFolderFiles(this, currentFolder);
        fileAdapter.setData(datas);
        ActivityNavigator.launchWithAd(this, AdUnitIds.adSlot3, null, false);
        currentFolder = fileBean;
        showCurrentFolder();

    }

    @Override
    public void onRenamed(String newName) {
        // The duplicate check is exact and case-sensitive against the rows now shown. For example,
        // Scan and scan can both exist, and a matching name stops the rename with a toast.
        for (int index = 0; index < fileAdapter.data.size(); index++) {
            FileBean fileBean = fileAdapter.data.get(index);
            if (fileBean.getName().equals(newName)) {
                Toast.makeText(this, R.string.name_has_already_exist, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Renames the item whose menu was last opened (clickedPosition), not the position passed
        // to onRename.
        FileBean changeBean = (FileBean) fileAdapter.getItem(clickedPosition);
        AppUtils.renameFile(this, changeBean, newName);
        // The folder is reloaded first so the relisted rows carry the new name.
        FileBean newFolderBean = AppUtils.reloadFolder(this, currentFolder);
        setCurrentFolderBean(newFolderBean);
        List<FileBean> datas = AppUtils.getFolderFiles(this, newFolderBean);
        fileAdapter.setData(datas);
    }

    @Override
    public void onShare(int position) {
        pendingBean = fileAdapter.data.get(position);
        int logLevel = Config.level;
        new ProjectExporter().exportProject(this, mClUpLevelFolderTitle, false, pendingBean, new ProjectExporter.ProjectExportListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinished(boolean watermarked, String path, FileBean file, List<ProjectBean.ImageBean> imageList) {
                runOnUiThread(new OpenPdfPreviewAction(MainActivity.this, imageList, file, path));
            }
        });
    }

    @Override
    public void onMove(int position) {
        FileBean fileBean = fileAdapter.data.get(position);
        if (fileBean.getViewType() == 1) {
            int logLevel = Config.level;
        } else {
            int logLevel = Config.level;
        }
        Intent it = new Intent(this, FileMoveActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<FileBean> datas = new ArrayList<>();
        datas.add(fileBean);
        bundle.putSerializable("data", datas);
        it.putExtras(bundle);
        startActivityForResult(it, 4660);
    }

    /**
     * Left empty; the saved sort type is read back from save_sort_way_type where the list is built
     * in init.
     */
    @Override
    public void onSortSelected() {
    }
}
