/*
 * Carries a single int quality value; Lombok @Data supplies its accessors.
 */
package pdf.scanner.pdf.reader.image.scan.bean.event;

import lombok.Data;

/**
 * @Description: 更改生成PDF质量
 */
@Data
public class EventQualityChanged {
    private int quality;
}
