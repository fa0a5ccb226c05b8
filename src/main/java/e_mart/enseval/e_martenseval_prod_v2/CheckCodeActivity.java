package e_mart.enseval.e_martenseval_prod_v2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class used for validate user (customer) by check customer number input in table [tProfil] from SQLight.
 * If success data inputted then will be redirect activity ShiptoActivity,
 * else customer number will attempt 3 kali for input customer number
 */
public class CheckCodeActivity extends AppCompatActivity
{
    // Deklarasi variable
    private EditText codeInput;
    private Button signupButton, exampleButton;
    /**
     * Wrong tries left before the last one: starting at 2, the toasts show 1 then 0, and the third
     * wrong code wipes the login data.
     */
    int attemptsLeft = 2;
    public static Dialog exampleDialog;
    String customerNo;

    // Deklarasi Object
    private DatabaseManager dbHelper;


    // UntukToast pesan Custno Salah, tidak bisa menekan back di Main menu
    @Override
    public void onBackPressed()
    {
        // Back does not call super, so the only ways out are a correct code or using up the tries.
        Toast.makeText(getApplicationContext(), "Anda Belum Input Code", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkcodeactivity);

        codeInput = findViewById(R.id.input_checkcode);

        signupButton = findViewById(R.id.btn_signup);
        exampleButton = findViewById(R.id.btn_contoh_faktur);

        List<Map<String, String>> data = new ArrayList<>();

        // Mengambil Custno dari SQLight
        dbHelper = new DatabaseManager(getApplicationContext());
        String query = "select * from tProfil";
        data = dbHelper.queryToMaps(query);
        dbHelper.close();

        // Needs at least one tProfil row; an empty table throws here. A missing column becomes the
        // text "null".
        customerNo = String.valueOf(data.get(0).get("custno"));


        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkCode();
            }
        });

        exampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exampleDialog = new Dialog(CheckCodeActivity.this);
                exampleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exampleDialog.setContentView(R.layout.dialog_example_cust_number);
                // Not cancellable, so only the OK button closes it.
                exampleDialog.setCancelable(false);

                WindowManager.LayoutParams layoutParams = exampleDialog.getWindow().getAttributes();

                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                exampleDialog.getWindow().setAttributes(layoutParams);

                TextView txtExample = exampleDialog.findViewById(R.id.txtDialogBoxTitle);
                Button btnExample = exampleDialog.findViewById(R.id.btnDialogBoxOk);

                btnExample.setText(R.string.lbl_yes);
                txtExample.setText(R.string.Example_Customer_Number);

                btnExample.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exampleDialog.dismiss();
                    }
                });
                exampleDialog.show();

            }
        });

    }

    /**
     * Method for check customer no , if success data inputted then will be redirect activity ShiptoActivity ,
     * else customer number will attempt 3 kali for input customer number
     */
    private void checkCode() {
        // Only the input is trimmed and lowercased; the stored custno must equal it exactly.
        String custno = codeInput.getText().toString().trim().toLowerCase();
        Intent intent;
        //Apabila CustomerInput Sama dengan Custonor Dari SQLight maka bisa masuk
        if (custno.equals(customerNo))
        {
            intent = new Intent(CheckCodeActivity.this, ShiptoActivity.class);
            Toast.makeText(getApplicationContext(), R.string.lbl_login_sukses, Toast.LENGTH_SHORT).show();
        }
        else
            {
            if (attemptsLeft != 0)
            {
                // Pre-decrement, so the toast shows the tries still left after this one.
                Toast.makeText(getApplicationContext(), "Login Failed, " + --attemptsLeft + " Kesempatan Lagi", Toast.LENGTH_SHORT).show();
                return;
            }
            else
                {
                //hapus data tabel Login
                dbHelper = new DatabaseManager(getApplicationContext());
                // Deleting tLogin and tProfil logs the user out before going back to
                // LoginActivity.
                dbHelper.delete("tLogin", null, null);
                dbHelper.delete("tProfil", null, null);

                dbHelper.close();

                Toast.makeText(CheckCodeActivity.this, R.string.lbl_tiga_kali, Toast.LENGTH_SHORT).show();
                intent = new Intent(CheckCodeActivity.this, LoginActivity.class);
            }
        }
        // Reached on success or after the last failed try; both close this screen.
        startActivity(intent);
        finish();
    }
}
