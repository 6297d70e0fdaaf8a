/*
 * Builds a tabbed screen from subclass callbacks. onCreate asks getPagesCount, getTabFragment and
 * getTabText for each index, loads the fragments into a VismanTabPagerAdapter on viewPager, links
 * tabLayout to it and gives each tab an inflated custom view. A listener recolours tabs as they
 * are selected or left, and setBadge and setSelectedTab let subclasses change a tab's count or the
 * current page later.
 */
package ir.fenmetia.visman.tab;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.FontTextView;
import ir.fenmetia.visman.skeleton.presenter.Presenter;
import ir.fenmetia.visman.skeleton.view.ViewActivity;

public abstract class VismanTabActivity<P extends Presenter> extends ViewActivity<P> {

    protected TabLayout tabLayout;
    ViewPager viewPager;
    protected FloatingActionButton fab;

    /**
     * fragments, tabViews and badgesNumber are parallel arrays indexed by tab position and sized
     * once from getPagesCount, so that count must not change for the activity's life.
     */
    private Fragment[] fragments;
    private View[] tabViews;
    private int[] badgesNumber;

    private int selected = 0;

    public abstract int getPagesCount();
    public abstract String getTabText(int index);
    public abstract Fragment getTabFragment(int index);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tabLayout and viewPager are used right after this call, so they must be assigned by the
        // time it returns.
        super.onCreate(savedInstanceState);
        tabViews = new View[getPagesCount()];
        fragments = new Fragment[getPagesCount()];
        badgesNumber = new int[getPagesCount()];
        VismanTabPagerAdapter adapter = new VismanTabPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < getPagesCount(); i++) {
            fragments[i] = getTabFragment(i);
            adapter.addFragment(fragments[i],getTabText(i));
            badgesNumber[i] = 0;
        }
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, titled from addFragment;
        // getTabAt(i) in the later loop finds a tab only because this call has already run.
        tabLayout.setupWithViewPager(viewPager);
        // A selected tab gets colorPrimary and a deselected one gets colorPrimaryDark. Deselecting
        // also hides the badge, so a count shown by setBadge disappears once the user leaves that
        // tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabViews[tab.getPosition()].findViewById(R.id.root)
                        .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final View tabView = tab.getCustomView();
                tabView.findViewById(R.id.root).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                tabView.findViewById(R.id.badge_text).setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.root)
                        .setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
        // Replaces each tab's default view with visman_tablayout_tab, whose root, text and
        // badge_text views are found by id here, in the listener and in setBadge.
        for (int i = 0; i < getPagesCount(); i++) {
            final View tabView = getLayoutInflater().inflate(R.layout.visman_tablayout_tab, null);
            tabLayout.getTabAt(i).setCustomView(tabView);
            tabViews[i] = tabView;
        }
        for (int i = 0; i < getPagesCount(); i++) {
            final FontTextView textView = tabViews[i].findViewById(R.id.text);
            textView.setText(getTabText(i));
        }
        // Opens on the last page: with three pages, selected becomes 2.
        selected = fragments.length - 1;
        setSelectedTab(selected);
    }

    /**
     * Shows the given count on the badge of a tab, or hides the badge when the count is zero.
     * @param number the count to show
     * @param idx index of the tab
     */
    public void setBadge(final int number, final int idx) {
        // idx must be a valid tab index, and tabViews exists only after onCreate has run.
        final TextView badgeText = tabViews[idx].findViewById(R.id.badge_text);

        if (number == 0)
            badgeText.setVisibility(View.GONE);
        else {
            badgeText.setText(String.valueOf(number));
            badgeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Out-of-range indices, including every index when there are no pages, are ignored and leave
     * selected unchanged.
     */
    void setSelectedTab(int idx) {
        if (idx < getPagesCount() && idx >= 0) {
            selected = idx;
            viewPager.setCurrentItem(idx);
        }
    }

    public void onCancelClick() {
        finishSelf();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tabs;
    }
}
