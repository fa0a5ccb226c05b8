package e_mart.enseval.e_martenseval_prod_v2.data;

import android.view.View;

/**
 * Click on a list row; code is the row's code (faq/FaqAdapter passes the entry's primary code).
 */
public interface ItemClickListener {
    /**
     * position is the row's index; code identifies the entry it shows.
     */
    void onItemClick(View view, int position, String code);
}
