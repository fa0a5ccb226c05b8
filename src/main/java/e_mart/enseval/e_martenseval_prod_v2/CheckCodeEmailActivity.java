/*
 * Verifies a user by asking them to type text that must contain the email stored in the first row
 * of the local tProfil table. A match opens ShiptoActivity. After three wrong tries, tProfil is
 * cleared and the user is sent back to LoginActivity. In both cases this screen finishes, and the
 * back button only shows a toast.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckCodeEmailActivity extends AppCompatActivity
{
    private EditText codeInput;
    private Button signupButton;
    /**
     * Starting at 2 allows three tries: two that show a toast and a third that clears the data.
     */
    int attemptsLeft = 2;
    String userEmail;

    private DatabaseManager dbHelper;


    // UntukToast pesan Custno Salah, tidak bisa menekan back di Main menu
    @Override
    public void onBackPressed()
    {
        // super is not called, so pressing back leaves the user on this screen.
        Toast.makeText(getApplicationContext(), "Anda Belum Input Code", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkcode_email_activity);

        codeInput = findViewById(R.id.input_checkcode);
        signupButton = findViewById(R.id.btn_signup);

        List<Map<String, String>> data = new ArrayList<>();

        dbHelper = new DatabaseManager(getApplicationContext());
        String query = "select * from tProfil";
        data = dbHelper.queryToMaps(query);
        dbHelper.close();

        // tProfil must hold at least one row, or get(0) throws; only the first row's email is
        // used.
        userEmail = String.valueOf(data.get(0).get("useremail"));

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCode();
            }
        });

    }
    private void checkCode()
    {
        // The input is trimmed and lowercased before the containment test.
        String email = codeInput.getText().toString().trim().toLowerCase();

        Intent intent;
        // A containment test, not equality, so extra characters around the stored email still
        // pass.
        if (email.contains(userEmail))
        {
            intent = new Intent(CheckCodeEmailActivity.this, ShiptoActivity.class);
            Toast.makeText(getApplicationContext(), "Login Succes", Toast.LENGTH_SHORT).show();
        }
        else
            {
            if (attemptsLeft != 0)
            {
                // The toast shows the count before decrementing: the first miss shows 2, the
                // second shows 1, and the third miss reaches the else branch.
                Toast.makeText(getApplicationContext(), "Login Failed, " + attemptsLeft-- + " Kesempatan Lagi", Toast.LENGTH_SHORT).show();
                return;
            }
            else
                {
                // Only tProfil is cleared here; tLogin is not touched.
                dbHelper = new DatabaseManager(getApplicationContext());
                dbHelper.delete("tProfil", null, null);

                dbHelper.close();

                Toast.makeText(CheckCodeEmailActivity.this, "Anda Sudah 3 Kali Salah", Toast.LENGTH_SHORT).show();
                intent = new Intent(CheckCodeEmailActivity.this, LoginActivity.class);
            }
        }
        // Finishing after starting the next screen keeps back navigation from returning here.
        startActivity(intent);
        finish();
    }
}
