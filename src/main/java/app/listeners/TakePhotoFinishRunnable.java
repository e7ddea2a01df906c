/*
 * Finishes a capture once the photo has been saved: it records the shot as a new ImageBean,
 * attaches four outline corners chosen by the capture mode, and then decides the next screen.
 * Corners come from a fixed signature frame, from detected corners with a centred fallback box for
 * ID card sides, from a fixed passport box, or from the activity's cornerPoints for other modes.
 * Every point is shifted by 7dp on both axes. Unless the shot is a signature or a re-shoot, the
 * mode titles collapse to the active mode and the ID-card side layouts may open the crop page.
 * Outside multi-shot mode it then starts PhotoCropActivity or returns a result, depending on the
 * signature, re-shoot and add-page flags.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.config.Config;
import app.card.CardTypeUtils;
import app.image.filter.ImageUtils;
import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.PhotoCropActivity;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public final class TakePhotoFinishRunnable implements Runnable {
    /**
     * The capture callback that created this runnable; only its activity field is read.
     */
    public final PhotoCaptureCallback owner;

    public TakePhotoFinishRunnable(PhotoCaptureCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        TakePhotoActivity activity = owner.activity;

        // Multi-shot mode never leaves the screen here, so the latest shot is shown as a thumbnail
        // with a flash instead.
        if (activity.multiple) {

            activity.mIvImage.setImageBitmap(activity.previewBitmap);

            // a crisp flash effect to indicate the image has been snapped
            activity.mClTakePhotoFlash.setVisibility(View.VISIBLE);
            // Alpha runs 0 → 1 → 0 over 200 ms, and TakePhotoFlashAnimListener receives the
            // animation events.
            ObjectAnimator flashAlphaAnimator = ObjectAnimator.ofFloat(activity.mClTakePhotoFlash, "alpha", 0f,1f,0f);
            flashAlphaAnimator.setDuration(200L);
            flashAlphaAnimator.addListener(new TakePhotoFlashAnimListener(activity));
            flashAlphaAnimator.start();

            // Hides the single/multiple switch once a multi-shot batch has started.
            activity.llTakePhotoSingleOrMultiple.setVisibility(View.INVISIBLE);

            if (activity.cardMode == 1) {
                activity.ivBack.setImageResource(R.drawable.icon_take_photo_back);
            }
        }

        ProjectBean.ImageBean imageBean = new ProjectBean.ImageBean();
        // Each capture gets a fresh bean whose source is the file just written to savedPath; the
        // branches below only set its outline points.
        imageBean.setSourceImagePath(activity.savedPath);

        // The signature frame is the full preview width less 10dp per side, 109dp tall but never
        // taller than the preview, and vertically centred. Assuming 3 px per dp on a 1080 × 1920
        // preview: the margin is 30 and the height 327, so top y is 960 − 163 + 21 = 818, bottom y
        // is 960 + 163 + 21 = 1144, left x is 51 and right x is 1071.
        if (activity.isSignature) {
            int mPreviewViewWidth = activity.mPreviewView.getWidth();
            int mPreviewViewHeight = activity.mPreviewView.getHeight();
            int sideMargin = AppUtils.dpToPxUnchecked(activity, 10);
            int frameHeight = AppUtils.dpToPxUnchecked(activity, 109);
            if (mPreviewViewHeight < frameHeight) {
                frameHeight = mPreviewViewHeight;
            }
            ArrayList<PointF> arrayList = new ArrayList<>();
            // Corners are added top-left, top-right, bottom-left, bottom-right, and the other
            // boxes below keep this order.
            arrayList.add(new PointF(sideMargin + AppUtils.dpToPxUnchecked(activity, 7), (mPreviewViewHeight / 2 - frameHeight / 2) + AppUtils.dpToPxUnchecked(activity, 7)));
            arrayList.add(new PointF((mPreviewViewWidth - sideMargin) + AppUtils.dpToPxUnchecked(activity, 7), (mPreviewViewHeight / 2 - frameHeight / 2) + AppUtils.dpToPxUnchecked(activity, 7)));
            arrayList.add(new PointF(sideMargin + AppUtils.dpToPxUnchecked(activity, 7), (mPreviewViewHeight / 2 + frameHeight / 2) + AppUtils.dpToPxUnchecked(activity, 7)));
            arrayList.add(new PointF((mPreviewViewWidth - sideMargin) + AppUtils.dpToPxUnchecked(activity, 7), (mPreviewViewHeight / 2 + frameHeight / 2) + AppUtils.dpToPxUnchecked(activity, 7)));
            imageBean.setTakePhotoOutlinePoint(arrayList);
        } else {
            // ID card with sideType 1 or 2 (the values that map to the singleSide and doubleSide
            // flags on re-shoot): corners are detected on the saved image, with a fixed box as the
            // fallback.
            if (CardTypeUtils.isEqual(activity.cardMode, 2) && (CardTypeUtils.isEqual(activity.sideType, 1) || CardTypeUtils.isEqual(activity.sideType, 2))) {
                Bitmap previewBitmap = ImageUtils.decodeBitmap(activity, imageBean.getSourceImagePath());
                // Detection runs on the decoded file at the preview's size before the rect layer's
                // source list is read.
                activity.detectDocumentCorners(activity.mPreviewView.getWidth(), activity.mPreviewView.getHeight(), previewBitmap);
                List<org.opencv.core.Point> sourceArrayList = activity.mRectLayerView.getSourceList();
                if (sourceArrayList != null) {
                    try {
                        if (!sourceArrayList.isEmpty() && sourceArrayList.size() > 0) {
                            ArrayList<PointF> arrayList = new ArrayList<>();
                            int n = 0;
                            while (n < sourceArrayList.size()) {
                                // Each detected point becomes a PointF with the 7dp shift on x and
                                // y.
                                arrayList.add(new PointF((float) sourceArrayList.get(n).x + AppUtils.dpToPxUnchecked(activity, 7), (float) sourceArrayList.get(n).y + AppUtils.dpToPxUnchecked(activity, 7)));
                                n++;
                            }
                            imageBean.setTakePhotoOutlinePoint(arrayList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Fallback box has 15dp margins and is at most 220dp tall. It is centred, then
                // raised by half of llIdScanChoose's height; every point gets the 7dp shift.
                if (sourceArrayList == null || sourceArrayList.isEmpty()) {
                    float mPreviewViewHeight = activity.mPreviewView.getHeight();
                    float mPreviewViewWidth = activity.mPreviewView.getWidth();
                    int sideMargin = AppUtils.dpToPxUnchecked(activity, 15);
                    float heightConstrain = AppUtils.dpToPxUnchecked(activity, 220.0f);
                    // getHeight() / 2 is integer division before it becomes a float, so 201 px
                    // gives 100.
                    float cameraHintLayoutHeight = activity.llIdScanChoose.getHeight() / 2;
                    if (mPreviewViewHeight < heightConstrain) {
                        heightConstrain = mPreviewViewHeight;
                    }

                    ArrayList<PointF> arrayList = new ArrayList<>();
                    // Assuming 3 px per dp on a 1080 × 1920 preview with llIdScanChoose 200 px
                    // tall: the height is 660 and the raise 100, so top y is 960 − 330 − 100 + 21
                    // = 551, bottom y is 1211, left x is 66 and right x is 1056.
                    arrayList.add(new PointF(sideMargin + AppUtils.dpToPxUnchecked(activity, 7), (mPreviewViewHeight / 2 - heightConstrain / 2) - cameraHintLayoutHeight + AppUtils.dpToPxUnchecked(activity, 7)));
                    arrayList.add(new PointF((mPreviewViewWidth - sideMargin) + AppUtils.dpToPxUnchecked(activity, 7), (mPreviewViewHeight / 2 - heightConstrain / 2) - cameraHintLayoutHeight + AppUtils.dpToPxUnchecked(activity, 7)));
                    arrayList.add(new PointF(sideMargin + AppUtils.dpToPxUnchecked(activity, 7), (mPreviewViewHeight / 2 + heightConstrain / 2) - cameraHintLayoutHeight + AppUtils.dpToPxUnchecked(activity, 7)));
                    arrayList.add(new PointF((mPreviewViewWidth - sideMargin) + AppUtils.dpToPxUnchecked(activity, 7), (mPreviewViewHeight / 2 + heightConstrain / 2) - cameraHintLayoutHeight + AppUtils.dpToPxUnchecked(activity, 7)));
                    imageBean.setTakePhotoOutlinePoint(arrayList);
                }
            } else if (CardTypeUtils.isEqual(activity.cardMode, 2) && CardTypeUtils.isEqual(activity.sideType, 3)) {
                // Custom id scan for passport
                int mPreviewViewHeight = activity.mPreviewView.getHeight();
                int mPreviewViewWidth = activity.mPreviewView.getWidth();
                // The passport box has 62dp side margins and is 335dp tall, capped at the preview
                // height. It is centred and then raised by half of llIdScanChoose's height, all in
                // int arithmetic, so halves truncate.
                int sideMargin = AppUtils.dpToPxUnchecked(activity, 62);
                int heightConstrain = AppUtils.dpToPxUnchecked(activity, 335);
                int cameraHintLayoutHeight = activity.llIdScanChoose.getHeight() / 2;
                if (mPreviewViewHeight < heightConstrain) {
                    heightConstrain = mPreviewViewHeight;
                }

                ArrayList<PointF> arrayList = new ArrayList<>();
                // Assuming 3 px per dp on a 1080 × 1920 preview with llIdScanChoose 201 px tall:
                // the margin is 186, the height 1005 halves to 502 and the raise is 100, so top y
                // is 960 − 502 − 100 + 21 = 379, left x is 207 and right x is 915.
                arrayList.add(new PointF(sideMargin + AppUtils.dpToPxUnchecked(activity, 7), (mPreviewViewHeight / 2 - heightConstrain / 2) - cameraHintLayoutHeight + AppUtils.dpToPxUnchecked(activity, 7)));
                arrayList.add(new PointF((mPreviewViewWidth - sideMargin) + AppUtils.dpToPxUnchecked(activity, 7), (mPreviewViewHeight / 2 - heightConstrain / 2) - cameraHintLayoutHeight + AppUtils.dpToPxUnchecked(activity, 7)));
                arrayList.add(new PointF(sideMargin + AppUtils.dpToPxUnchecked(activity, 7), (mPreviewViewHeight / 2 + heightConstrain / 2) - cameraHintLayoutHeight + AppUtils.dpToPxUnchecked(activity, 7)));
                arrayList.add(new PointF((mPreviewViewWidth - sideMargin) + AppUtils.dpToPxUnchecked(activity, 7), (mPreviewViewHeight / 2 + heightConstrain / 2) - cameraHintLayoutHeight + AppUtils.dpToPxUnchecked(activity, 7)));
                imageBean.setTakePhotoOutlinePoint(arrayList);
            } else {
                // In other modes the outline comes from the activity's cornerPoints after
                // detection. The rect layer's list is copied in only when cornerPoints is empty,
                // and a null cornerPoints leaves the bean without an outline.
                Bitmap previewBitmap = ImageUtils.decodeBitmap(activity, imageBean.getSourceImagePath());
                activity.detectDocumentCorners(activity.mPreviewView.getWidth(), activity.mPreviewView.getHeight(), previewBitmap);
                List<org.opencv.core.Point> sourceArrayList = activity.mRectLayerView.getSourceList();
                try {
                    if (activity.cornerPoints != null) {
                        if (activity.cornerPoints.isEmpty()) {
                            activity.cornerPoints.addAll(sourceArrayList);
                        }
                        ArrayList<PointF> arrayList = new ArrayList<>();
                        int n = 0;
                        while (n < activity.cornerPoints.size()) {
                            arrayList.add(new PointF((float) activity.cornerPoints.get(n).x + AppUtils.dpToPxUnchecked(activity, 7), (float) activity.cornerPoints.get(n).y + AppUtils.dpToPxUnchecked(activity, 7)));
                            n++;
                        }
                        imageBean.setTakePhotoOutlinePoint(arrayList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The bean is appended in every mode, so imageBeans is never empty after this and the size
        // checks below already count this shot.
        activity.imageBeans.add(imageBean);
        // Signature and re-shoot captures skip the title and side-layout updates.
        if (!activity.isSignature && !activity.isReShot) {

            if (activity.imageBeans.size() > 0 && CardTypeUtils.isEqual(activity.cardMode, 2)) {

                // ID card mode
                if (activity.titles.size() > 1) {
                    activity.titles.clear();
                    activity.titles.add(activity.getString(R.string.id_card));
                    activity.locateAdapter.notifyDataSetChanged();
                }

                switch (CardTypeUtils.ordinal(activity.sideType)) {
                    case 0:
                        // Single side
                        activity.llDoubleSide.setVisibility(View.GONE);
                        activity.llPassport.setVisibility(View.GONE);
                        // after take photo automatic open crop page
                        if (activity.imageBeans.size() < 2) {
                            activity.openCropPage();
                        }
                        break;
                    case 1:
                        // Double sides
                        activity.llSingleSide.setVisibility(View.GONE);
                        activity.llPassport.setVisibility(View.GONE);
                        activity.mClPhoto.setVisibility(View.INVISIBLE);
                        // The back-page notice shows after each shot; the second shot (size 2)
                        // opens the crop page and switches the notice to front page.
                        activity.showIdCardNotice(R.string.back_page);
                        if (activity.imageBeans.size() > 1) {
                            activity.openCropPage();
                            activity.showIdCardNotice(R.string.front_page);
                            int configMode = Config.mode;
                        } else {
                            int configMode = Config.mode;
                        }
                        break;
                    case 2:
                        // Passport
                        // after take photo automatic open crop page
                        if (activity.imageBeans.size() > 0) {
                            // This is always true after the add above, so every passport shot
                            // opens the crop page.
                            activity.openCropPage();
                        }
                        activity.llSingleSide.setVisibility(View.GONE);
                        activity.llDoubleSide.setVisibility(View.GONE);
                        break;
                }
            }

            // Document mode collapses its titles to docs in the same way.
            if (activity.imageBeans.size() > 0 && CardTypeUtils.isEqual(activity.cardMode, 1)) {
                // Document mode
                if (activity.titles.size() > 1) {
                    activity.titles.clear();
                    activity.titles.add(activity.getString(R.string.docs));
                    activity.locateAdapter.notifyDataSetChanged();
                }
            }

            if (activity.imageBeans.size() > 0 && CardTypeUtils.isEqual(activity.cardMode, 3)) {
                // Qr/Barcode mode
                if (activity.titles.size() > 1) {
                    activity.titles.clear();
                    activity.titles.add(activity.getString(R.string.qr_code));
                    activity.locateAdapter.notifyDataSetChanged();
                }
            }
        }

        // Single-shot mode chooses the next screen at once. ID-card captures that are not
        // signature, re-shoot or add-page match no branch here, because the side switch above has
        // already opened their crop page.
        if (!activity.multiple) {
            Bundle bundle = new Bundle();

            // For a signature, the preview size and beans go to PhotoCropActivity under
            // signatureData with request 34080, and imageBeans is then cleared so the next capture
            // starts a new list.
            if (activity.isSignature) {
                Intent intent = new Intent(activity, PhotoCropActivity.class);
                intent.putExtra("isSignature", true);
                bundle.putInt("takePhotoWidth", activity.mPreviewView.getWidth());
                bundle.putInt("takePhotoHeight", activity.mPreviewView.getHeight());
                bundle.putParcelableArrayList("signatureData", (ArrayList) activity.imageBeans);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 34080);
                activity.imageBeans.clear();
            } else if (activity.isReShot) {
                Intent intent = new Intent();
                bundle.putParcelableArrayList("reShotPathList", (ArrayList) activity.imageBeans);
                bundle.putInt("takePhotoWidth", activity.mPreviewView.getWidth());
                bundle.putInt("takePhotoHeight", activity.mPreviewView.getHeight());
                if (CardTypeUtils.isEqual(activity.cardMode, 2)) {
                    if (CardTypeUtils.isEqual(activity.sideType, 1)) {
                        intent.putExtra("singleSide", true);
                    } else if (CardTypeUtils.isEqual(activity.sideType, 2)) {
                        intent.putExtra("doubleSide", true);
                    }else if (CardTypeUtils.isEqual(activity.sideType, 3)) {
                        intent.putExtra("passport", true);
                    }
                }
                intent.putExtras(bundle);
                activity.setResult(34369, intent);
                activity.finish();
            } else if (activity.isAddPage) {

                Intent intent = new Intent(activity, PhotoCropActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelableArrayList("data", (ArrayList) activity.imageBeans);
                bundle2.putInt("takePhotoWidth", activity.mPreviewView.getWidth());
                bundle2.putInt("takePhotoHeight", activity.mPreviewView.getHeight());
                intent.putExtra("isAddPage", activity.isAddPage);
                intent.putExtras(bundle2);
                activity.startActivityForResult(intent, 4099);
                activity.flashOn = false;
                activity.finish();

            }  else if (!CardTypeUtils.isEqual(activity.cardMode, 2)) {
                Intent intent = new Intent(activity, PhotoCropActivity.class);
                bundle.putParcelableArrayList("data", (ArrayList) activity.imageBeans);
                bundle.putInt("takePhotoWidth", activity.mPreviewView.getWidth());
                bundle.putInt("takePhotoHeight", activity.mPreviewView.getHeight());
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 4099);
                activity.flashOn = false;
            }
        }
    }
}
