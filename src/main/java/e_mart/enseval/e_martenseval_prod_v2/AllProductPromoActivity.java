package e_mart.enseval.e_martenseval_prod_v2;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import e_mart.enseval.e_martenseval_prod_v2.adapter.PromoCategoryAdapter;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

/**
 * The catalogue of a promo (extras "kode", e.g. "PP", and "namekat"): AllProductActivity's product
 * grid for that code, with the promo's categories (and the "all" entry of
 * DatabaseManager.getCategoriesWithAll) shown as PromoCategoryAdapter tiles.
 */
public class AllProductPromoActivity extends AllProductActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first so the parent's layout, which holds my_recycler_view_partner, exists
        // before the lookup below.
        super.onCreate(savedInstanceState);
        RecyclerView categoryList = (RecyclerView) findViewById(R.id.my_recycler_view_partner);
        DatabaseManager database = new DatabaseManager(this);
        categoryList.setAdapter(new PromoCategoryAdapter(this, database.getCategoriesWithAll(categoryCode)));
        // The adapter is handed the list at construction, so the database can close at once.
        database.close();
    }
}
