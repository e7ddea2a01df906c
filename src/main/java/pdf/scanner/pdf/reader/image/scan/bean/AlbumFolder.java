package pdf.scanner.pdf.reader.image.scan.bean;

import java.util.ArrayList;

/**
 * A gallery bucket (or the "All" pseudo folder) and the pictures in it.
 */
public class AlbumFolder {
    private String name;
    private boolean checked;
    private final ArrayList<AlbumFile> albumFiles = new ArrayList<>();

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<AlbumFile> getAlbumFiles() {
        return albumFiles;
    }

    public void addAlbumFile(AlbumFile albumFile) {
        albumFiles.add(albumFile);
    }
}
