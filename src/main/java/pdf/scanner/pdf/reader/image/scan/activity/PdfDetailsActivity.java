/*
 * Shows a scanned project's pages one per screen in a ViewPager2, with a page counter and previous
 * and next arrows, and lets the user share, save, edit or sign the current page. The page list
 * comes from intent extras in init and is held in imageList together with currentPage. Results
 * from PhotoCropActivity and SignatureActivity are written back into that list. saveProjectData
 * then writes the list as JSON and posts refresh events. exportCurrentPage makes the image file
 * that sharing and saving use, adding a watermark for non-VIP users. Back returns the list to the
 * caller. The EventBus registration made in init is undone in onDestroy.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.permission.PermissionUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.adapter.PdfDetailsViewPagerAdapter;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.dialog.PermissionRequiredDialog;
import app.listeners.PageChangeListener;
import app.listeners.PdfCameraPermissionCallback;
import app.listeners.PdfDetailsCameraPermissionListener;
import app.listeners.PdfStoragePermissionCallback;
import app.image.filter.AppUtils;

/**
 * 用于展示pdf每一页的内容
 */

public class PdfDetailsActivity extends BaseActivity {

    @BindView(R.id.viewPager2)
    public ViewPager2 mViewPager2;
    @BindView(R.id.tv_page_number)
    public TextView mTvPageNumber;
    @BindView(R.id.iv_project_detail_last_page)
    public ImageView ivProjectDetailLastPage;
    @BindView(R.id.iv_project_detail_next_page)
    public ImageView ivProjectDetailNextPage;

    /**
     * The list the adapter shows, and the one every edit, signature and export reads and changes.
     */
    public PdfDetailsViewPagerAdapter pagerAdapter;
    public List<ProjectBean.ImageBean> imageList;
    /**
     * Zero-based index into imageList for the page being acted on; the arrows change it and the
     * counter shows it plus one.
     */
    public int currentPage;
    /**
     * Project record that saveProjectData updates; it may be null, and every use checks for that.
     */
    public FileBean fileBean;

    /**
     * 是否处于点击保存时未获取到存储权限并且获取到SDK30的认证
     */
    public boolean pendingSave = false;
    public PermissionRequiredDialog permissionDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_details;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);

        // The value read here is not used by the rest of init.
        int flag = app.config.Config.a;
        this.fileBean = (FileBean) getIntent().getExtras().getSerializable("fileData");
        this.currentPage = getIntent().getIntExtra("pageNumber", 0);
        this.imageList = getIntent().getExtras().getParcelableArrayList("projectData");


        pagerAdapter = new PdfDetailsViewPagerAdapter(this);
        mViewPager2.setAdapter(pagerAdapter);
        // The data is set before setCurrentItem so that the requested page exists in the adapter.
        pagerAdapter.setData(imageList);

        // Passing false jumps straight to the requested page without a smooth-scroll animation.
        mViewPager2.setCurrentItem(currentPage, false);
        // 判断是否是双面证件
        if (imageList != null && imageList.get(0).isDoubleSide()) {
            // A two-sided ID card is shown as one page, so the counter is fixed at 1/1 and both
            // arrows are hidden.
            mTvPageNumber.setText("1/1");
            ivProjectDetailNextPage.setVisibility(View.INVISIBLE);
            ivProjectDetailLastPage.setVisibility(View.INVISIBLE);
        } else {
            // Example: pageNumber 2 with five images shows "3/5".
            mTvPageNumber.setText((currentPage + 1) + "/" + imageList.size());
        }

        mViewPager2.registerOnPageChangeCallback(new PageChangeListener(this));
        if (pagerAdapter != null) {
            pagerAdapter.updateNetworkState();
        }
    }

    /**
     * Static helper that creates the dialog only once and reuses it, replacing its message and
     * listener on each call before showing it.
     */
    public static void showPermissionDialog(PdfDetailsActivity activity, String msg) {
        if (activity.permissionDialog == null) {
            activity.permissionDialog = new PermissionRequiredDialog(activity);
        }
        activity.permissionDialog.tvPermissionDialog.setText(msg);
        activity.permissionDialog.listener = new PdfDetailsCameraPermissionListener(activity);
        activity.permissionDialog.dialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from PhotoCropActivity, started with this request code in the 1025 branch below.
        if (requestCode == 30561 && resultCode == 30483) {
            List<ProjectBean.ImageBean> targetList = data.getExtras().getParcelableArrayList("targetData");
            // Each edited page is copied into imageList by index, so targetList needs at least as
            // many items as imageList.
            for (int i = 0; i < imageList.size(); i++) {
                // Clearing the current page's signature makes exportCurrentPage fall back to the
                // edited filtered image instead of the older signed one.
                targetList.get(currentPage).setSignaturePath(null);
                targetList.get(currentPage).setSignatureList(null);
                imageList.set(i, targetList.get(i));
            }
            pagerAdapter.setData(imageList);
            saveProjectData();
        }
        // Result from SignatureActivity, started from the signature button; only the current page
        // gets the new signature.
        if (requestCode == 13121 && resultCode == 13122) {
            String signaturePathWithAnti = data.getExtras().getString("signaturePathWithAnti");
            String signaturePath = data.getExtras().getString("signaturePath");
            ArrayList signLists = data.getExtras().getParcelableArrayList("signData");

            //拿到当前界面的的数据源 imageList
            ProjectBean.ImageBean imageBean = imageList.get(currentPage);
            imageBean.setSignatureList(signLists);
            imageBean.setSignaturePath(signaturePath);
            // The anti path is stored next to the plain signature path; exportCurrentPage reads
            // only the signature path.
            imageBean.setAntiPath(signaturePathWithAnti);
            pagerAdapter.setData(imageList);
            saveProjectData();
        }

        // Return from the manage-all-files settings screen; this check only exists from API 30 on,
        // so older versions stop here.
        if (requestCode == 34952) {
            if (Build.VERSION.SDK_INT < 30) {
                return;
            }
            if (Environment.isExternalStorageManager()) {
                // pendingSave remembers which button sent the user away: save resumes the
                // download, and share resumes sharing.
                if (pendingSave) {
                    downloadCurrentPage();
                } else {
                    shareCurrentPage();
                }
            } else {
                Toast.makeText(this, R.string.please_turn_on_manage_all_file_permissions, Toast.LENGTH_SHORT).show();
            }
        }
        // After a permission round trip, editing goes ahead only if both storage permissions are
        // now granted; otherwise nothing happens.
        if (requestCode == 1025) {
            if (PermissionUtils.hasPermissions(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ArrayList<ProjectBean.ImageBean> editDataList = new ArrayList<>();
                //判断是否是双面证件 如果是的话就直接添加所有imagelist数据
                if (imageList.get(0).isDoubleSide()) {
                    editDataList.addAll(imageList);

                } else {
                    ProjectBean.ImageBean imageBean = imageList.get(currentPage);
                    //使编辑从项目详情界面需要补充一些字段
                    if (fileBean != null) {
                        imageBean.setSingleSide(fileBean.isSingleSide());
                        imageBean.setDoubleSide(fileBean.isDoubleSide());
                        imageBean.setPassport(fileBean.isPassport());
                    }
                    editDataList.addAll(imageList);
                }
                Intent intent = new Intent(this, PhotoCropActivity.class);
                //使编辑从项目详情界面需要补充一些字段
                if (imageList.get(0).isDoubleSide()) {
                    intent.putExtra("doubleSide", true);
                }
                if (fileBean != null) {
                    if (fileBean.isSingleSide()) {
                        intent.putExtra("singleSide", true);
                    }
                }
                if (fileBean != null) {
                    if (fileBean.isPassport()) {
                        intent.putExtra("passport", true);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("editData", editDataList);
                intent.putExtra("isEdit", true);
                intent.putExtra("currentEditIndex", currentPage);
                intent.putExtras(bundle);
                // The result comes back under request code 30561 and is merged by the first branch
                // of this method.
                startActivityForResult(intent, 30561);
            }
        }
    }


    @OnClick({R.id.tv_share, R.id.tv_edit, R.id.tv_signature, R.id.tv_save,
            R.id.iv_back, R.id.iv_project_detail_next_page, R.id.iv_project_detail_last_page})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share: { // 分享当前页面
                int flag = app.config.Config.a;
                // pendingSave is set before the action so that a return from the all-files
                // settings screen resumes the same action.
                pendingSave = false;
                shareCurrentPage();
                break;
            }

            case R.id.tv_save: { // 下载当前页面
                int flag = app.config.Config.a;
                pendingSave = true;
                downloadCurrentPage();
                break;
            }

            case R.id.tv_edit: { // 编辑当前页面

                int flag = app.config.Config.a;
                // From API 33 on, media-image access replaces the broad storage permissions, so a
                // different permission set and callback are used.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    permissionHelper.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}, true, new PdfCameraPermissionCallback(this));
                }else {
                    permissionHelper.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            true, new PdfStoragePermissionCallback(this));
                }

                break;
            }

            case R.id.tv_signature: { // 对当前页面签名
                int flag = app.config.Config.a;
                Intent intent = new Intent(this, SignatureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("signatureFromActivity", SignatureActivity.SourceType.ACTIVITY_FROM_PDF_DETAIL);
                // Only the current page's bean is sent; the signed result is applied to the same
                // index under request code 13121.
                bundle.putParcelable("data", imageList.get(currentPage));
                intent.putExtras(bundle);
                startActivityForResult(intent, 13121);
                break;
            }
            case R.id.iv_project_detail_last_page: // 上一页按钮点击
                // Stops at the first page; for example, currentPage 1 becomes 0 and the counter
                // shows "1/n".
                if (currentPage == 0) {
                    return;
                }
                currentPage = currentPage - 1;
                mViewPager2.setCurrentItem(currentPage);
                mTvPageNumber.setText((currentPage + 1) + "/" + imageList.size());
                break;
            case R.id.iv_project_detail_next_page: // 下一页按钮点击
                // Stops at the last index, size minus one, so currentPage never goes past the
                // list.
                if (currentPage == imageList.size() - 1) {
                    return;
                }
                currentPage = currentPage + 1;
                mViewPager2.setCurrentItem(currentPage);
                mTvPageNumber.setText((currentPage + 1) + "/" + imageList.size());
                break;
            case R.id.iv_back:
                returnEditData();
                break;
        }
    }

    /**
     * 保存项目数据并通知列表页面刷新
     */
    public final void saveProjectData() {
        // Every save writes a new JSON file named with a timestamp under the app's external
        // Projects/Data folder, then points fileBean at that file.
        if (imageList != null && imageList.size() > 0) {
            String filePath = AppUtils.writeStringToFile(AppUtils.getGson().toJson(imageList),
                    getExternalFilesDir("Projects/Data").getPath(),
                    "project_" + AppUtils.getTimestamp() + ".txt");
            if (fileBean != null) {
                // The first page's filtered image becomes the project thumbnail, and the page
                // count is updated before the record is saved.
                fileBean.setPdfFirstImagePath(imageList.get(0).getFilterImagePath());
                fileBean.setFilePath(filePath);
                fileBean.setPageCount(imageList.size());
                AppUtils.saveFileBean(this, fileBean);
            }
        }
        // The refresh events are posted even when the list is empty and nothing was written.
        EventBus.getDefault().post(AppUtils.createEventMap("MainActivity2", "refresh"));
        EventBus.getDefault().post(AppUtils.createEventMap("SearchActivity", "refresh"));
    }

    /**
     * 返回要编辑的数据并关闭页面
     */
    public final void returnEditData() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The cast works because the list came from getParcelableArrayList, which returns an
        // ArrayList.
        bundle.putParcelableArrayList("editData", (ArrayList) imageList);
        intent.putExtras(bundle);
        // Result code 12851 carries the possibly edited list back to the caller before the screen
        // closes.
        setResult(12851, intent);


        finish();
    }

    /**
     * 下载当前页面
     */
    public final void downloadCurrentPage() {
        // 保存图片并提示保存路径
        String path = exportCurrentPage(false);
        // The path is shown as given, so a failed export shows the message with an empty path.
        Toast.makeText(this, getString(R.string.share_download_click) + path, Toast.LENGTH_SHORT).show();


    }

    /**
     * 导出当前页面图片
     */
    public final String exportCurrentPage(boolean isShare) {
        String filePath;
        // A page with a signature path exports its signed image; otherwise it exports the filtered
        // image.
        if (TextUtils.isEmpty(imageList.get(currentPage).getSignaturePath())) {
            filePath = imageList.get(currentPage).getFilterImagePath();
        } else {
            filePath = imageList.get(currentPage).getSignaturePath();
        }

        String outFilePath;
        // 用于存储最终需要输出的图片
        File file;

        Bitmap bitmap = AppUtils.loadBitmap(this, filePath);
        // An empty string means failure; shareCurrentPage checks for it and stops.
        if (bitmap == null) return "";
        if (AppUtils.isVip(this)) {
            // 非免费版本，不添加水印
            if (isShare) {
                // A VIP share points straight at the source file without copying it; a VIP save
                // writes a new timestamped copy.
                file = new File(filePath);
            } else {
                file = AppUtils.saveBitmap(this, AppUtils.getTimestamp(), bitmap);
                AppUtils.recycleBitmap(bitmap);
            }
        } else {
            // app不是付费版，则给分享图片右下角添加水印
            Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Bitmap watermark = BitmapFactory.decodeResource(getResources(), R.drawable.icon_watermark);
            Canvas canvas = new Canvas(outputBitmap);
            canvas.drawBitmap(bitmap, 0, 0, new Paint());
            // The scales are fractions of the page size. For a 1000x2000 page the watermark is
            // 418x74 with margins of 128 and 48.
            float widthScale = 0.418f;
            float heightScale = 0.037f;
            float horizontalMarginScale = 0.128f;
            float verticalMarginScale = 0.024f;
            int watermarkWidth = (int) (bitmap.getWidth() * widthScale);
            int watermarkHeight = (int) (bitmap.getHeight() * heightScale);

            Bitmap scaledWatermark = Bitmap.createScaledBitmap(watermark, watermarkWidth, watermarkHeight, true);
            int horizontalMargin = (int) (bitmap.getWidth() * horizontalMarginScale);
            int verticalMargin = (int) (bitmap.getHeight() * verticalMarginScale);

            // Continuing the example, the watermark's top-left corner is at x = 1000-418-128 = 454
            // and y = 2000-74-48 = 1878, which puts it in the bottom-right corner.
            canvas.drawBitmap(scaledWatermark, bitmap.getWidth() - scaledWatermark.getWidth() - horizontalMargin, bitmap.getHeight() - watermarkHeight - verticalMargin, new Paint());
            // The source and watermark bitmaps are recycled after drawing and before saving; only
            // outputBitmap is still needed.
            AppUtils.recycleBitmap(bitmap);
            AppUtils.recycleBitmap(watermark);

            if (isShare) {
                file = AppUtils.saveBitmap(this, AppUtils.getTimestamp(), outputBitmap);
            } else {
                file = AppUtils.saveBitmap(this, AppUtils.getTimestamp(), outputBitmap);
            }
            AppUtils.recycleBitmap(outputBitmap);
        }
        // If saving failed and returned null, this becomes an empty path.
        outFilePath = file == null ? "" : file.getPath();
        return outFilePath;
    }

    /**
     * 分享当前页面
     */
    public final void shareCurrentPage() {
        // 分享图片
        String imagePath = exportCurrentPage(true);
        // Nothing is shared if the export failed.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        // FileProvider turns the file into a content URI under the package name plus ".provider"
        // authority, so other apps can open it through that provider.
        Uri pickImage = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() +
                ".provider", new File(imagePath));

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, pickImage);
        startActivity(intent);


    }

    @Override
    public void onBackPressed() {
        returnEditData();

    }

    /**
     * Runs on the main thread. Only maps with a refreshVIP key matter, and they make the adapter
     * update its state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Map<String, String> map) {
        if (map.containsKey("refreshVIP")) {
            if (pagerAdapter != null) {
                pagerAdapter.updateNetworkState();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the register call in init so the bus no longer sends events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
