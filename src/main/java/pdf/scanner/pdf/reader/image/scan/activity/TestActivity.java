/*
 * Minimal BaseActivity subclass whose getLayoutId returns zero rather than a layout resource.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;

public class TestActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

}
