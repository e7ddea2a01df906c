/*
 * Orders FileBean objects by name in descending order by comparing the second name to the first;
 * non-FileBean elements throw ClassCastException.
 */
package app.image.filter;

import java.util.Comparator;

import pdf.scanner.pdf.reader.image.scan.bean.FileBean;

public class FileNameDescComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        FileBean com1 = (FileBean) o1;
        FileBean com2 = (FileBean) o2;
        return com2.getName().compareTo(com1.getName());
    }
}
