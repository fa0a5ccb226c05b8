/*
 * Offers three verification routes after login: customer number, email or phone. Each button opens
 * its own code-entry activity, shows a short toast and finishes this screen so it is not left on
 * the back stack. Back is blocked with a reminder, so the user has to pick one of the routes.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

public  class CheckVerifikasiActivity extends AppCompatActivity {

    private Button customerNumberButton;
    private Button emailButton;
    private Button phoneButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verifikasi_activity);
        customerNumberButton = (Button) findViewById(R.id.btnCustNumber);
        emailButton = (Button) findViewById(R.id.btnEmail);
        phoneButton = (Button) findViewById(R.id.btnPhone);

        customerNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three handlers differ only in the target activity; each finishes this screen
                // after starting it.
                Intent intent = new Intent(CheckVerifikasiActivity.this, CheckCodeActivity.class);
                Toast.makeText(getApplicationContext(), "Login Succes", Toast.LENGTH_SHORT).show();
                startActivity(intent);
                finish();
            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckVerifikasiActivity.this, CheckCodeEmailActivity.class);
                Toast.makeText(getApplicationContext(), "Login Succes", Toast.LENGTH_SHORT).show();
                startActivity(intent);
                finish();
            }
        });

        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckVerifikasiActivity.this, CheckCodePhoneActivity.class);
                Toast.makeText(getApplicationContext(), "Login Succes", Toast.LENGTH_SHORT).show();
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * super is not called, so the back press never closes this screen; it only shows a toast
     * saying the code has not been entered yet.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(),"Anda Belum Input Code",Toast.LENGTH_SHORT).show();
    }
}
