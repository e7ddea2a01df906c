package pdf.scanner.pdf.reader.image.scan.bean;

/**
 * One entry of a spinner: the operation code it stands for and the text shown.
 */
public class SpinnerBean {
    private final int type;
    private final String name;

    public SpinnerBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
