/*
 * A 280 by 171 dp dialog, with its cancelable flag cleared, that offers a watch action and a close
 * icon. Watch dismisses the dialog and then calls onWatch, but only when a listener is set. Close
 * always dismisses.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.dialog.anim.AnimatedDialogHolder;
import app.image.filter.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import pdf.scanner.pdf.reader.image.scan.R;

public class RewardDialog extends AnimatedDialogHolder {

    @BindView(R.id.tv_reward_dialog_content) public TextView tvContent;

    public OnRewardListener listener;

    public RewardDialog(Context context) {
        super(context, AppUtils.dpToPx(280), AppUtils.dpToPx(171));
        dialog.cancelable = false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_reward;

    }

    @Override
    public void initViews(View view) {

    }

    @OnClick({R.id.rl_reward_dialog_watch, R.id.iv_reward_dialog_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_reward_dialog_watch:
                // With no listener, watch does nothing and the dialog stays open, which is unlike
                // close.
                if (listener == null) return;
                dialog.dismiss();
                listener.onWatch();
                break;
            case R.id.iv_reward_dialog_close:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }


    public interface OnRewardListener {
        void onWatch();
    }
}
