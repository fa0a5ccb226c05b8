package e_mart.enseval.e_martenseval_prod_v2;

import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;

/** Invoices overdue by 1 to 30 days (bucket 4), kept in tPiutang1from30day. */
public class Piutang_OverDue1v30Days extends PiutangDetailActivity {

    public Piutang_OverDue1v30Days() {
        // Android creates activities through a public no-argument constructor, so the table,
        // columns, bucket and title are fixed here.
        super(DatabaseHelper.TABLE_RECORD_PIUTANG_1FROM30DAY, DatabaseHelper.PIUTANG_1FROM30DAY_COLUMNS, 4, R.string.lbl_piutang4);
    }
}
