/*
 * Binds the multi-select screen's layout to a MultipleSelectActivity. The constructor finds each
 * required view in source, casts it to the type the activity field expects and assigns it. It then
 * attaches debounced click listeners, and each one forwards to the activity's single onViewClicked
 * handler. The six clickable views are also kept in this object's public fields. It must run on
 * the UI thread after the layout has been inflated into source, because every lookup requires its
 * view to exist.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class MultipleSelectActivity_ViewBinding implements Unbinder {
    /**
     * One reference per clickable view; each is written once in the constructor and read nowhere
     * in this class.
     */
    public View shareButton;
    public View moveButton;
    public View deleteButton;
    public View movePdfCenterLayout;
    public View backButton;
    public View allSelectLayout;

    @UiThread
    public MultipleSelectActivity_ViewBinding(final MultipleSelectActivity target, View source) {
        // If the id is missing from source, the lookup fails with an error that names the quoted
        // field, and castView fails the same way when the view has another class. A layout change
        // that drops or retypes one of these views therefore breaks construction instead of
        // leaving a null field, and fields bound before the failing line stay assigned.
        target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mClEmpty = Utils.castView(Utils.findRequiredView(source, R.id.cl_empty, "field 'mClEmpty'"), R.id.cl_empty, "field 'mClEmpty'", ConstraintLayout.class);
        target.mCbAllSelect = Utils.castView(Utils.findRequiredView(source, R.id.cb_all_select, "field 'mCbAllSelect'"), R.id.cb_all_select, "field 'mCbAllSelect'", CheckBox.class);
        target.mTvSelectCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_select_count, "field 'mTvSelectCount'"), R.id.tv_select_count, "field 'mTvSelectCount'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
        target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
        shareButton = view;
        // Share, move, delete, the move-to-center layout, back and select-all all call the same
        // handler, so it can tell them apart only through the view passed in; rapid repeated taps
        // reach it only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_move, "field 'mTvMove' and method 'onViewClicked'");
        target.mTvMove = Utils.castView(view, R.id.tv_move, "field 'mTvMove'", TextView.class);
        moveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
        target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        deleteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_move_pdf_center, "field 'rlMovePDFCenter' and method 'onViewClicked'");
        target.rlMovePDFCenter = Utils.castView(view, R.id.rl_move_pdf_center, "field 'rlMovePDFCenter'", RelativeLayout.class);
        movePdfCenterLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clOptionFile = Utils.castView(Utils.findRequiredView(source, R.id.cl_option_file, "field 'clOptionFile'"), R.id.cl_option_file, "field 'clOptionFile'", ConstraintLayout.class);
        // Back and select-all are bound only for clicks: the activity gets no field for them, and
        // this object's fields hold the only stored reference.
        View iv_back = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.backButton = iv_back;
        iv_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View cl_all_select = Utils.findRequiredView(source, R.id.cl_all_select, "method 'onViewClicked'");
        this.allSelectLayout = cl_all_select;
        cl_all_select.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }


    /**
     * Does nothing, so the activity's fields and the listeners set in the constructor all stay in
     * place after the call.
     */
    @Override
    public void unbind() {

    }
}
