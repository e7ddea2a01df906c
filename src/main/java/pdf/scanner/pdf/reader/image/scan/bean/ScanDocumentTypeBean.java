package pdf.scanner.pdf.reader.image.scan.bean;

/**
 * One tile of the first-run "what do you scan" grid: an icon resource and its caption.
 */
public class ScanDocumentTypeBean {
    private final int iconResource;
    private final String name;

    public ScanDocumentTypeBean(int iconResource, String name) {
        this.iconResource = iconResource;
        this.name = name;
    }

    public int getIconResource() {
        return iconResource;
    }

    public String getName() {
        return name;
    }
}
