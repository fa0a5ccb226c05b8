package e_mart.enseval.e_martenseval_prod_v2;

import android.content.Intent;
import android.os.Bundle;

/**
 * The whole catalogue of the ship-to (tShipAllProduct), opened from the carts' "add product"
 * button: AllProductActivity with the "-" category, which lists every product.
 */
public class ShipAllProductActivity extends AllProductActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A copy is taken so that extras the caller gave win, and only missing ones default to
        // "-". This must happen before super.onCreate reads them.
        Intent intent = new Intent(getIntent());
        if (intent.getStringExtra("kode") == null) {
            intent.putExtra("kode", "-");
        }
        if (intent.getStringExtra("namekat") == null) {
            intent.putExtra("namekat", "-");
        }
        setIntent(intent);
        super.onCreate(savedInstanceState);
    }
}
