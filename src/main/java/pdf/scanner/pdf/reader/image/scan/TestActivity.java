/*
 * A test screen that starts a RippleView wave from a point derived from its button's size when
 * that button is clicked.
 */
package pdf.scanner.pdf.reader.image.scan;

import android.view.View;
import android.widget.Button;

import app.image.filter.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.views.RippleView;

public class TestActivity extends BaseActivity {


    @BindView(R.id.rippleView)
    public RippleView mRippleView;
    @BindView(R.id.btn)
    public Button mBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }


    @OnClick(R.id.btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // The wave point is half the button's size plus fixed dp offsets of 20 down and
                // 100 right. For example, a 200 x 100 px button whose offsets convert to 40 and
                // 200 px gives x = 100 + 200 = 300 and y = 50 + 40 = 90, followed by a 3000 ms
                // wave.
                int width = mBtn.getWidth();
                int height = mBtn.getHeight();

                int paddingTop = AppUtils.dpToPxUnchecked(TestActivity.this, 20);
                int positionY = height / 2 + paddingTop;

                int paddingRight = AppUtils.dpToPxUnchecked(TestActivity.this, 100);
                int positionX = width / 2 + paddingRight;

                mRippleView.setWaveSpace(positionX, positionY);
                mRippleView.startWaveAnimation(3000);
                break;
        }
    }
}
