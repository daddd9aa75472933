/*
 * Supplies the seven zakat calculator fragments to the ViewPager2 in ZakatActivity, one per tab.
 */
package com.mb.islam;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ZakatPagerAdapter extends FragmentStateAdapter {

    public ZakatPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The order must match the tab titles set in ZakatActivity.setupViewPager, and an
        // unexpected position falls back to the gold calculator. FragmentStateAdapter may call
        // this again for a page whose fragment was destroyed, so each call returns a new instance.
        switch (position) {
            case 0:
                return new GoldZakatFragment();
            case 1:
                return new SilverZakatFragment();
            case 2:
                return new BusinessZakatFragment();
            case 3:
                return new AgricultureZakatFragment();
            case 4:
                return new AnimalsZakatFragment();
            case 5:
                return new GemstonesZakatFragment();
            case 6:
                return new LoansZakatFragment();
            default:
                return new GoldZakatFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 7; // عدد التبويبات
    }
}
