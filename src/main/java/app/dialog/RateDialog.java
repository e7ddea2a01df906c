package app.dialog;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.Toast;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.PdfProjectActivity;

/**
 * 评分对话框: five stars and "no thanks". It is asked once per place: whichever answer the user
 * gives turns off the preference its caller checks before building it
 * ("save_is_show_project_rating_dialog" on the project screen, "save_is_show_main_rating_dialog"
 * elsewhere). Four or five stars open the app's store page; fewer stars only thank the user.
 * The listener hears the answer after the dialog has closed.
 */
public class RateDialog extends Dialog implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {
    public static final String KEY_MAIN = "save_is_show_main_rating_dialog";
    public static final String KEY_PROJECT = "save_is_show_project_rating_dialog";

    public final Activity activity;
    public OnRatingListener ratingListener;
    /** The preference turned off once the user has answered. */
    public final String prefKey;

    public RateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        this.prefKey = activity instanceof PdfProjectActivity ? KEY_PROJECT : KEY_MAIN;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate);
        RatingBar stars = findViewById(R.id.rb_rate_stars);
        stars.setOnRatingBarChangeListener(this);
        findViewById(R.id.tv_rate_no_thanks).setOnClickListener(this);
        // Only an answer closes it.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    /** Shows the dialog unless it is already up or its screen is closing. */
    public void showIfHidden() {
        if (!isShowing() && !activity.isFinishing()) {
            show();
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (!fromUser || rating < 1) {
            return;
        }
        int star = Math.round(rating);
        answered();
        if (star > 3) {
            openStorePage();
        } else {
            Toast.makeText(activity, R.string.rate_dialog_thanks, Toast.LENGTH_SHORT).show();
        }
        if (ratingListener != null) {
            ratingListener.onStarSelected(star);
        }
    }

    @Override
    public void onClick(View v) {
        answered();
        if (ratingListener != null) {
            ratingListener.onNoThanks();
        }
    }

    private void answered() {
        AppUtils.putPrefBoolean(activity, prefKey, false);
        dismiss();
    }

    private void openStorePage() {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
                // No store and no browser: nothing to open.
            }
        }
    }

    public interface OnRatingListener {
        /** The user picked 1 to 5 stars. */
        void onStarSelected(int star);

        /** The user declined to rate; by default the same as onCancelled. */
        default void onNoThanks() {
            onCancelled();
        }

        default void onCancelled() {
        }
    }
}
