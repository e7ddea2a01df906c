/*
 * A classic ViewPager adapter whose pages are views inflated from the photo-filter item layout.
 * The page object returned for each position is the inflated View itself; isViewFromObject
 * compares by identity and destroyItem casts back to View on that basis.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import pdf.scanner.pdf.reader.image.scan.R;

public class PhotoFilterPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        // Always fails with a NullPointerException
        throw null;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_photo_filter, container, false);
        ImageView imageView = view.findViewById(R.id.iv_photo_filter_image);
        // Always fails with a NullPointerException
        throw null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page instead of
        // keeping existing ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is removed from the container directly because the page object and its view
        // are the same instance.
        container.removeView((View) object);
    }
}
