/*
 * Holds one signature placement (its type, the path of its image, a raw x/y position, width and
 * height as fractions of the page, a scale and a rotation) and lets it pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the same eight
 * fields in the same order, which is what lets an instance survive the round trip. CREATOR is the
 * static entry point Android uses to rebuild instances from a Parcel.
 */
package pdf.scanner.pdf.reader.image.scan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SignatureBean implements Parcelable {

    private int signatureType; //签名类型

    /**
     * Path of the signature image; it may be null, since Parcel.writeString and readString carry a
     * null string through unchanged.
     */
    private String signatureImagePath;

    private float x;//原始坐标X

    private float y;//原始坐标Y

    private float percentX;//在页面中的宽度 比例

    private float percentY;//在页面中的高度 比例

    private float scale;//缩放 比例

    private float degree;//旋转角度

    public SignatureBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the int type, the string path, then the six
     * floats x, y, percentX, percentY, scale, degree. Adding or reordering a field on only one
     * side shifts every later read and corrupts the values.
     */
    public SignatureBean(Parcel in) {
        signatureType = in.readInt();
        signatureImagePath = in.readString();
        x = in.readFloat();
        y = in.readFloat();
        percentX = in.readFloat();
        percentY = in.readFloat();
        scale = in.readFloat();
        degree = in.readFloat();
    }

    public float getDegree() {
        return degree;
    }

    public float getPercentX() {
        return percentX;
    }

    public float getPercentY() {
        return percentY;
    }

    public float getScale() {
        return scale;
    }

    public String getSignatureImagePath() {
        return signatureImagePath;
    }

    public int getSignatureType() {
        return signatureType;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public void setPercentX(float percentX) {
        this.percentX = percentX;
    }

    public void setPercentY(float percentY) {
        this.percentY = percentY;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSignatureImagePath(String signatureImagePath) {
        this.signatureImagePath = signatureImagePath;
    }

    public void setSignatureType(int signatureType) {
        this.signatureType = signatureType;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public int describeContents() {
        // Nothing with special content, such as a file descriptor, is written, so no content flags
        // are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(signatureType);
        dest.writeString(signatureImagePath);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(percentX);
        dest.writeFloat(percentY);
        dest.writeFloat(scale);
        dest.writeFloat(degree);
    }

    /**
     * Android looks up this static field by name to unmarshal SignatureBean objects; newArray lets
     * it build typed arrays of them.
     */
    public static final Creator<SignatureBean> CREATOR = new Creator<SignatureBean>() {
        @Override
        public SignatureBean createFromParcel(Parcel in) {
            return new SignatureBean(in);
        }

        @Override
        public SignatureBean[] newArray(int size) {
            return new SignatureBean[size];
        }
    };

}
