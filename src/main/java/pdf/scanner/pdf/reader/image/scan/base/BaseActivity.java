/*
 * Base for the app's activities. onCreate locks portrait, preloads ad units for the activity's
 * tier, inflates getLayoutId(), binds views, applies status-bar flags and title padding, then runs
 * the subclass hooks and pushes the activity onto a shared stack. Ad preloading runs only for
 * classes not listed in AdConfig.adClasses: tier "at" initializes the AdManager settings, and tier
 * "lt" reloads the units of this activity and of its related classes from AdUnitRegistry.
 * Returning -1 from getLayoutId skips the content view, status-bar setup and the
 * PermissionRequester. Touch dispatch hides the keyboard in SearchActivity, and permission results
 * are routed back to the PermissionRequester.
 */
package pdf.scanner.pdf.reader.image.scan.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import app.image.filter.AppUtils;
import lib.kit.android.core.ads.AdUnit;
import lib.kit.android.core.ads.AdUnitRegistry;
import ads.interstitial.loader.AdConfig;
import ads.interstitial.loader.SingletonHolder;
import lib.kit.android.core.touch.TouchListener;
import lib.kit.android.core.statusbar.WindowAttachListener;
import lib.kit.android.core.statusbar.StatusBarUtils;

import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Stack;

import app.listeners.ActivityStackManager;
import app.dialog.FileRepository;
import app.image.filter.PermissionRequester;

import ads.interstitial.AdManager;

import pdf.scanner.pdf.reader.image.scan.MainActivity;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.SearchActivity;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * A single TouchListener instance is shared by every view passed to setTouchListeners.
     */
    public TouchListener touchListener = new TouchListener();

    /**
     * Created in onCreate for every activity, including those whose getLayoutId() returns -1.
     */
    public FileRepository loadingDialog;

    /**
     * Stays null when getLayoutId() returns -1.
     */
    public PermissionRequester permissionHelper;

    /**
     * Dismisses only while the dialog is showing, and depends on loadingDialog having been created
     * in onCreate.
     */
    public void dismissLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setTouchListeners(View... views) {
        for (View view : views) {
            view.setOnTouchListener(touchListener);
        }
    }

    public <T> void startActivityOf(Class<T> activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    /**
     * extras is merged into the Intent with putExtras before the activity starts.
     */
    public <T> void startActivityWithExtras(Class<T> activityClass, Bundle extras) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In SearchActivity an ACTION_DOWN first checks whether the keyboard should close and then
        // goes through normal dispatch. Other actions go to the window, and fall back to
        // onTouchEvent only when no view consumed them.
        if (this instanceof SearchActivity) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                //获取当前得到焦点的View
                View v = getCurrentFocus();
                boolean ret = false;
                if (v != null && (v instanceof EditText)) {
                    // The bounds come from window coordinates. For example, an EditText at
                    // (40,200) sized 600x120 spans x 40..640 and y 200..320, so a tap at y 400 is
                    // outside and the keyboard hides. Because the comparisons are strict, a tap
                    // exactly on an edge also counts as outside.
                    int[] l = {0, 0};
                    v.getLocationInWindow(l);
                    int left = l[0],
                            top = l[1],
                            bottom = top + v.getHeight(),
                            right = left + v.getWidth();
                    ret = !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
                }
                if (ret) {
                    //收起键盘
                    InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (mInputMethodManager != null) {
                        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
            Window window = this.getWindow();
            if (window.superDispatchTouchEvent(ev)) {
                return true;
            }
        } else {
            // onTouchEvent sees each touch once, also those a view consumed (PhotoCropActivity
            // pages on a fling over its PolygonCropView).
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // onUserInteraction is called here because this branch bypasses
                // super.dispatchTouchEvent, which is what normally calls it on ACTION_DOWN.
                onUserInteraction();
            }
            boolean handled = getWindow().superDispatchTouchEvent(ev);
            // onTouchEvent is evaluated first so that it runs even after a view has handled the
            // event, and the method returns true if either one handled it.
            return this.onTouchEvent(ev) || handled;
        }
        return this.onTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper exists only when getLayoutId() is not -1, so otherwise nothing is re-requested.
        PermissionRequester permissionHelper = this.permissionHelper;
        // 重新发起之前挂起的权限请求
        if (requestCode == 200 && permissionHelper != null && permissionHelper.retryOnResult) {
            // The stored permissions and callback are sent again with the boolean argument true.
            permissionHelper.requestPermissions(permissionHelper.permissions, true, permissionHelper.callback);
        }
    }


    /**
     * Layout resource to inflate, or -1 to skip setContentView, view binding, status-bar handling
     * and creation of the permission helper.
     */
    public abstract int getLayoutId();

    /**
     * Called just before setContentView, and only when a layout is set.
     */
    public void beforeSetContent() {

    }

    public void init() {

    }

    public void onPreInit() {

    }

    public void onPostInit() {

    }

    public void initViews() {

    }

    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate, so no layout is inflated in another
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        SingletonHolder.getInstance();
        Class activityClass = getClass();
        AdConfig adConfig = AdConfig.getInstance();
        Objects.requireNonNull(adConfig);
        if (!adConfig.adClasses.contains(activityClass)) {
            // getTier is read with the application context, and tiers other than "at" and "lt"
            // trigger nothing here.
            String str = adConfig.getTier(getApplicationContext());
            switch (str) {
                case "at":
                    AdManager.getInstance();
                    AdManager.settings.initialize(getApplicationContext());
                    break;
                case "lt":
                    AdUnitRegistry adUnitRegistry = AdUnitRegistry.getInstance();
                    Objects.requireNonNull(adUnitRegistry);
                    // The activity is reached through weak references. Units come from unitMap for
                    // this class, plus each class that relatedMap lists for it, and related
                    // classes absent from unitMap are skipped.
                    WeakReference weakReference = new WeakReference(this);
                    if (weakReference.get() != null) {
                        Activity activity = (Activity) weakReference.get();
                        WeakReference activityReference = new WeakReference(activity);
                        ArrayList<AdUnit> adUnits = new ArrayList<>();
                        if (activityReference.get() != null) {
                            Class currentClass = ((Activity) activityReference.get()).getClass();
                            if (adUnitRegistry.unitMap.containsKey(currentClass)) {
                                adUnits.addAll(adUnitRegistry.unitMap.get(currentClass));
                                for (Class adClass : adUnitRegistry.relatedMap.get(currentClass)) {
                                    if (adUnitRegistry.unitMap.containsKey(adClass)) {
                                        adUnits.addAll(adUnitRegistry.unitMap.get(adClass));
                                    }
                                }
                            }
                        }
                        // Units that are already loaded are reset to load state -1 before the
                        // whole list is passed to loadUnits.
                        for (AdUnit adUnit : adUnits) {
                            if (adUnit.isLoaded()) {
                                adUnit.setLoadState(-1);
                            }
                        }
                        adUnitRegistry.loadUnits((Context) weakReference.get(), adUnits);
                    }
                    break;
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        loadingDialog = new FileRepository(this);
        if (getLayoutId() != -1) {
            beforeSetContent();
            setContentView(getLayoutId());
            ButterKnife.bind(this, getWindow().getDecorView());
            // needsStatusBarPadding is false only for MainActivity, which skips all of the
            // status-bar handling below.
            if (needsStatusBarPadding()) {
                Window window = getWindow();
                int sdkInt = Build.VERSION.SDK_INT;
                // Devices whose brand contains "essential" below SDK 26 skip these window flag
                // changes but still reach setupStatusBar and the title padding.
                if (!(StatusBarUtils.deviceBrand.contains("essential") && sdkInt < 26)) {
                    // On SDK 28 and above, the cutout mode is applied now if the decor view is
                    // attached, and otherwise by a WindowAttachListener once it attaches.
                    if (sdkInt >= 28) {
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            if (ViewCompat.isAttachedToWindow(decorView)) {
                                StatusBarUtils.applyCutoutMode(window, decorView);
                            } else {
                                decorView.addOnAttachStateChangeListener(new WindowAttachListener(window));
                            }
                        }
                    }
                    // On SDK 23 and above, a model not containing "zuk z1" that needs no shade
                    // gets status bar color 0, and every other case on this path gets 1073741824.
                    // Devices with a large status bar, or with a non-empty romVersion below SDK
                    // 23, only get setFlags.
                    if (!StatusBarUtils.hasLargeStatusBar() && (TextUtils.isEmpty(StatusBarUtils.romVersion) || sdkInt >= 23)) {
                        window.getDecorView().setSystemUiVisibility(1280);
                        if (sdkInt >= 23) {
                            String model = Build.MODEL;
                            if ((model == null || !model.toLowerCase().contains("zuk z1")) && !StatusBarUtils.needsStatusBarShade()) {
                                window.clearFlags(67108864);
                                window.addFlags(Integer.MIN_VALUE);
                                window.setStatusBarColor(0);
                            } else {
                                window.clearFlags(67108864);
                                window.addFlags(Integer.MIN_VALUE);
                                window.setStatusBarColor(1073741824);
                            }
                        } else {
                            window.clearFlags(67108864);
                            window.addFlags(Integer.MIN_VALUE);
                            window.setStatusBarColor(1073741824);
                        }
                    } else {
                        window.setFlags(67108864, 67108864);
                    }
                }
                StatusBarUtils.setupStatusBar(this);
                // Title padding applies only when AppUtils reports a height other than -1 and the
                // layout contains R.id.cl_title.
                if (AppUtils.getStatusBarHeight(this) != -1 && findViewById(R.id.cl_title) != null) {
                    View viewTitle = findViewById(R.id.cl_title);
                    if (viewTitle != null) {
                        // The height is computed only while StatusBarUtils.statusBarHeight is
                        // still -1, and the result is cached there for later activities.
                        if (StatusBarUtils.statusBarHeight == -1) {
                            // 通过系统内部资源读取状态栏高度
                            Object dimenInstance = null;
                            Field field = null;
                            try {
                                // The dimension id is read by reflection from the internal R$dimen
                                // class, preferring status_bar_height_large on devices with a
                                // large status bar. Any failure leaves the field or the instance
                                // null, which skips the lookup.
                                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                                dimenInstance = dimenClass.newInstance();
                                if (StatusBarUtils.hasLargeStatusBar()) {
                                    try {
                                        field = dimenClass.getField("status_bar_height_large");
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (field == null) {
                                    field = dimenClass.getField("status_bar_height");
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (field != null && dimenInstance != null) {
                                try {
                                    int parseInt = Integer.parseInt(field.get(dimenInstance).toString());
                                    StatusBarUtils.statusBarHeight = getResources().getDimensionPixelSize(parseInt);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                            boolean isTablet;
                            if (StatusBarUtils.tabletChecked) {
                                isTablet = StatusBarUtils.isTablet;
                            } else {
                                // The result is cached after the first check. The low four bits of
                                // screenLayout at 3 or more count as a tablet.
                                isTablet = (getResources().getConfiguration().screenLayout & 0xf) >= 3;
                                StatusBarUtils.isTablet = isTablet;
                                StatusBarUtils.tabletChecked = true;
                            }
                            // Tablets whose height exceeds dpToPx(25) get 0 padding. A height of 0
                            // or less falls back to 25 dp, so for example density 2.0 gives
                            // (int)(2.0*25+0.5) = 50 px.
                            if (isTablet && StatusBarUtils.statusBarHeight > StatusBarUtils.dpToPx(this, 25)) {
                                StatusBarUtils.statusBarHeight = 0;
                            } else if (StatusBarUtils.statusBarHeight <= 0) {
                                // 获取不到状态栏高度时使用默认值
                                float density = StatusBarUtils.density;
                                if (density == -1.0F) {
                                    StatusBarUtils.statusBarHeight = StatusBarUtils.dpToPx(this, 25);
                                } else {
                                    StatusBarUtils.statusBarHeight = (int) (density * 25.0F + 0.5F);
                                }
                            }
                        }
                        viewTitle.setPadding(0, StatusBarUtils.statusBarHeight, 0, 0);
                    }
                }
            }
            // Created only on the layout path, so onRequestPermissionsResult depends on
            // getLayoutId() not returning -1.
            permissionHelper = new PermissionRequester(this);
        }
        // The hooks run in the order onPreInit, init, onPostInit, initViews, initData, whether or
        // not a layout was set.
        onPreInit();
        init();
        onPostInit();
        initViews();
        initData();
        // Creates the ActivityStackManager singleton with a double check. The stack is recreated
        // if it is null even when the instance already exists, then this activity is pushed onto
        // it.
        if (ActivityStackManager.instance == null) {
            synchronized (ActivityStackManager.class) {
                if (ActivityStackManager.instance == null) {
                    ActivityStackManager.instance = new ActivityStackManager();
                    ActivityStackManager.activityStack = new Stack<>();
                }
            }
        }
        Objects.requireNonNull(ActivityStackManager.instance);
        if (ActivityStackManager.activityStack == null) {
            ActivityStackManager.activityStack = new Stack<>();
        }
        ActivityStackManager.activityStack.add(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the request code and permissions to the helper, which resumes whatever request
        // it has pending.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions);
    }

    /**
     * The default excludes only MainActivity, and BaseFragment reads this value from its host
     * activity too.
     */
    public boolean needsStatusBarPadding() {
        return !(this instanceof pdf.scanner.pdf.reader.image.scan.MainActivity);
    }

}
