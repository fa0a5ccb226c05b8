/*
 * Creates one FaqPageFragment per category up front, passing each category's first code as its id
 * and using its second code as the tab title. Both lists are filled in the same order, so a
 * position indexes them in parallel. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on
 * screen reaches the resumed state.
 */
package e_mart.enseval.e_martenseval_prod_v2.faq;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import e_mart.enseval.e_martenseval_prod_v2.model.CodePair;

import java.util.ArrayList;
import java.util.List;

public class FaqPagerAdapter extends FragmentPagerAdapter {

    private List<CodePair> categories;
    private List<Fragment> fragments = new ArrayList<>();

    public FaqPagerAdapter(FragmentManager fm, List<CodePair> categories) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.categories = categories;

        // Pages are built in the order of categories, so fragment i always belongs to category i
        // for getItem and getPageTitle.
        for(CodePair codePair: this.categories){
            fragments.add(new FaqPageFragment(codePair.getFirstCode()));
        }
    }

    @Override
    public int getCount() {
        // The count comes from the fragments list, which holds one entry per category.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.categories.get(position).getSecondCode();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
