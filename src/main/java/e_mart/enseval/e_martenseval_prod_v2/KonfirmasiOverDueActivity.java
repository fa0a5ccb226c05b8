/*
 * Collects a payment date and a note for an overdue balance before checkout. The date is held in
 * year, month and day, which initDefaultDate sets to today. The date dialog, id 999, is built by
 * onCreateDialog from those fields, and its listener writes the chosen date to dateButton. Submit
 * checks the button text and the note, then passes both, with the incoming NoPO and status, to
 * CheckOutActivity. The outstanding balance is shown from stored values, and a local tShipto
 * lookup with two stored flags decides whether the Mospay button appears.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class KonfirmasiOverDueActivity extends AppCompatActivity {
    String                              poNumber;
    String                              status;
    EditText                            noteEditText;
    /**
     * month uses the zero-based numbering of Calendar, which matches DatePicker.
     */
    private int                         year;
    private int                         month;
    private int                         day;
    private Toolbar                     toolbar;
    Button                              dateButton;
    Button                              mospayButton;
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            KonfirmasiOverDueActivity.this.year = year;
            KonfirmasiOverDueActivity.this.month = monthOfYear;
            KonfirmasiOverDueActivity.this.day = dayOfMonth;
            // The month is shifted by one for display and no field is padded. Example: month index
            // 0 and day 5 give year-1-5 followed by a space, which trim removes on submit.
            KonfirmasiOverDueActivity.this.dateButton.setText(new StringBuilder().append(KonfirmasiOverDueActivity.this.year).append("-").append(KonfirmasiOverDueActivity.this.month + 1).append("-").append(KonfirmasiOverDueActivity.this.day).append(" ").toString());
        }
    };

    // Doubles single quotes so a value can be embedded in an SQL string literal.
    private static String quoteSql(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    public void setupDateButton() {
        this.dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showDialog caches the dialog per id, so onCreateDialog runs once and later taps
                // reopen the same picker at its last date.
                KonfirmasiOverDueActivity.this.showDialog(999);
            }
        });
    }

    public void initDefaultDate() {
        Calendar instance = Calendar.getInstance();
        this.year = instance.get(Calendar.YEAR);
        this.month = instance.get(Calendar.MONTH);
        this.day = instance.get(Calendar.DAY_OF_MONTH);
        // The fields start at today so the picker opens there, but the text is cleared so submit
        // fails until a date is chosen.
        this.dateButton.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_overdue);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.poNumber = getIntent().getExtras().getString("NoPO");
        this.status = getIntent().getExtras().getString("status");
        this.noteEditText = (EditText) findViewById(R.id.edtketerangan);
        this.mospayButton = (Button) findViewById(R.id.btn_mospay);
        TextView textView = (TextView) findViewById(R.id.saldo_tagihan);
        this.dateButton = (Button) findViewById(R.id.txt_tglbayar);
        Button button = (Button) findViewById(R.id.btnSubmit);
        // Must run after dateButton is bound, since both methods use it.
        initDefaultDate();
        setupDateButton();
        try {
            // A NullPointerException while formatting the balance returns from onCreate, so the
            // Mospay and submit listeners below are not attached.
            textView.setText(AppUtils.formatCurrency(AppUtils.getOutstandingBalance(getApplicationContext())));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
            return;
        }
        // First visibility rule: the button is shown only when the Mospay flag is Y. The ship-to
        // check below may override this.
        if (AppUtils.getMospayFlag(getApplicationContext()).equals("Y")) {
            this.mospayButton.setVisibility(View.VISIBLE);
        } else {
            this.mospayButton.setVisibility(View.GONE);
        }
        this.mospayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KonfirmasiOverDueActivity.this, MainDaftarTagih.class);
                KonfirmasiOverDueActivity.this.startActivity(intent);
            }
        });
        List<Map<String, String>> shiptoRows = new ArrayList<>();
        DatabaseManager databaseManager = new DatabaseManager(getApplicationContext());
        shiptoRows = databaseManager.queryToMaps("select * from tShipto Where shipto_id = '" + quoteSql(AppUtils.getShipToId(getApplicationContext())) + "'");
        databaseManager.close();
        // Visibility is recomputed only when a ship-to row exists. The condition reduces to flag Y
        // with status Y or N. Example: status N with flag Y shows the button, status Y with flag N
        // hides it, and status X with flag Y hides it.
        if (shiptoRows.size() > 0) {
            if ((AppUtils.getMospayStatusFlag(getApplicationContext()).equals("Y") && AppUtils.getMospayFlag(getApplicationContext()).equals("Y")) || ((!AppUtils.getMospayStatusFlag(getApplicationContext()).equals("Y") || !AppUtils.getMospayFlag(getApplicationContext()).equals("N")) && AppUtils.getMospayStatusFlag(getApplicationContext()).equals("N") && AppUtils.getMospayFlag(getApplicationContext()).equals("Y"))) {
                this.mospayButton.setVisibility(View.VISIBLE);
            } else {
                this.mospayButton.setVisibility(View.GONE);
            }
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String paymentDate = KonfirmasiOverDueActivity.this.dateButton.getText().toString().trim();
                String paymentNote = KonfirmasiOverDueActivity.this.noteEditText.getText().toString();
                // Rejects an empty date, a blank note, or button text that still contains Tanggal
                // Bayar. The date is already trimmed, but the note is passed on untrimmed.
                if (paymentDate.trim().isEmpty() || paymentNote.trim().isEmpty() || paymentDate.contains("Tanggal Bayar")) {
                    Toast.makeText(KonfirmasiOverDueActivity.this.getApplicationContext(), "Inputkan tanggal dan keterangan bayar Anda", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(KonfirmasiOverDueActivity.this, CheckOutActivity.class);
                intent.putExtra("NoPO", KonfirmasiOverDueActivity.this.poNumber);
                intent.putExtra("status", KonfirmasiOverDueActivity.this.status);
                intent.putExtra("tglbyr", paymentDate);
                intent.putExtra("ketbyr", paymentNote);
                KonfirmasiOverDueActivity.this.startActivity(intent);
                KonfirmasiOverDueActivity.this.finish();
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 999 yields a dialog; any other id returns null.
        switch (id) {
            case 999:
                return new DatePickerDialog(this, this.dateSetListener, this.year, this.month, this.day);
            default:
                return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
