// Replaces com.lxj.xpopup.core.BasePopupView of the XPopup library (not served here): a popup that
// inflates its layout (getImplLayoutId) into a full-screen layer added over the activity's content
// view, calls the onCreate/onShow/onDismiss hooks, and dismisses on back, outside tap or dismiss().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.util.KeyboardUtils;
import com.lxj.xpopup.util.XPopupUtils;

public abstract class BasePopupView extends FrameLayout {
    /** Values of popupStatus. */
    public static final int STATUS_SHOW = 1;
    public static final int STATUS_SHOWING = 2;
    public static final int STATUS_DISMISS = 3;
    public static final int STATUS_DISMISSING = 4;

    public PopupInfo popupInfo;
    public int popupStatus = STATUS_DISMISS;
    /** Always null: this stand-in shows popups in the activity's content view, not in a dialog. */
    public Dialog dialog;
    /** Attaches and shows the popup; the callers post it to the activity content view. */
    public final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            attachAndShow();
        }
    };

    protected View contentView;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    /** The layout shown in the popup; 0 shows no layout. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the popup content sits in the full-screen layer. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    /** Called once, after the layout was inflated. */
    protected void onCreate() {
    }

    /** Called each time the popup has been shown. */
    protected void onShow() {
    }

    /** Called each time the popup has been dismissed. */
    protected void onDismiss() {
    }

    public ViewGroup getActivityContentView() {
        Activity activity = XPopupUtils.context2Activity(this);
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private void attachAndShow() {
        ViewGroup parent = getActivityContentView();
        if (parent == null) {
            popupStatus = STATUS_DISMISS;
            return;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                contentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
                if (lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
                    lp.gravity = getPopupGravity();
                }
                addView(contentView, lp);
            }
            onCreate();
        }
        if (getParent() != parent) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            parent.addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setBackgroundColor(popupInfo.hasShadowBg == Boolean.FALSE ? 0 : 0x7F000000);
        bringToFront();
        popupStatus = STATUS_SHOW;
        requestFocus();
        onShow();
        if (Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) {
            EditText field = firstEditText(this);
            if (field != null) {
                KeyboardUtils.showSoftInput(field);
            }
        }
    }

    public void dismiss() {
        if (popupStatus == STATUS_DISMISS || popupStatus == STATUS_DISMISSING) {
            return;
        }
        popupStatus = STATUS_DISMISSING;
        View focus = findFocus();
        KeyboardUtils.hideSoftInput(focus != null ? focus : this);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        popupStatus = STATUS_DISMISS;
        onDismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && popupStatus == STATUS_SHOW) {
            if (event.getAction() == KeyEvent.ACTION_UP
                    && (popupInfo == null || popupInfo.isDismissOnBackPressed != Boolean.FALSE)) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not taken by the popup content land here: they never reach the activity below.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !insideContent(event)
                && (popupInfo == null || popupInfo.isDismissOnTouchOutside != Boolean.FALSE)) {
            dismiss();
        }
        return true;
    }

    private boolean insideContent(MotionEvent event) {
        if (contentView == null) {
            return false;
        }
        Rect bounds = new Rect();
        contentView.getHitRect(bounds);
        return bounds.contains((int) event.getX(), (int) event.getY());
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
