/*
 * Serves pages to a ViewPager from a public fragment list that callers fill, with getItem
 * returning the fragment at the given index.
 */
package app.frame.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import k.p.c.g_2;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<Fragment> fragments;

    /**
     * The page count follows the public fragments list; notifyDataSetChanged() follows each add.
     */
    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        if (fragmentManager == null) {
            g_2.a("fragmentManager");
            throw null;
        }
        this.fragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        // An index beyond the list throws IndexOutOfBoundsException from ArrayList.get.
        return this.fragments.get(position);
    }
}
