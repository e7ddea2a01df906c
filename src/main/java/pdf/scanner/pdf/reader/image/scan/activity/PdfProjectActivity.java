/*
 * Shows the pages of one scanned document project in a two-column grid, saves them as a JSON file
 * and keeps the project's FileBean record in step with every edit. init decides where the page
 * list comes from: a saved project file when opened from home, or a list passed in the intent
 * extras. For a new project it posts a getCurrentFolder event, and the Map reply that getEvent
 * receives triggers saveNewFileBean. Edits return through onActivityResult and EventBus
 * subscribers, which replace or extend imageList, call saveProject and push the list back to the
 * adapter. Export and preview run PdfExportTask, directly for VIP users and through an
 * interstitial ad otherwise.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.filter.AppUtils;

import ads.interstitial.AdManager;
import lib.kit.android.core.ads.AdUnit;
import lib.ads.sdk.core.ad.NativeAdCallback;
import app.config.Config;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ads2.AdUnitIds;
import app.callback.StringCallback;
import app.dialog.RateDialog;
import app.dialog.RenameDialog;
import app.image.LongImageShareView;
import app.image.filter.SharedState;
import app.image.longimage.BaseLongImageSharePresenterImpl;
import app.image.longimage.ImageSharePresenter;
import app.listeners.PdfExportTask;
import app.listeners.ShareOptionCallback;
import app.signature.view.ExportTextDelegate;
import app.signature.view.UbuntuBoldFontProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.adapter.ShowPdfRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.bean.event.EventNotifyCurrentFileBean;
import pdf.scanner.pdf.reader.image.scan.dialog.LongPicShareConfirmDialog;
import pdf.scanner.pdf.reader.image.scan.dialog.ShareOptionDialog;

public class PdfProjectActivity extends BaseActivity implements AbsBaseRecyclerViewAdapter.ItemClickListener, RenameDialog.OnRenameListener, StringCallback, AbsBaseRecyclerViewAdapter.ItemLongClickListener {
    public static List<Class> shareAndPreviewActivities = Arrays.asList(PdfShareActivity.class, PdfPreviewActivity.class);
    public static List<AdUnit> adPlacements = Arrays.asList(AdUnitIds.adSlot7, AdUnitIds.adSlot9);
    @BindView(R.id.btn_ad)
    public Button mBtnAd;
    @BindView(R.id.cl_guid)
    public ConstraintLayout mClGuid;
    @BindView(R.id.cl_share)
    public ConstraintLayout mClShare;
    @BindView(R.id.image_ad)
    public ImageView mImageAd;
    @BindView(R.id.iv_pdf_preview)
    public ImageView mIvPdfPreview;
    @BindView(R.id.lottie_AnimationView)
    public LottieAnimationView mLottieAnimationView;
    @BindView(R.id.rating_bar_ad)
    public RatingBar mRatingBarAd;
    @BindView(R.id.rating_num_ad)
    public TextView mRatingNumAd;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_describe_ad)
    public TextView mTvDescribeAd;
    @BindView(R.id.tv_pdf_name)
    public TextView mTvPdfName;
    @BindView(R.id.tv_title_ad)
    public TextView mTvTitleAd;
    @BindView(R.id.unified_native_ad_view_ad)
    public NativeAdView mUnifiedNativeAdViewAd;
    @BindView(R.id.view_lat_btn)
    public View mViewLatBtn;
    /**
     * Picks which record saves and renames update: homeFileBean when true, currentFileBean when
     * false; notifyCurrentFileBean switches it to true.
     */
    public boolean fromHome;
    public boolean singleSide;
    public boolean doubleSide;
    public boolean passport;
    public boolean importFromFile;
    public FileBean homeFileBean;
    public FileBean currentFileBean;
    public FileBean currentFolderBean;
    public ShowPdfRecyclerViewAdapter adapter;
    /**
     * The live page list shared by the grid adapter, the editors launched from here and every
     * save; saveProject removes viewType 1 entries from this same list in place.
     */
    public ArrayList<ProjectBean.ImageBean> imageList;
    public ShareOptionDialog shareOptionDialog;
    public LongPicShareConfirmDialog longPicShareDialog;
    public String projectName;
    /**
     * Path of the most recently written project JSON file; each save writes a new timestamped file
     * and overwrites this.
     */
    public String filePath;
    public LongImageShareView presenter;
    /**
     * Set when the rating dialog gets more than three stars, so the guide is deferred to the next
     * onResume instead of shown at once.
     */
    public boolean needsGuideRefresh = false;
    public List<File> pdfFiles = new ArrayList<>();
    public List<ProjectBean.ImageBean> previewImages = new ArrayList<>();
    /**
     * Held only so onDestroy can release the loaded native ad.
     */
    public NativeAd nativeAd;


    /**
     * Ads native
     */
    @Override
    public void initViews() {
        // VIP users never request a native ad; everyone else starts an asynchronous load whose
        // callbacks fill the ad views later.
        if (AppUtils.isVip(this)) {
            mUnifiedNativeAdViewAd.setVisibility(View.GONE);
        } else {
            AppUtils.loadNativeAd(this, AdUnitIds.adSlot12, 1, 1, new NativeAdCallback() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    if (nativeAd != null) {
                        mUnifiedNativeAdViewAd.setVisibility(View.VISIBLE);
                        View[] views = new View[]{mImageAd, mTvTitleAd, mTvDescribeAd, mBtnAd};
                        // The shared placeholder cache can be null, in which case the placeholder
                        // removal is skipped and only population runs.
                        if (SharedState.cache != null) {
                            for (View c : views) {
                                SharedState.cache.removePlaceholder(c);
                            }
                        }
                        mRatingBarAd.setVisibility(View.VISIBLE);
                        mRatingNumAd.setVisibility(View.VISIBLE);
                        // Stored before populating so the ad is destroyed with the activity even
                        // if population fails later.
                        PdfProjectActivity.this.nativeAd = nativeAd;
                        AppUtils.populateNativeAd(nativeAd, mUnifiedNativeAdViewAd, mImageAd, mTvTitleAd, mTvDescribeAd, mRatingBarAd, mRatingNumAd, mBtnAd);
                    }
                }

                @Override
                public void onAdFailed(@Nullable LoadAdError loadAdError) {
                    // A failed load shows fallback content in the same views, but only for users
                    // who are not pro.
                    if (!AppUtils.isProUser(PdfProjectActivity.this)) {
                        mUnifiedNativeAdViewAd.setVisibility(View.VISIBLE);
                        AppUtils.bindFallbackAdViews(PdfProjectActivity.this, mUnifiedNativeAdViewAd, mImageAd, mTvTitleAd, mTvDescribeAd, mRatingBarAd, mRatingNumAd, mBtnAd, "brightpath_scanner_project");
                    }
                }
            });
        }
    }

    @Override
    public void onPostInit() {
        // Shows and binds fallback content with no VIP check, so the ad container is visible until
        // a loaded ad or a VIP refresh event changes it.
        mUnifiedNativeAdViewAd.setVisibility(View.VISIBLE);
        AppUtils.bindFallbackAdViews(this, mUnifiedNativeAdViewAd, mImageAd, mTvTitleAd, mTvDescribeAd, mRatingBarAd, mRatingNumAd, mBtnAd, "brightpath_scanner_project");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_project;
    }

    /**
     * Writes the page list as JSON to a fresh file and points the active FileBean at it, then
     * tells the main and search screens to refresh.
     */
    public final void saveProject() {
        // Removes viewType 1 entries from imageList itself, not a copy, so they are neither
        // written to disk nor passed on to the adapter afterwards.
        for (Iterator<ProjectBean.ImageBean> iterator = imageList.iterator(); iterator.hasNext(); ) {
            ProjectBean.ImageBean s = iterator.next();
            if (s.getViewType() == 1) {
                iterator.remove();
            }
        }
        String gsonString = AppUtils.getGson().toJson(imageList);
        // The name has a timestamp suffix, so every save creates a new file under Projects/Data
        // instead of rewriting the old one.
        filePath = AppUtils.writeProjectJsonFile(gsonString, getExternalFilesDir("Projects/Data").getPath(), "project_" + AppUtils.getTimestamp() + ".txt");
        if (fromHome) {
            if (homeFileBean != null) {
                if (imageList != null && imageList.size() > 0) {
                    // The cover image prefers the signed version of the first page and falls back
                    // to its filtered image when no signature path is set.
                    if (!TextUtils.isEmpty(imageList.get(0).getSignaturePath())) {
                        homeFileBean.setPdfFirstImagePath(imageList.get(0).getSignaturePath());
                    } else {
                        homeFileBean.setPdfFirstImagePath(imageList.get(0).getFilterImagePath());
                    }
                    homeFileBean.setFilePath(filePath);
                    homeFileBean.setPageCount(imageList.size());
                    AppUtils.saveFileBean(this, homeFileBean);
                }
            }
        } else {
            if (imageList != null && imageList.size() > 0) {
                if (currentFileBean != null) {
                    if (!TextUtils.isEmpty(imageList.get(0).getSignaturePath())) {
                        currentFileBean.setPdfFirstImagePath(imageList.get(0).getSignaturePath());
                    } else {
                        currentFileBean.setPdfFirstImagePath(imageList.get(0).getFilterImagePath());
                    }
                    currentFileBean.setFilePath(filePath);
                    currentFileBean.setPageCount(imageList.size());
                    AppUtils.saveFileBean(this, currentFileBean);
                }
            }
        }
        // Both refresh events are posted even when no bean was updated, for example when the page
        // list is empty.
        EventBus.getDefault().post(AppUtils.createEvent("MainActivity2", "refresh"));
        EventBus.getDefault().post(AppUtils.createEvent("SearchActivity", "refresh"));
    }

    /**
     * Shows the one-time export guide with a localized Lottie animation, gated by a preference
     * that defaults to true.
     */
    public final void showGuide() {
        // Tracking runs on each call, whether or not the guide is actually shown.
        AppUtils.trackGuideShown(this);
        if (AppUtils.getPrefBoolean(PdfProjectActivity.this, "save_is_show_project_guide", true)) {
            SharedPreferences.Editor mEditor = AppUtils.getPrefEditor(PdfProjectActivity.this);
            mEditor.putBoolean("save_is_show_project_guide", false);
            // commit writes synchronously, so the flag is already false if the screen is recreated
            // straight away and the guide cannot appear twice.
            mEditor.commit();
            mClGuid.setVisibility(View.VISIBLE);
            mLottieAnimationView.setVisibility(View.VISIBLE);
            mViewLatBtn.setVisibility(View.VISIBLE);
            // Replaces text in the animation with three localized strings and gives it a bold font
            // provider and the project image folder.
            ExportTextDelegate textDelegate = new ExportTextDelegate(mLottieAnimationView, getString(R.string.well_done), getString(R.string.export_to_pdf), getString(R.string.now_you_can_export_to_pdf_and_share));
            mLottieAnimationView.setTextDelegate(textDelegate);
            UbuntuBoldFontProvider ubuntuLight = new UbuntuBoldFontProvider(this);
            mLottieAnimationView.setFontAssetDelegate(ubuntuLight);
            mLottieAnimationView.setImageAssetsFolder("project");
        } else {
            mClGuid.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the record for a new project, writes its pages to a new JSON file and stores the
     * record either inside the chosen folder or in the top-level list.
     */
    public final void saveNewFileBean() {
        List<FileBean> fileBeans = AppUtils.loadFileBeans(this);
        // viewType 2 marks the new bean as a document entry; the folder check below treats
        // viewType 1 as a folder.
        currentFileBean = new FileBean();
        currentFileBean.setViewType(2);
        currentFileBean.setName(projectName);
        currentFileBean.setCreateTime(AppUtils.currentTime());
        String gsonString = AppUtils.getGson().toJson(imageList);
        filePath = AppUtils.writeProjectJsonFile(gsonString, getExternalFilesDir("Projects/Data").getPath(), "project_" + AppUtils.getTimestamp() + ".txt");
        currentFileBean.setFilePath(filePath);
        // Unlike saveProject, the cover here always uses the filtered image of the first page and
        // ignores any signature path.
        currentFileBean.setPdfFirstImagePath(imageList.get(0).getFilterImagePath());
        currentFileBean.setPageCount(imageList.size());
        currentFileBean.setSingleSide(singleSide);
        currentFileBean.setDoubleSide(doubleSide);
        currentFileBean.setPassport(passport);
        // A folder is used only when the event supplied one with viewType 1; otherwise the bean
        // joins the top-level list.
        if (currentFolderBean != null && currentFolderBean.getViewType() == 1) {
            List<FileBean> fileBeansFolder = AppUtils.getFileBeansInFolder(this, currentFolderBean);
            AppUtils.insertFileBean(fileBeansFolder, currentFileBean);
            projectName = currentFileBean.getName();
            AppUtils.moveFileBean(this, currentFileBean, currentFolderBean);
        } else {
            // projectName is read back from the bean after insertFileBean, so it matches whatever
            // name the bean holds once it has been inserted.
            AppUtils.insertFileBean(fileBeans, currentFileBean);
            projectName = currentFileBean.getName();
            fileBeans.add(currentFileBean);
            AppUtils.saveFileBeans(PdfProjectActivity.this, fileBeans);
        }
        // Only the main screen is told to refresh here; saveProject also notifies the search
        // screen.
        EventBus.getDefault().post(AppUtils.createEvent("MainActivity2", "refresh"));
    }

    /**
     * Builds the page subset handed to the long-image share presenter.
     */
    public final void updatePreviewList() {
        previewImages.clear();
        // Lists longer than ten keep their first ten entries; for example 14 entries give entries
        // 0 to 9.
        if (imageList.size() > 10) {
            previewImages.addAll(imageList.subList(0, 10));
        } else {
            // Otherwise the last entry is dropped; for example 6 entries give entries 0 to 4.
            previewImages.addAll(new ArrayList<>(imageList.subList(0, imageList.size() - 1)));
        }
        ((BaseLongImageSharePresenterImpl) presenter).share(previewImages, false);
    }

    /**
     * EventBus delivery on the main thread appends newly captured pages, the same way as the 17476
     * activity result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPage(List<ProjectBean.ImageBean> imageBeans) {
        int size = imageList.size();
        // Drops the current last element before appending. Example: [p0, p1, x] plus [p2] gives
        // [p0, p1, p2], and saveProject then strips any viewType 1 entries left.
        imageList.remove(size - 1);
        imageList.addAll(imageBeans);
        saveProject();
        adapter.setData(imageList);
    }

    /**
     * A long press on a page opens the sort-or-delete editor with that position preselected.
     */
    @Override
    public void onItemLongClick(int pos) {
        // A long press on a viewType 1 item does nothing.
        if (adapter.data.get(pos).getViewType() == 1) {
            return;
        }
        ArrayList<ProjectBean.ImageBean> editList = new ArrayList<>();
        // A double-side project sends only its first entry to the editor; otherwise each viewType
        // 0 page is sent in list order.
        if (imageList != null && imageList.size() > 0 && imageList.get(0).isDoubleSide()) {
            editList.add(imageList.get(0));
        } else {
            if (imageList != null) {
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).getViewType() == 0) {
                        editList.add(imageList.get(i));
                    }
                }
            }
        }
        Intent intent = new Intent(PdfProjectActivity.this, PdfPageSortOrDeleteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", editList);
        // The adapter position goes under sortOrDelete; the toolbar button in onViewClicked opens
        // the same editor without it.
        bundle.putInt("sortOrDelete", pos);
        intent.putExtras(bundle);
        // The edited list returns under the 4102 request in onActivityResult.
        startActivityForResult(intent, 4102);
    }

    /**
     * Reply to the getCurrentFolder event posted from init; the map key decides the target folder,
     * or closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Map<String, FileBean> stringFileBeanMap) {
        // Only the first matching key is handled, in the order currentFolder, notCurrentFolder,
        // closePdfProjectActivity.
        if (stringFileBeanMap.containsKey("currentFolder")) {
            currentFolderBean = stringFileBeanMap.get("currentFolder");
            saveNewFileBean();
        } else if (stringFileBeanMap.containsKey("notCurrentFolder")) {
            currentFolderBean = null;
            saveNewFileBean();
        } else if (stringFileBeanMap.containsKey("closePdfProjectActivity")) {
            finish();
        }
    }

    /**
     * Reacts to a VIP change while the screen is open by hiding the ad container and letting the
     * adapter refresh its network-dependent state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshVIPEvent(Map<String, String> stringFileBeanMap) {
        if (stringFileBeanMap.containsKey("refreshVIP")) {
            mUnifiedNativeAdViewAd.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.updateNetworkState();
            }
        }
    }

    /**
     * A viewType 1 item opens the camera to add pages; any other item opens the page detail
     * screen.
     */
    @Override
    public void onItemClick(int pos) {
        if (adapter.data.get(pos).getViewType() == 1) {
            int i = Config.flag;
            Intent cameraIntent = new Intent(PdfProjectActivity.this, TakePhotoActivity.class);
            // The capture mode flags are copied from the first entry, so added pages use the
            // project's existing mode.
            cameraIntent.putExtra("singleSide", imageList.get(0).isSingleSide());
            cameraIntent.putExtra("doubleSide", imageList.get(0).isDoubleSide());
            cameraIntent.putExtra("passport", imageList.get(0).isPassport());
            cameraIntent.putExtra("isAddPage", true);
            startActivityForResult(cameraIntent, 17476);
        } else {
            int i = Config.flag;
            // Only viewType 0 pages are passed to the detail screen, in list order.
            ArrayList<ProjectBean.ImageBean> thumbnailList = new ArrayList<>();
            for (int i1 = 0; i1 < imageList.size(); i1++) {
                if (imageList.get(i1).getViewType() == 0) {
                    thumbnailList.add(imageList.get(i1));
                }
            }
            Intent intent = new Intent(PdfProjectActivity.this, PdfDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("projectData", thumbnailList);
            // The detail screen receives whichever record fromHome currently selects.
            if (fromHome) {
                bundle.putSerializable("fileData", homeFileBean);
            } else {
                bundle.putSerializable("fileData", currentFileBean);
            }
            if (imageList != null && imageList.size() > 0 && imageList.get(0).isDoubleSide()) {
                intent.putExtra("doubleSide", true);
            }
            intent.putExtras(bundle);
            // pageNumber is the adapter position that was clicked, passed on unchanged.
            intent.putExtra("pageNumber", pos);
            startActivityForResult(intent, 12913);
        }
    }

    /**
     * Builds the screen state from the intent: registers for events, shows the rating dialog or
     * guide and fills the grid from the chosen page source.
     */
    @Override
    public void init() {
        // Registration comes first so the getCurrentFolder reply posted further down can reach
        // getEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        int configValue = Config.flag;

        // The presenter reports the finished long image through onResult, which this activity
        // implements as a StringCallback.
        presenter = new ImageSharePresenter<>(this);
        setTouchListeners(mClShare);
        mLottieAnimationView.setVisibility(View.GONE);
        mViewLatBtn.setVisibility(View.GONE);
        // While the rating preference is still true, a dialog is shown; more than three stars
        // defers the guide to onResume, lower ratings or no thanks show it at once.
        if (AppUtils.getPrefBoolean(PdfProjectActivity.this, "save_is_show_project_rating_dialog", true)) {
            RateDialog rateDialog = new RateDialog(this);
            rateDialog.ratingListener = new RateDialog.OnRatingListener() {
                @Override
                public void onStarSelected(int star) {
                    if (star > 3) {
                        needsGuideRefresh = true;
                    } else {
                        showGuide();
                    }
                }

                @Override
                public void onNoThanks() {
                    showGuide();
                }
            };
            rateDialog.showIfHidden();
        }
        // isHomeJump means an existing project record was passed under data, and its page list
        // must be read from the file that record points to.
        fromHome = getIntent().getBooleanExtra("isHomeJump", false);
        singleSide = getIntent().getBooleanExtra("singleSide", false);
        doubleSide = getIntent().getBooleanExtra("doubleSide", false);
        passport = getIntent().getBooleanExtra("passport", false);
        importFromFile = getIntent().getBooleanExtra("importFileOrChoosePicture", false);
        projectName = AppUtils.generateProjectName();
        // Opening from home keeps the stored name; any other path keeps the generated name until
        // saveNewFileBean replaces it.
        if (fromHome) {
            Bundle bundle = getIntent().getExtras();
            homeFileBean = (FileBean) bundle.getSerializable("data");
            filePath = homeFileBean.getFilePath();
            String json;
            try {
                // If the file is missing there are no pages to show, so the screen closes.
                json = AppUtils.readStreamToString(new FileInputStream(filePath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                finish();
                return;
            }
            // The JSON is parsed back into a list of ImageBean, the inverse of the toJson call in
            // saveProject.
            Gson gson = new Gson();
            imageList = gson.fromJson(json, new TypeToken<List<ProjectBean.ImageBean>>() {
            }.getType());
            projectName = homeFileBean.getName();
        } else {
            // Imported files arrive as a Serializable thumbnailList and captured pictures as a
            // Parcelable data list; both then post getCurrentFolder.
            if (importFromFile) {
                imageList = (ArrayList<ProjectBean.ImageBean>) getIntent().getSerializableExtra("thumbnailList");
                EventBus.getDefault().post(AppUtils.createEvent("getCurrentFolder", "getCurrentFolder"));
            } else {
                Bundle bundle = getIntent().getExtras();
                imageList = bundle.getParcelableArrayList("data");
                EventBus.getDefault().post(AppUtils.createEvent("getCurrentFolder", "getCurrentFolder"));
            }
        }
        adapter = new ShowPdfRecyclerViewAdapter(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(adapter);
        // Single-side and double-side modes both mark each entry as single-side.
        if (singleSide || doubleSide) {
            for (int i = 0; i < imageList.size(); i++) {
                imageList.get(i).setSingleSide(true);
            }
        }
        // The adapter shares the imageList reference, so later edits are always followed by
        // another setData call.
        adapter.setData(imageList);
        adapter.itemClickListener = this;
        adapter.itemLongClickListener = this;
        mTvPdfName.setText(projectName + ".PDF");
    }

    /**
     * Receives the finished long image path from the share presenter and opens the long-image
     * share screen with it and the current page list.
     */
    @Override
    public void onResult(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("longImagePath", path);
        bundle.putParcelableArrayList("longImageShareBeanList", imageList);
        startActivityWithExtras(LongImageShareActivity.class, bundle);
    }

    /**
     * Replaces the page list and home record with the ones carried by the event, saves them, then
     * treats the project as opened from home.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyCurrentFileBean(EventNotifyCurrentFileBean eventNotifyCurrentFileBean) {
        imageList = (ArrayList<ProjectBean.ImageBean>) eventNotifyCurrentFileBean.getMFilterImageList();
        homeFileBean = eventNotifyCurrentFileBean.getMCurrentFileBean();
        // fromHome is switched only after this save, so the save itself still updates whichever
        // record fromHome selected before the event.
        saveProject();
        adapter.setData(imageList);
        fromHome = true;
    }

    /**
     * Each request code is paired with one result code; any other pair leaves the page list as it
     * is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the sort-or-delete editor; an empty or missing list means every page was
        // removed.
        if (requestCode == 4102 && resultCode == 24884) {
            int clicked = Config.flag;
            Bundle extras = data.getExtras();
            imageList = extras.getParcelableArrayList("editData");
            if (imageList == null || imageList.size() == 0) {
                ArrayList<FileBean> fileBeans = new ArrayList<>();
                if (fromHome) {
                    if (homeFileBean != null) {
                        fileBeans.add(homeFileBean);
                        // The record and its parent folders, found from its parent index array,
                        // are passed to updateParentFiles before both screens refresh and this one
                        // closes.
                        AppUtils.updateParentFiles(this, fileBeans, AppUtils.getParentFolders(this, homeFileBean.getParentIndexArray()));
                    }
                } else {
                    if (currentFileBean != null) {
                        fileBeans.add(currentFileBean);
                        AppUtils.updateParentFiles(this, fileBeans, AppUtils.getParentFolders(this, currentFileBean.getParentIndexArray()));
                    }
                }
                EventBus.getDefault().post(AppUtils.createEvent("MainActivity2", "refresh"));
                EventBus.getDefault().post(AppUtils.createEvent("SearchActivity", "refresh"));
                finish();
            } else {
                // A non-empty list is saved and shown in place of the old one.
                saveProject();
                adapter.setData(imageList);
            }
        }
        // Return from the detail screen with an edited page list that replaces the current one.
        if (requestCode == 12913 && resultCode == 12851) {
            Bundle extras = data.getExtras();
            imageList = extras.getParcelableArrayList("editData");
            saveProject();
            adapter.setData(imageList);
        }
        if (requestCode == 17476 && resultCode == 39030) {
            Bundle extras = data.getExtras();
            ArrayList<ProjectBean.ImageBean> addPageList = extras.getParcelableArrayList("addPageData");
            int size = imageList.size();
            // New camera pages replace the current last element, the same steps as addPage.
            imageList.remove(size - 1);
            imageList.addAll(addPageList);
            saveProject();
            adapter.setData(imageList);
        }
    }

    /**
     * Unregistering here pairs with the register call in init, so events stop reaching the
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // nativeAd is set only after a successful load, so screens that showed no ad or the
        // fallback skip the destroy call.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Shows the guide deferred by a high rating when the activity comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before showing so the guide check runs once per high rating.
        if (needsGuideRefresh) {
            needsGuideRefresh = false;
            showGuide();
        }
    }

    @Override
    public void initData() {
    }

    /**
     * One click handler for the toolbar, the name row, the guide overlay and the export buttons.
     */
    @OnClick({R.id.iv_back, R.id.cl_pdf_name, R.id.iv_sort_or_delete, R.id.iv_pdf_preview,  R.id.iv_pdf_share, R.id.cl_guid, R.id.cl_share, R.id.view_lat_btn})
    public void onViewClicked(View view) {
        // Without VIP, cl_share, the guide button and the preview icon run the same export behind
        // an ad; with VIP they export directly.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sort_or_delete:
                Intent intent3;
                ArrayList<ProjectBean.ImageBean> editList = new ArrayList<>();
                // Builds the editor list the same way as onItemLongClick, but with no preselected
                // position.
                if (imageList != null && imageList.size() > 0 && imageList.get(0).isDoubleSide()) {
                    editList.add(imageList.get(0));
                } else {
                    if (imageList != null) {
                        for (int i = 0; i < imageList.size(); i++) {
                            if (imageList.get(i).getViewType() == 0) {
                                editList.add(imageList.get(i));
                            }
                        }
                    }
                }
                intent3 = new Intent(PdfProjectActivity.this, PdfPageSortOrDeleteActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putParcelableArrayList("data", editList);
                intent3.putExtras(bundle3);
                startActivityForResult(intent3, 4102);
                break;
            case R.id.cl_pdf_name:
                int configValue = Config.flag;
                // The rename dialog starts with the current name and reports back through
                // onRenamed.
                RenameDialog dialog = new RenameDialog(PdfProjectActivity.this, getResources().getString(R.string.name), projectName);
                dialog.listener = PdfProjectActivity.this;
                dialog.show();
                break;
            case R.id.cl_guid:
                mClGuid.setVisibility(View.GONE);
                break;
            case R.id.view_lat_btn:
                mClGuid.setVisibility(View.GONE);
                // falls through: the guide button also starts the export
            case R.id.cl_share:
                int shareFlag = Config.flag;
                AdUnit adUnit = AdUnitIds.adSlot9;
                PdfExportTask exportTask = new PdfExportTask(PdfProjectActivity.this);
                if (AppUtils.isVip(this)) {
                    exportTask.export();
                } else {
                    AdManager.showAd(this, adUnit, exportTask);
                }
                break;
            case R.id.iv_pdf_share:
                // The share dialog is created once and reused, while its listener is replaced with
                // a fresh callback on each click.
                if (shareOptionDialog == null) {
                    shareOptionDialog = new ShareOptionDialog(this);
                }
                shareOptionDialog.listener = new ShareOptionCallback(this);
                shareOptionDialog.dialog.show();
                break;
            // The preview icon runs the same export task and ad gate as cl_share.
            case R.id.iv_pdf_preview:
                int previewFlag = Config.flag;
                AdUnit adUnit1 = AdUnitIds.adSlot9;
                PdfExportTask exportTask1 = new PdfExportTask(PdfProjectActivity.this);
                if (AppUtils.isVip(this)) {
                    exportTask1.export();
                } else {
                    AdManager.showAd(this, adUnit1, exportTask1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Renames the record that fromHome selects; the title and stored name change only when
     * renameFileBean does not return -1.
     */
    @Override
    public void onRenamed(String name) {
        if (fromHome) {
            if (homeFileBean != null) {
                int i = AppUtils.renameFileBean(this, homeFileBean, name);
                // A -1 result keeps the old projectName and title, so the screen never shows a
                // name that was not applied.
                if (i != -1) {
                    this.projectName = name;
                    homeFileBean.setName(name);
                    mTvPdfName.setText(projectName + ".PDF");
                }
            }
        } else {
            if (currentFileBean != null) {
                int i = AppUtils.renameFileBean(this, currentFileBean, name);
                if (i != -1) {
                    this.projectName = name;
                    currentFileBean.setName(name);
                    mTvPdfName.setText(projectName + ".PDF");
                }
            }
        }
        // Refresh events are posted after every rename attempt, including failed ones.
        EventBus.getDefault().post(AppUtils.createEvent("MainActivity2", "refresh"));
        EventBus.getDefault().post(AppUtils.createEvent("SearchActivity", "refresh"));
    }
}
