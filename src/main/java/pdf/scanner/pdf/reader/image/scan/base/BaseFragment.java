/*
 * Base fragment that inflates getLayoutId(), binds views, pads the cl_title view for the status
 * bar and runs the subclass hooks once its view exists. onArgumentsReady fires from
 * onActivityCreated only when arguments were supplied. Permission results, and activity results
 * with request code 200, are routed to the PermissionRequester created in onViewCreated.
 */
package pdf.scanner.pdf.reader.image.scan.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.image.filter.AppUtils;

import butterknife.ButterKnife;

import java.util.Objects;

import app.image.filter.PermissionRequester;

import pdf.scanner.pdf.reader.image.scan.R;

/**
 * 基础 Fragment
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Created in onViewCreated with the host activity, and null before then.
     */
    public PermissionRequester permissionHelper;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 检查是否有参数
        if (getArguments() != null) {
            // 如果有参数，调用回调
            onArgumentsReady();
        }
    }

    // 存在参数时的回调方法
    public void onArgumentsReady() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, which supplies only layout params.
        View view = inflater.inflate(getLayoutId(), container, false);
        getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        getChildFragmentManager();
        // The host must be a BaseActivity, because padding follows its needsStatusBarPadding, so
        // fragments inside MainActivity get no padding.
        if (((BaseActivity) getActivity()).needsStatusBarPadding()) {
            View viewTitle = view.findViewById(R.id.cl_title);
            if (viewTitle != null) {
                // The height is read from AppUtils each time the view is created, not from the
                // value that BaseActivity caches.
                viewTitle.setPadding(0, AppUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
        }
        permissionHelper = new PermissionRequester(getActivity());
        // Unlike BaseActivity, fragments run initData before initViews. initListeners runs last,
        // once ButterKnife has bound the fields.
        initData();
        initViews();
        initListeners();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public void initViews() {

    }

    public void initData() {

    }

    public void initListeners() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionRequester permissionHelper = this.permissionHelper;
        // A result that arrives before onViewCreated has created the helper throws
        // NullPointerException here.
        Objects.requireNonNull(permissionHelper);
        // 重新发起之前挂起的权限请求
        if (requestCode == 200 && permissionHelper.retryOnResult) {
            permissionHelper.requestPermissions(permissionHelper.permissions, true, permissionHelper.callback);
        }
    }

}
