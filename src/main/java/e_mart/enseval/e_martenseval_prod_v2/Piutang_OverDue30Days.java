package e_mart.enseval.e_martenseval_prod_v2;

import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;

/** Invoices overdue by more than 30 days (bucket 5), kept in tPiutang30day. */
public class Piutang_OverDue30Days extends PiutangDetailActivity {

    public Piutang_OverDue30Days() {
        // Android creates activities through a public no-argument constructor, so the table,
        // columns, bucket and title are fixed here.
        super(DatabaseHelper.TABLE_RECORD_PIUTANG_30DAY, DatabaseHelper.PIUTANG_30DAY_COLUMNS, 5, R.string.lbl_piutang5);
    }
}
