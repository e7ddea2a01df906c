/*
 * Carries a single password string; Lombok @Data supplies its accessors.
 */
package pdf.scanner.pdf.reader.image.scan.bean.event;

import lombok.Data;

/**
 * @Description: 更换PDF密码
 */
@Data
public class EventPasswordChanged {
    private String password;
}
