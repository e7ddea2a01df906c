/*
 * Binds rows for the file import list through BaseQuickAdapter, showing each file's name, length
 * and creation time. When the row carries a search keyword, every occurrence of it in the name is
 * coloured. Keyword and title are first passed through AppUtils.normalizeSearchText for the
 * contains test. Span positions then come from a second, literal match on the lowercased raw
 * title.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import app.image.filter.AppUtils;

public class FileImportAdapter extends BaseQuickAdapter {
    public FileImportAdapter(List<FileBean> list) {
        super(R.layout.item_import_file, list);
    }

    @Override
    public void convert(BaseViewHolder holder, Object object) {
        FileBean fileBean = (FileBean) object;
        TextView mFileNameTextView = holder.getView(R.id.tv_file_name);
        int highlightColor = getContext().getResources().getColor(R.color.blue_137CFF);
        String title = fileBean.getName();
        String keyWord = fileBean.getKeyWord();
        SpannableString spannableString = new SpannableString(title);
        String searchKey = AppUtils.normalizeSearchText(keyWord);
        String searchTitle = AppUtils.normalizeSearchText(title);
        // A null normalized key becomes empty, which the isEmpty test below treats as no search,
        // so the name stays plain.
        if (searchKey == null) {
            searchKey = "";
        }
        //title搜索高亮
        if (searchTitle.contains(searchKey) && !TextUtils.isEmpty(searchKey)) {
            try {
                // The normalized key is matched literally against the lowercased title, so
                // characters like '.' match only themselves and each match lies on the title.
                Matcher matcher = Pattern.compile(Pattern.quote(searchKey)).matcher(title.toLowerCase(Locale.getDefault()));
                // Each non-overlapping occurrence gets its own span. For example, a normalized key
                // "ab" in the title "Abcab" lowercases to "abcab" and matches at 0–2 and 3–5, so
                // both parts are coloured.
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannableString.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                // a match outside the title's bounds leaves the title without highlight
            }
        }

        mFileNameTextView.setText(spannableString);

        // The length text is shown as FileBean supplies it, while the creation time goes through
        // AppUtils.formatTime.
        holder.setText(R.id.tv_file_length, fileBean.getFileLength());
        holder.setText(R.id.tv_file_time, AppUtils.formatTime(fileBean.getCreateTime()));
    }
}
