package app.frame.adapter;

import androidx.fragment.app.Fragment;

import f.l.a.i_2;
import f.l.a.q;

import java.util.ArrayList;

import k.p.c.g_2;

public final class TabPagerAdapter extends q {
    public final ArrayList<Fragment> fragments;

    /**
     * The page count follows the public fragments list. AssetTabsLoader calls e() after each add.
     */
    @Override
    public int a() {
        return this.fragments.size();
    }

    public TabPagerAdapter(i_2 fragmentManager) {
        super(fragmentManager);
        if (fragmentManager == null) {
            g_2.a("fragmentManager");
            throw null;
        }
        this.fragments = new ArrayList<>();
    }
}
