package e_mart.enseval.e_martenseval_prod_v2;

import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;

/** Invoices due within the next 7 days (bucket 2), kept in tPiutang7day. */
public class Piutang_7DaysBeforeDueDate extends PiutangDetailActivity {

    public Piutang_7DaysBeforeDueDate() {
        // Android creates activities through a public no-argument constructor, so the table,
        // columns, bucket and title are fixed here.
        super(DatabaseHelper.TABLE_RECORD_PIUTANG_7DAY, DatabaseHelper.PIUTANG_7DAY_COLUMNS, 2, R.string.lbl_piutang2);
    }
}
