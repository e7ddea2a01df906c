/*
 * Describes a scan project as a name plus an ordered list of per-image records that can be passed
 * between Android components as Parcelables. ProjectBean writes its name and then the list, and
 * the list calls ImageBean.writeToParcel for each entry. Reading goes through the CREATOR fields,
 * which call the Parcel constructors; these read the values back in the same order. ImageBean also
 * carries editing state such as paths, filter settings, outline points, bitmaps and signatures,
 * but only part of that state goes into the parcel. Of its four bitmaps, only the source one is
 * sent, as PNG bytes.
 */
package pdf.scanner.pdf.reader.image.scan.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ProjectBean implements Parcelable {
    private String projectName;
    private List<ImageBean> imageList;

    /**
     * Mutable record for one image. equals and hashCode cover all 25 fields, including the bitmaps
     * and the selection flags. Changing any field of a bean held in a HashSet or as a HashMap key
     * can change its hash, so the collection may no longer find it.
     */
    public static class ImageBean implements Parcelable {

        private int cropIndex;
        private String sourceImagePath;
        private String corpImagePath;
        private String filterImagePath;
        // 旋转角度
        private int rotateDegree;
        // 滤镜下标
        private int filterIndex;
        // 对比度进度
        private int contrast;
        // 亮度进度
        private int brightness;
        // 锐化度进度
        private int sharpen;
        // 打开的滤镜参数
        private int openFilterParameterState;

        // 是否选中
        private boolean isChecked;
        // 是否长按
        private boolean isLongClicked;
        /**
         * viewType, isChecked and isLongClicked are not written by writeToParcel. A bean rebuilt
         * from a parcel has them back at 0 and false.
         */
        private int viewType;
        // 是否是证件编辑，单选证件模式
        private boolean isSingleSide;
        // 是否是证件编辑，双选证件模式
        private boolean isDoubleSide;
        private boolean isPassport;

        /**
         * Both outline lists are parceled with writeTypedList, so each PointF goes through its own
         * Parcelable form. A null list is read back as null, and an empty one as an empty
         * ArrayList.
         */
        private List<PointF> outlinePoint;
        private List<PointF> takePhotoOutlinePoint;
        /**
         * Only sourceBitmap survives parceling. cropBitmap, sourceFilterBitmap and
         * editFilterBitmap are never written and come back null.
         */
        private Bitmap sourceBitmap;
        private Bitmap cropBitmap;
        private Bitmap sourceFilterBitmap;
        private Bitmap editFilterBitmap;
        private String signaturePath;
        private List<SignatureBean> signatureList;
        private String antiPath;

        /**
         * Encodes the bitmap as PNG into memory so it can travel as plain bytes. PNG is lossless,
         * so the quality value 100 has no effect and no detail is lost to compression. A null
         * bitmap would throw here, which is why writeToParcel tests for null before calling this.
         */
        private byte[] getBytes(Bitmap bitmap) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        }

        /**
         * BitmapFactory returns null rather than throwing when the bytes cannot be decoded, so
         * sourceBitmap can still be null after reading a positive length.
         */
        private Bitmap getBitmap(byte[] data) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }

        /**
         * Nothing in this parcel holds a file descriptor, so no content flags are reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here is the wire format. The Parcel constructor below must read the same
         * types in the same order, so adding, removing or moving a field means changing both
         * places together, or every later value is read from the wrong position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(cropIndex);
            dest.writeString(sourceImagePath);
            dest.writeString(corpImagePath);
            dest.writeString(filterImagePath);
            dest.writeInt(rotateDegree);
            dest.writeInt(filterIndex);
            dest.writeInt(contrast);
            dest.writeInt(brightness);
            dest.writeInt(sharpen);
            dest.writeInt(openFilterParameterState);

            // Booleans go out as the ints 1 or 0. The order is isDoubleSide, isSingleSide,
            // isPassport, not the declaration order, and the reader follows this same order.
            dest.writeInt(isDoubleSide ? 1 : 0);
            dest.writeInt(isSingleSide ? 1 : 0);
            dest.writeInt(isPassport ? 1 : 0);

            dest.writeTypedList(outlinePoint);
            dest.writeTypedList(takePhotoOutlinePoint);
            // The bitmap is length-prefixed, and 0 marks a missing bitmap. Otherwise the PNG byte
            // count comes first, so the reader can allocate an array of that size before
            // readByteArray, which needs an array of exactly the written length. For example, a
            // 5000-byte PNG writes 5000 and then the bytes.
            if (null == sourceBitmap) {
                dest.writeInt(0);
            } else {
                byte[] data = getBytes(sourceBitmap);
                dest.writeInt(data.length);
                dest.writeByteArray(data);
            }
            // These three follow the bitmap block. The signature entries are written through their
            // own Parcelable form and rebuilt with SignatureBean.CREATOR.
            dest.writeString(signaturePath);
            dest.writeTypedList(signatureList);
            dest.writeString(antiPath);
        }

        /**
         * Rebuilds a bean by reading in the exact order writeToParcel used. Fields that are not in
         * the parcel keep their defaults of false, 0 and null: isChecked, isLongClicked, viewType
         * and the three other bitmaps.
         */
        public ImageBean(Parcel in) {
            cropIndex = in.readInt();
            sourceImagePath = in.readString();
            corpImagePath = in.readString();
            filterImagePath = in.readString();
            rotateDegree = in.readInt();
            filterIndex = in.readInt();
            contrast = in.readInt();
            brightness = in.readInt();
            sharpen = in.readInt();
            openFilterParameterState = in.readInt();

            // Only the value 1 becomes true, matching the 1 or 0 written above.
            isDoubleSide = in.readInt() == 1;
            isSingleSide = in.readInt() == 1;
            isPassport = in.readInt() == 1;

            outlinePoint = in.createTypedArrayList(PointF.CREATOR);
            takePhotoOutlinePoint = in.createTypedArrayList(PointF.CREATOR);
            // A length of 0, which is written for a null bitmap, leaves sourceBitmap null and
            // skips readByteArray. In that case nothing more is consumed before signaturePath is
            // read.
            int length = in.readInt();
            if (length <= 0) {
                sourceBitmap = null;
            } else {
                byte[] data = new byte[length];
                in.readByteArray(data);
                sourceBitmap = getBitmap(data);
            }
            signaturePath = in.readString();
            signatureList = in.createTypedArrayList(SignatureBean.CREATOR);
            antiPath = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR. createFromParcel forwards to the Parcel
         * constructor, and ProjectBean passes it to createTypedArrayList. newArray only allocates
         * an array of nulls.
         */
        public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {
            @Override
            public ImageBean createFromParcel(Parcel in) {
                return new ImageBean(in);
            }

            @Override
            public ImageBean[] newArray(int size) {
                return new ImageBean[size];
            }
        };

        /**
         * Compares the primitive fields first and then each object field with a null-safe equals,
         * where a null on one side matches only a null on the other. The point and signature lists
         * compare element by element through List.equals, and the bitmaps through Bitmap.equals.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof ImageBean)) return false;
            final ImageBean other = (ImageBean) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getCropIndex() != other.getCropIndex()) return false;
            if (this.getRotateDegree() != other.getRotateDegree()) return false;
            if (this.getFilterIndex() != other.getFilterIndex()) return false;
            if (this.getContrast() != other.getContrast()) return false;
            if (this.getBrightness() != other.getBrightness()) return false;
            if (this.getSharpen() != other.getSharpen()) return false;
            if (this.getOpenFilterParameterState() != other.getOpenFilterParameterState())
                return false;
            if (this.isChecked() != other.isChecked()) return false;
            if (this.isLongClicked() != other.isLongClicked()) return false;
            if (this.getViewType() != other.getViewType()) return false;
            if (this.isSingleSide() != other.isSingleSide()) return false;
            if (this.isDoubleSide() != other.isDoubleSide()) return false;
            if (this.isPassport() != other.isPassport()) return false;
            final Object this$sourceImagePath = this.getSourceImagePath();
            final Object other$sourceImagePath = other.getSourceImagePath();
            if (this$sourceImagePath == null ? other$sourceImagePath != null : !this$sourceImagePath.equals(other$sourceImagePath))
                return false;
            final Object this$corpImagePath = this.getCorpImagePath();
            final Object other$corpImagePath = other.getCorpImagePath();
            if (this$corpImagePath == null ? other$corpImagePath != null : !this$corpImagePath.equals(other$corpImagePath))
                return false;
            final Object this$filterImagePath = this.getFilterImagePath();
            final Object other$filterImagePath = other.getFilterImagePath();
            if (this$filterImagePath == null ? other$filterImagePath != null : !this$filterImagePath.equals(other$filterImagePath))
                return false;
            final Object this$outlinePoint = this.getOutlinePoint();
            final Object other$outlinePoint = other.getOutlinePoint();
            if (this$outlinePoint == null ? other$outlinePoint != null : !this$outlinePoint.equals(other$outlinePoint))
                return false;
            final Object this$takePhotoOutlinePoint = this.getTakePhotoOutlinePoint();
            final Object other$takePhotoOutlinePoint = other.getTakePhotoOutlinePoint();
            if (this$takePhotoOutlinePoint == null ? other$takePhotoOutlinePoint != null : !this$takePhotoOutlinePoint.equals(other$takePhotoOutlinePoint))
                return false;
            final Object this$sourceBitmap = this.getSourceBitmap();
            final Object other$sourceBitmap = other.getSourceBitmap();
            if (this$sourceBitmap == null ? other$sourceBitmap != null : !this$sourceBitmap.equals(other$sourceBitmap))
                return false;
            final Object this$cropBitmap = this.getCropBitmap();
            final Object other$cropBitmap = other.getCropBitmap();
            if (this$cropBitmap == null ? other$cropBitmap != null : !this$cropBitmap.equals(other$cropBitmap))
                return false;
            final Object this$sourceFilterBitmap = this.getSourceFilterBitmap();
            final Object other$sourceFilterBitmap = other.getSourceFilterBitmap();
            if (this$sourceFilterBitmap == null ? other$sourceFilterBitmap != null : !this$sourceFilterBitmap.equals(other$sourceFilterBitmap))
                return false;
            final Object this$editFilterBitmap = this.getEditFilterBitmap();
            final Object other$editFilterBitmap = other.getEditFilterBitmap();
            if (this$editFilterBitmap == null ? other$editFilterBitmap != null : !this$editFilterBitmap.equals(other$editFilterBitmap))
                return false;
            final Object this$signaturePath = this.getSignaturePath();
            final Object other$signaturePath = other.getSignaturePath();
            if (this$signaturePath == null ? other$signaturePath != null : !this$signaturePath.equals(other$signaturePath))
                return false;
            final Object this$signatureList = this.getSignatureList();
            final Object other$signatureList = other.getSignatureList();
            if (this$signatureList == null ? other$signatureList != null : !this$signatureList.equals(other$signatureList))
                return false;
            final Object this$antiPath = this.getAntiPath();
            final Object other$antiPath = other.getAntiPath();
            if (this$antiPath == null ? other$antiPath != null : !this$antiPath.equals(other$antiPath))
                return false;
            return true;
        }

        /**
         * equals calls this on the other object so that a subclass overriding it can refuse
         * equality in both directions, which keeps equals symmetric.
         */
        public boolean canEqual(final Object other) {
            return other instanceof ImageBean;
        }

        @Override
        public int hashCode() {
            // Each step multiplies the running value by 59 and adds the next field: ints as they
            // are, booleans as 79 or 97, and null objects as 43. With cropIndex 2 and rotateDegree
            // 90, the first steps give 1*59+2 = 61, then 61*59+90 = 3689. Overflow simply wraps.
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getCropIndex();
            result = result * PRIME + this.getRotateDegree();
            result = result * PRIME + this.getFilterIndex();
            result = result * PRIME + this.getContrast();
            result = result * PRIME + this.getBrightness();
            result = result * PRIME + this.getSharpen();
            result = result * PRIME + this.getOpenFilterParameterState();
            result = result * PRIME + (this.isChecked() ? 79 : 97);
            result = result * PRIME + (this.isLongClicked() ? 79 : 97);
            result = result * PRIME + this.getViewType();
            result = result * PRIME + (this.isSingleSide() ? 79 : 97);
            result = result * PRIME + (this.isDoubleSide() ? 79 : 97);
            result = result * PRIME + (this.isPassport() ? 79 : 97);
            final Object $sourceImagePath = this.getSourceImagePath();
            result = result * PRIME + ($sourceImagePath == null ? 43 : $sourceImagePath.hashCode());
            final Object $corpImagePath = this.getCorpImagePath();
            result = result * PRIME + ($corpImagePath == null ? 43 : $corpImagePath.hashCode());
            final Object $filterImagePath = this.getFilterImagePath();
            result = result * PRIME + ($filterImagePath == null ? 43 : $filterImagePath.hashCode());
            final Object $outlinePoint = this.getOutlinePoint();
            result = result * PRIME + ($outlinePoint == null ? 43 : $outlinePoint.hashCode());
            final Object $takePhotoOutlinePoint = this.getTakePhotoOutlinePoint();
            result = result * PRIME + ($takePhotoOutlinePoint == null ? 43 : $takePhotoOutlinePoint.hashCode());
            final Object $sourceBitmap = this.getSourceBitmap();
            result = result * PRIME + ($sourceBitmap == null ? 43 : $sourceBitmap.hashCode());
            final Object $cropBitmap = this.getCropBitmap();
            result = result * PRIME + ($cropBitmap == null ? 43 : $cropBitmap.hashCode());
            final Object $sourceFilterBitmap = this.getSourceFilterBitmap();
            result = result * PRIME + ($sourceFilterBitmap == null ? 43 : $sourceFilterBitmap.hashCode());
            final Object $editFilterBitmap = this.getEditFilterBitmap();
            result = result * PRIME + ($editFilterBitmap == null ? 43 : $editFilterBitmap.hashCode());
            final Object $signaturePath = this.getSignaturePath();
            result = result * PRIME + ($signaturePath == null ? 43 : $signaturePath.hashCode());
            final Object $signatureList = this.getSignatureList();
            result = result * PRIME + ($signatureList == null ? 43 : $signatureList.hashCode());
            final Object $antiPath = this.getAntiPath();
            result = result * PRIME + ($antiPath == null ? 43 : $antiPath.hashCode());
            return result;
        }

        /**
         * Lists every field in declaration order, with the lists and bitmaps printed through their
         * own toString.
         */
        @Override
        public String toString() {
            return "ProjectBean.ImageBean(cropIndex=" + this.getCropIndex() + ", sourceImagePath=" + this.getSourceImagePath() + ", corpImagePath=" + this.getCorpImagePath() + ", filterImagePath=" + this.getFilterImagePath() + ", rotateDegree=" + this.getRotateDegree() + ", filterIndex=" + this.getFilterIndex() + ", contrast=" + this.getContrast() + ", brightness=" + this.getBrightness() + ", sharpen=" + this.getSharpen() + ", openFilterParameterState=" + this.getOpenFilterParameterState() + ", isChecked=" + this.isChecked() + ", isLongClicked=" + this.isLongClicked() + ", viewType=" + this.getViewType() + ", isSingleSide=" + this.isSingleSide() + ", isDoubleSide=" + this.isDoubleSide() + ", isPassport=" + this.isPassport() + ", outlinePoint=" + this.getOutlinePoint() + ", takePhotoOutlinePoint=" + this.getTakePhotoOutlinePoint() + ", sourceBitmap=" + this.getSourceBitmap() + ", cropBitmap=" + this.getCropBitmap() + ", sourceFilterBitmap=" + this.getSourceFilterBitmap() + ", editFilterBitmap=" + this.getEditFilterBitmap() + ", signaturePath=" + this.getSignaturePath() + ", signatureList=" + this.getSignatureList() + ", antiPath=" + this.getAntiPath() + ")";
        }

        /**
         * Leaves every field at its default of 0, false or null, including both point lists and
         * the signature list, so those lists have to be set before anything is added to them.
         */
        public ImageBean() {

        }

        public int getCropIndex() {
            return this.cropIndex;
        }

        public String getSourceImagePath() {
            return this.sourceImagePath;
        }

        public String getCorpImagePath() {
            return this.corpImagePath;
        }

        public String getFilterImagePath() {
            return this.filterImagePath;
        }

        public int getRotateDegree() {
            return this.rotateDegree;
        }

        public int getFilterIndex() {
            return this.filterIndex;
        }

        public int getContrast() {
            return this.contrast;
        }

        public int getBrightness() {
            return this.brightness;
        }

        public int getSharpen() {
            return this.sharpen;
        }

        public int getOpenFilterParameterState() {
            return this.openFilterParameterState;
        }

        public boolean isChecked() {
            return this.isChecked;
        }

        public boolean isLongClicked() {
            return this.isLongClicked;
        }

        public int getViewType() {
            return this.viewType;
        }

        public boolean isSingleSide() {
            return this.isSingleSide;
        }

        public boolean isDoubleSide() {
            return this.isDoubleSide;
        }

        public boolean isPassport() {
            return this.isPassport;
        }

        public List<PointF> getOutlinePoint() {
            return this.outlinePoint;
        }

        public List<PointF> getTakePhotoOutlinePoint() {
            return this.takePhotoOutlinePoint;
        }

        public Bitmap getSourceBitmap() {
            return this.sourceBitmap;
        }

        public Bitmap getCropBitmap() {
            return this.cropBitmap;
        }

        public Bitmap getSourceFilterBitmap() {
            return this.sourceFilterBitmap;
        }

        public Bitmap getEditFilterBitmap() {
            return this.editFilterBitmap;
        }

        public String getSignaturePath() {
            return this.signaturePath;
        }

        public List<SignatureBean> getSignatureList() {
            return this.signatureList;
        }

        public String getAntiPath() {
            return this.antiPath;
        }

        public void setCropIndex(int cropIndex) {
            this.cropIndex = cropIndex;
        }

        public void setSourceImagePath(String sourceImagePath) {
            this.sourceImagePath = sourceImagePath;
        }

        public void setCorpImagePath(String corpImagePath) {
            this.corpImagePath = corpImagePath;
        }

        public void setFilterImagePath(String filterImagePath) {
            this.filterImagePath = filterImagePath;
        }

        public void setRotateDegree(int rotateDegree) {
            this.rotateDegree = rotateDegree;
        }

        public void setFilterIndex(int filterIndex) {
            this.filterIndex = filterIndex;
        }

        public void setContrast(int contrast) {
            this.contrast = contrast;
        }

        public void setBrightness(int brightness) {
            this.brightness = brightness;
        }

        public void setSharpen(int sharpen) {
            this.sharpen = sharpen;
        }

        public void setOpenFilterParameterState(int openFilterParameterState) {
            this.openFilterParameterState = openFilterParameterState;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public void setLongClicked(boolean isLongClicked) {
            this.isLongClicked = isLongClicked;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public void setSingleSide(boolean singleSide) {
            isSingleSide = singleSide;
        }

        public void setDoubleSide(boolean doubleSide) {
            isDoubleSide = doubleSide;
        }

        public void setPassport(boolean passport) {
            isPassport = passport;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show up in this bean and
         * in its hash code.
         */
        public void setOutlinePoint(List<PointF> outlinePoint) {
            this.outlinePoint = outlinePoint;
        }

        public void setTakePhotoOutlinePoint(List<PointF> takePhotoOutlinePoint) {
            this.takePhotoOutlinePoint = takePhotoOutlinePoint;
        }

        /**
         * Holds only a reference; this bean neither copies nor recycles the bitmap.
         */
        public void setSourceBitmap(Bitmap sourceBitmap) {
            this.sourceBitmap = sourceBitmap;
        }

        public void setCropBitmap(Bitmap cropBitmap) {
            this.cropBitmap = cropBitmap;
        }

        public void setSourceFilterBitmap(Bitmap sourceFilterBitmap) {
            this.sourceFilterBitmap = sourceFilterBitmap;
        }

        public void setEditFilterBitmap(Bitmap editFilterBitmap) {
            this.editFilterBitmap = editFilterBitmap;
        }

        public void setSignaturePath(String signaturePath) {
            this.signaturePath = signaturePath;
        }

        public void setSignatureList(List<SignatureBean> signatureList) {
            this.signatureList = signatureList;
        }

        public void setAntiPath(String antiPath) {
            this.antiPath = antiPath;
        }
    }

    /**
     * Name and image list start null, so getImageList returns null until setImageList is called.
     */
    public ProjectBean() {

    }

    /**
     * Returns the stored list, not a copy, so callers edit this project's images directly.
     */
    public List<ImageBean> getImageList() {
        return imageList;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setImageList(List<ImageBean> imageList) {
        this.imageList = imageList;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }


    /**
     * Writes the name, then the images with writeTypedList, which calls each ImageBean's
     * writeToParcel in list order. The Parcel constructor reads them back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.projectName);
        dest.writeTypedList(this.imageList);
    }


    /**
     * createFromParcel hands the parcel to the Parcel constructor; newArray only allocates an
     * empty array.
     */
    public static final Parcelable.Creator<ProjectBean> CREATOR = new Parcelable.Creator<ProjectBean>() {
        @Override
        public ProjectBean createFromParcel(Parcel source) {
            return new ProjectBean(source);
        }

        @Override
        public ProjectBean[] newArray(int size) {
            return new ProjectBean[size];
        }
    };

    /**
     * An image list written as null comes back null, and any other list comes back as an ArrayList
     * in the same order, whatever List type was written.
     */
    public ProjectBean(Parcel in) {
        this.projectName = in.readString();
        this.imageList = in.createTypedArrayList(ImageBean.CREATOR);
    }

    /**
     * The parcel carries no file descriptors, so this reports 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
