/*
 * Carries one document or folder entry between screens: display text, paths, selection and move
 * flags, and per-document watermark, password and quality settings. Lombok generates accessors,
 * equals, hashCode and toString over every field, and Serializable lets the whole object, nested
 * fileList included, be serialized.
 */
package pdf.scanner.pdf.reader.image.scan.bean;

import android.graphics.Color;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class FileBean implements Serializable {

    private int viewType;
    private int folderType;

    private int folderColorResource;
    private int folderTypeResource;

    private int fileCount;
    private int pageCount;

    private String fileLength;

    private String createTime;
    private String showCreateTime;

    private String name;

    private String filePath;
    private String pdfFirstImagePath;

    private String parentPath;

    private String parentName;

    private List<Integer> parentIndexArray;
    private List<Integer> indexArray;

    /**
     * Child entries; equals, hashCode and toString recurse into them.
     */
    private List<FileBean> fileList;

    private String keyWord;

    /**
     * Lombok drops the is prefix on boolean accessors, giving isMultipleSelectChecked() and
     * setMultipleSelectChecked().
     */
    private boolean isMultipleSelectChecked;

    private boolean isDelete;

    private boolean isMoveTarget;

    private boolean isSingleSide;

    private boolean haveRemoveWatermark;

    private boolean isDoubleSide;

    private boolean isPassport;

    private int watermarkTextColor = Color.WHITE;

    private int watermarkTextColorProgress = 50;

    private String watermarkText;

    private int watermarkSize = -1;

    private float watermarkSizeProgress = 50f;

    private String watermarkSelectColor = "";

    private String password;

    private int pdfQuality;
}
