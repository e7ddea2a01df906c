/*
 * Serves a caller-supplied list of fragments to a ViewPager2, where createFragment returns the
 * list element at the requested position and getItemCount reports the list size, so each page maps
 * to one list entry.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ViewPagerGuideAdapter extends FragmentStateAdapter {

    public List<Fragment> fragments;

    public ViewPagerGuideAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragmentList) {
        super(fragmentActivity);
        fragments = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
