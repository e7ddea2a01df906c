package pdf.scanner.pdf.reader.image.scan.bean.event;

/**
 * Posted when a watermark has been added or changed, so the preview rebuilds its PDF.
 */
public class EventAddWatermark {
}
