/*
 * Carries no data; only its type can tell a receiver anything.
 */
package pdf.scanner.pdf.reader.image.scan.bean.event;

import lombok.Data;

@Data
public class EventGetAllFile {
}
