/*
 * start runs createPdf on an executor thread. createPdf builds outputPath from name, quality label
 * and saveType, optionally prepares a watermark image, and writes one A4 page per image path. When
 * password is set it then writes an encrypted copy, and it reports progress and the final path
 * through listener. Listener and password are read on that thread while it runs. renderPdfToImages
 * works the other way: it renders each page of a PDF file to a JPEG, and the static running flag
 * can stop it.
 */
package app.image.filter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import app.pdfrender.PageRenderer;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.PdfReader;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pdf.scanner.pdf.reader.image.scan.R;

/* Builds a PDF from a list of image files on a background thread. */
public class PdfCreator {

    // Set to false to abort renderPdfToImages.
    public static volatile boolean running = false;

    /**
     * Source of string resources, the external files folders and the loaded page bitmaps.
     */
    public Context context;

    /**
     * Checked before every progress and finish call, so setting it to null mid-export silences the
     * rest of that export.
     */
    public PdfExportListener listener;

    /**
     * Base of the output file name, written as name(quality label).pdf.
     */
    public String name;

    public List<String> imagePaths;

    /**
     * Set by createPdf and null after a write failure; the listener receives it as the finished
     * path.
     */
    public String outputPath;
    public boolean showWatermark = false;
    public int saveType = 0;
    /**
     * When non-empty, an encrypted copy is written under Projects/EncryptSharePDF and its path is
     * reported instead of outputPath.
     */
    public String password;

    /**
     * Built once per createPdf, positioned absolutely, and added to every page when showWatermark
     * is set.
     */
    public com.lowagie.text.Image watermarkImage;

    /**
     * Picks both the file-name label and the JPEG quality of each page: 0 gives 30, 1 gives 70,
     * and 2 or anything else gives 100.
     */
    public int quality = 0;

    /**
     * Created lazily by start as a cached pool and reused by later starts of the same creator.
     */
    public ExecutorService executor;

    /**
     * onProgress receives 0..100 after each page, reaching 100 after the last page; onFinished
     * receives null as the path on failure.
     */
    public interface PdfExportListener {
        void onFinished(boolean watermarked, String path);

        void onProgress(int i);
    }

    /**
     * pageWidth and pageHeight (A4 in points at every caller) are not stored. quality is 0..3,
     * showWatermark adds the watermark, saveType picks the folder: 1 or 2 use Projects/SharePDF,
     * anything else Projects/PDF.
     */
    public PdfCreator(Context context, String name, List<String> imagePaths, int pageWidth, int pageHeight, int quality, boolean showWatermark, int saveType) {
        this.context = context;
        this.name = name;
        this.imagePaths = imagePaths;
        this.quality = quality;
        this.showWatermark = showWatermark;
        this.saveType = saveType;
    }

    /**
     * Runs synchronously on the calling thread; start and PdfCreatorRunnable both call it off the
     * main thread.
     */
    public static void createPdf(PdfCreator creator) {
        Resources resources = creator.context.getResources();
        // The low label is the default, so a quality outside 0..3 still yields a file name with
        // the low label.
        String string = resources.getString(R.string.low);
        int i = creator.quality;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        string = resources.getString(R.string.max_quality_text);
                    }
                } else {
                    string = resources.getString(R.string.high);
                }
            } else {
                string = resources.getString(R.string.medium);
            }
        } else {
            string = resources.getString(R.string.low);
        }
        // Example: name "Scan" with quality 1 gives Projects/PDF/Scan(<medium label>).pdf under
        // the app's external files folder.
        creator.outputPath = new StringBuilder().append(creator.context.getExternalFilesDir("Projects/PDF").getPath()).append("/")
                .append(creator.name).append("(").append(string).append(").pdf").toString();
        // saveType 1 and 2 produce the same SharePDF path; any other value keeps the PDF folder.
        int i2 = creator.saveType;
        if (i2 == 1) {
            creator.outputPath = new StringBuilder().append(creator.context.getExternalFilesDir("Projects/SharePDF").getPath()).append("/")
                    .append(creator.name).append("(").append(string).append(").pdf").toString();
        } else if (i2 == 2) {
            creator.outputPath = new StringBuilder().append(creator.context.getExternalFilesDir("Projects/SharePDF").getPath()).append("/")
                    .append(creator.name).append("(").append(string).append(").pdf").toString();
        }
        File file = new File(creator.outputPath);
        // Creates the target folder on the first export into it.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Any failure while preparing the watermark is only printed, and the export continues.
        if (creator.showWatermark) {
            try {
                Bitmap decodeResource = BitmapFactory.decodeResource(creator.context.getResources(), pdf.scanner.pdf.reader.image.scan.R.drawable.icon_watermark_pdf);
                com.lowagie.text.Rectangle pageSize = com.lowagie.text.PageSize.A4;
                // A4 is 595×842 points, so the watermark box is 595×0.418 → 248 points wide and
                // 842×0.037 → 31 points high.
                int q = (int) (((float) pageSize.getWidth()) * 0.418f);
                int m = (int) (((float) pageSize.getHeight()) * 0.037f);
                // Separate x and y factors: a 600×60 pixel bitmap gives 248/600 ≈ 0.413 and 31/60
                // ≈ 0.517.
                float width = (((float) q) * 1.0f) / ((float) decodeResource.getWidth());
                float height = (((float) m) * 1.0f) / ((float) decodeResource.getHeight());
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The PNG round-trip turns the Bitmap into bytes the PDF library can read and
                // keeps its transparency.
                decodeResource.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                creator.watermarkImage = com.lowagie.text.Image.getInstance(byteArrayOutputStream.toByteArray());
                byteArrayOutputStream.close();
                byteArrayOutputStream.flush();
                AppUtils.recycle(decodeResource);
                // Independent percentages stretch the bitmap to exactly 248×31 points, whatever
                // its own aspect ratio.
                creator.watermarkImage.scalePercent(width * 100.0f, height * 100.0f);
                // Place the watermark near the bottom right corner of the page.
                int q2 = (int) (((float) pageSize.getWidth()) * 0.128f);
                // Worked on A4 with a 248×31 mark: q2 = 76 and m2 = (842 − 31) − 20 = 791, so q3 =
                // 595 − 248 − 76 = 271 and m3 = 842 − 31 − 791 = 20. The mark therefore sits 76
                // points from the right edge and 20 points above the bottom.
                int m2 = ((int) (((float) pageSize.getHeight()) - (((float) m) * 1.0f))) - ((int) (((float) pageSize.getHeight()) * 0.024f));
                float q3 = (((float) pageSize.getWidth()) - creator.watermarkImage.getScaledWidth()) - ((float) q2);
                float m3 = (((float) pageSize.getHeight()) - creator.watermarkImage.getScaledHeight()) - ((float) m2);
                com.lowagie.text.Image watermark = creator.watermarkImage;
                watermark.setAbsolutePosition(q3, m3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Zero margins, so absolute positions are measured from the page's bottom-left corner.
        com.lowagie.text.Document document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4, 0.0f, 0.0f, 0.0f, 0.0f);
        try {
            PdfWriter.getInstance(document, new FileOutputStream(creator.outputPath));
            document.open();
            // One page per path, in list order, with a progress report after each page.
            for (int i3 = 0; i3 < creator.imagePaths.size(); i3++) {
                ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                Bitmap loadBitmap = AppUtils.loadBitmap(creator.context, creator.imagePaths.get(i3));
                loadBitmap.getWidth();
                loadBitmap.getHeight();
                // The JPEG quality here decides the page's size inside the PDF; the bitmap is
                // recycled right after encoding.
                int i4 = creator.quality;
                if (i4 == 0) {
                    loadBitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream2);
                } else if (i4 == 1) {
                    loadBitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream2);
                } else if (i4 == 2) {
                    loadBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream2);
                } else {
                    loadBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream2);
                }
                com.lowagie.text.Image image = com.lowagie.text.Image.getInstance(byteArrayOutputStream2.toByteArray());
                byteArrayOutputStream2.close();
                byteArrayOutputStream2.flush();
                AppUtils.recycle(loadBitmap);
                com.lowagie.text.Rectangle pageSize2 = com.lowagie.text.PageSize.A4;
                // scaleToFit keeps the aspect ratio and fits the image within 595×842 points.
                image.scaleToFit(pageSize2.getWidth(), pageSize2.getHeight());
                // Center the scaled image on the page.
                float q4 = (((float) pageSize2.getWidth()) - image.getScaledWidth()) / 2.0f;
                // Example: an image scaled to 595×400 is placed at x = 0, y = (842 − 400)/2 = 221.
                float m4 = (((float) pageSize2.getHeight()) - image.getScaledHeight()) / 2.0f;
                image.setAbsolutePosition(q4, m4);
                document.add(image);
                // The same watermark instance is added on every page at the same absolute
                // position.
                if (creator.showWatermark) {
                    document.add(creator.watermarkImage);
                }
                document.newPage();
                if (creator.listener != null) {
                    // Example: with 4 images, the second page (i3 = 1) reports 2/4 × 100 = 50.
                    creator.listener.onProgress((int) (((((float) i3) + 1.0f) / 1.0f) / ((float) creator.imagePaths.size()) * 100.0f));
                }
            }
        } catch (Exception e2) {
            // A page that cannot be read or an output that cannot be written is reported as no
            // path, as a failed encryption is.
            e2.printStackTrace();
            // A null path also skips the encryption step below.
            creator.outputPath = null;
        } catch (Throwable th) {
            try {
                document.close();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            throw th;
        }
        try {
            document.close();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // Encryption is attempted only for a non-empty password and a successfully written PDF.
        if (!TextUtils.isEmpty(creator.password) && creator.outputPath != null) {
            try {
                PdfReader reader = new PdfReader(creator.outputPath);
                String str3 = creator.outputPath;
                // The substring keeps its leading "/", so appending it to the folder path yields
                // folder/name(label).pdf.
                String substring = str3.substring(str3.lastIndexOf("/"));
                StringBuilder sb = new StringBuilder();
                sb.append(creator.context.getExternalFilesDir("Projects/EncryptSharePDF").getPath());
                sb.append(substring);
                String encryptedPath = sb.toString();
                PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(encryptedPath));
                // The same bytes serve as both user and owner password. The unencrypted file
                // remains at outputPath.
                stamper.setEncryption(creator.password.getBytes(), creator.password.getBytes(), 512, true);
                stamper.close();
                PdfExportListener listener = creator.listener;
                if (listener != null) {
                    listener.onFinished(creator.showWatermark, encryptedPath);
                }
            } catch (Exception e5) {
                // If encryption fails, onFinished is called with no path.
                e5.printStackTrace();
                if (creator.listener != null) {
                    creator.listener.onFinished(creator.showWatermark, null);
                }
            }
        } else {
            // Reached without a password or after a failed write, in which case the path is null.
            PdfExportListener listener = creator.listener;
            if (listener != null) {
                listener.onFinished(creator.showWatermark, creator.outputPath);
            }
        }
    }

    /**
     * Returns the JPEG paths in page order. running is set true on entry, so a stop made before
     * the call has no effect. Clearing running mid-run makes the next page return an empty list
     * and leaves the files already written on disk. An IOException returns the paths written so
     * far.
     */
    public static ArrayList<String> renderPdfToImages(Context context, File file) {
        ArrayList<String> arrayList = new ArrayList<>();
        running = true;
        PageRenderer pdfRenderer = null;
        PageRenderer.Page openPage = null;
        try {
            pdfRenderer = new PageRenderer(file);
            int pageCount = pdfRenderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                if (running) {
                    openPage = pdfRenderer.openPage(i);
                    int width = openPage.getWidth();
                    int height = openPage.getHeight();
                    Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(createBitmap);
                    // -1 is opaque white; filling first keeps unpainted areas white in the JPEG,
                    // which has no alpha channel.
                    canvas.drawColor(-1);
                    canvas.drawBitmap(createBitmap, 0.0f, 0.0f, null);
                    openPage.render(createBitmap, new Rect(0, 0, width, height), null, 1);
                    // The timestamp plus page index keeps file names distinct within one call.
                    String str = AppUtils.getImageDir(context) + "/PdfImage_" + AppUtils.timestamp() + "_" + i + ".jpg";
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(str));
                    createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                    bufferedOutputStream.close();
                    AppUtils.recycle(createBitmap);
                    arrayList.add(str);
                    openPage.close();
                    openPage = null;
                } else {
                    // Thrown only to jump to the branch that returns an empty list.
                    throw new InterruptedException();
                }
            }
            pdfRenderer.close();
            pdfRenderer = null;
        } catch (IOException e) {
        } catch (InterruptedException e2) {
            return new ArrayList<>();
        } finally {
            // Closes a page or renderer left open by an exception; the normal path sets both to
            // null so they are not closed twice.
            try {
                if (openPage != null) {
                    openPage.close();
                }
            } catch (Exception e3) {
            }
            try {
                if (pdfRenderer != null) {
                    pdfRenderer.close();
                }
            } catch (Exception e4) {
            }
        }
        return arrayList;
    }

    /**
     * Each call queues one more createPdf run using the creator's current fields.
     */
    public void start() {
        if (this.executor == null) {
            this.executor = Executors.newCachedThreadPool();
        }
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                PdfCreator.createPdf(PdfCreator.this);
            }
        });
    }
}
