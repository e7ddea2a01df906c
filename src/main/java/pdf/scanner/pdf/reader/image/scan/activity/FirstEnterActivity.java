/*
 * Shows the activity_first_enter layout through BaseActivity and adds no behavior of its own.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;

public class FirstEnterActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_first_enter;
    }
}
