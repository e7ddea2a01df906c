/*
 * Plain mutable holder for one sort option in a list: an int sort key, two icon resource ids for
 * the normal and the checked look, a label, and a checked flag that callers flip to mark the
 * active choice. It has no logic of its own.
 */
package pdf.scanner.pdf.reader.image.scan.bean;

public class SortWayBean {

    private int sortType;

    private int sortWayIconResource;

    private int checkedSortWayIconResource;

    private String sortWayText;

    private boolean isChecked;

    public SortWayBean() {
    }

    public int getCheckedSortWayIconResource() {
        return checkedSortWayIconResource;
    }

    public int getSortType() {
        return sortType;
    }

    public int getSortWayIconResource() {
        return sortWayIconResource;
    }

    public String getSortWayText() {
        return sortWayText;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setCheckedSortWayIconResource(int checkedSortWayIconResource) {
        this.checkedSortWayIconResource = checkedSortWayIconResource;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setSortWayIconResource(int sortWayIconResource) {
        this.sortWayIconResource = sortWayIconResource;
    }

    public void setSortWayText(String sortWayText) {
        this.sortWayText = sortWayText;
    }

    /**
     * Sets only the four display fields and leaves isChecked at its default of false, so callers
     * must call setChecked to mark the active option.
     */
    public SortWayBean(int sortType, int sortWayIconResource, int checkedSortWayIconResource,  String sortWayText) {
        this.sortType = sortType;
        this.sortWayIconResource = sortWayIconResource;
        this.checkedSortWayIconResource = checkedSortWayIconResource;
        this.sortWayText = sortWayText;
    }

}
