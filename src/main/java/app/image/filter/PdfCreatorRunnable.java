/*
 * Runnable form of the export task: it runs createPdf for one creator on whichever thread executes
 * it.
 */
package app.image.filter;

public class PdfCreatorRunnable implements Runnable {

    public final PdfCreator creator;

    public PdfCreatorRunnable(PdfCreator creator) {
        this.creator = creator;
    }

    @Override
    public void run() {
        PdfCreator.createPdf(this.creator);
    }
}
