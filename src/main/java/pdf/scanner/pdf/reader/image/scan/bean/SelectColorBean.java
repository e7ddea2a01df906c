/*
 * Holds a color string and a showForeground flag behind plain getters and setters; neither value
 * is checked, so color may be null or any text.
 */
package pdf.scanner.pdf.reader.image.scan.bean;

public class SelectColorBean {

    private String color;

    private boolean showForeground;

    public String getColor() {
        return color;
    }

    public boolean isShowForeground() {
        return showForeground;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setShowForeground(boolean showForeground) {
        this.showForeground = showForeground;
    }
}
