/*
 * Holds one folder option: type code, color and type resource ids, name and checked state. The
 * three-argument constructor leaves folderName null and isChecked false until set.
 */
package pdf.scanner.pdf.reader.image.scan.bean;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Setter
@Getter
public class FolderBean {
    private String folderName;

    private int folderType;

    private int folderColorResource;

    private int folderTypeResource;

    private boolean isChecked;

    public FolderBean(int folderType, int folderColorResource, int folderTypeResource) {
        this.folderType = folderType;
        this.folderColorResource = folderColorResource;
        this.folderTypeResource = folderTypeResource;
    }
}
