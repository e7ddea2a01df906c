/*
 * Lombok @Data generates accessors, equals, hashCode and toString for the image id and two texts.
 */
package pdf.scanner.pdf.reader.image.scan.bean;

import lombok.Data;

/**
 * @Description: 尝试功能时显示的消息
 */
@Data
public class TryNowInfoBean {
    private int imageSourceId;

    private String tryNowDesc;

    private String tryNowIntroduction;
}
