/*
 * Sorts FileBean items oldest first by comparing their create times; a non-FileBean argument
 * throws ClassCastException at the casts.
 */
package app.image.filter;

import java.util.Comparator;

import pdf.scanner.pdf.reader.image.scan.bean.FileBean;

public class CreateTimeAscComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        FileBean f1 = (FileBean) o1;
        FileBean f2 = (FileBean) o2;
        return f1.getCreateTime().compareTo(f2.getCreateTime());
    }
}
