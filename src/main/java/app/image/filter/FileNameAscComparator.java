/*
 * Orders FileBean objects by name in ascending, case-sensitive String.compareTo order;
 * non-FileBean elements throw ClassCastException.
 */
package app.image.filter;

import java.util.Comparator;

import pdf.scanner.pdf.reader.image.scan.bean.FileBean;

public class FileNameAscComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        FileBean com1 = (FileBean) o1;
        FileBean com2 = (FileBean) o2;
        return com1.getName().compareTo(com2.getName());
    }
}
