/*
 * Holds a flag, four integer sizes and a notice string behind getters and setters, and gives the
 * class value equality. equals, hashCode and toString all read every field through the getters, so
 * two instances with matching values behave as the same key in a set or map. No field is checked,
 * so zero or negative sizes and a null notice text are stored as given.
 */
package pdf.scanner.pdf.reader.image.scan.bean;

public class IDCardAndPassportViewBean {

    private boolean showMiddleLine;

    private int viewWidth;
    private int viewHeight;
    private int radius;
    private int horizontalSpace;
    private String noticeText;

    /**
     * Returning true for any instance of this class keeps equals symmetric: a subclass that
     * overrides this to reject plain instances makes equality fail in both directions, not just
     * one.
     */
    public boolean canEqual(final Object other) {
        return other instanceof IDCardAndPassportViewBean;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof IDCardAndPassportViewBean)) return false;
        final IDCardAndPassportViewBean other = (IDCardAndPassportViewBean) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.isShowMiddleLine() != other.isShowMiddleLine()) return false;
        if (this.getViewWidth() != other.getViewWidth()) return false;
        if (this.getViewHeight() != other.getViewHeight()) return false;
        if (this.getRadius() != other.getRadius()) return false;
        if (this.getHorizontalSpace() != other.getHorizontalSpace()) return false;
        final Object this$noticeText = this.getNoticeText();
        final Object other$noticeText = other.getNoticeText();
        // A null notice text matches only another null; otherwise String.equals compares the
        // characters.
        if (this$noticeText == null ? other$noticeText != null : !this$noticeText.equals(other$noticeText))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 59 and adding it; true adds 79, false 97 and a
        // null notice 43. A default instance goes 1*59+97 = 156, then 156*59+0 = 9204 for a zero
        // width, and so on. Products past the int range wrap around silently.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isShowMiddleLine() ? 79 : 97);
        result = result * PRIME + this.getViewWidth();
        result = result * PRIME + this.getViewHeight();
        result = result * PRIME + this.getRadius();
        result = result * PRIME + this.getHorizontalSpace();
        final Object $noticeText = this.getNoticeText();
        result = result * PRIME + ($noticeText == null ? 43 : $noticeText.hashCode());
        return result;
    }

    public String toString() {
        return "IDCardAndPassportViewBean(showMiddleLine=" + this.isShowMiddleLine() + ", viewWidth=" + this.getViewWidth() + ", viewHeight=" + this.getViewHeight() + ", radius=" + this.getRadius() + ", horizontalSpace=" + this.getHorizontalSpace() + ", noticeText=" + this.getNoticeText() + ")";
    }

    public boolean isShowMiddleLine() {
        return this.showMiddleLine;
    }

    public int getViewWidth() {
        return this.viewWidth;
    }

    public int getViewHeight() {
        return this.viewHeight;
    }

    public int getRadius() {
        return this.radius;
    }

    public int getHorizontalSpace() {
        return this.horizontalSpace;
    }

    public String getNoticeText() {
        return this.noticeText;
    }

    public void setShowMiddleLine(boolean showMiddleLine) {
        this.showMiddleLine = showMiddleLine;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }
}
