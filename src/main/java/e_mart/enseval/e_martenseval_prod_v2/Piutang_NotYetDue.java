package e_mart.enseval.e_martenseval_prod_v2;

import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;

/** Invoices not yet due, due in more than 7 days (bucket 1), kept in tPiutangBeforDueday. */
public class Piutang_NotYetDue extends PiutangDetailActivity {

    public Piutang_NotYetDue() {
        // Android creates activities through a public no-argument constructor, so the table,
        // columns, bucket and title are fixed here.
        super(DatabaseHelper.TABLE_RECORD_PIUTANG_BEFORE_DUE, DatabaseHelper.PIUTANG_BEFORE_DUE_COLUMNS, 1, R.string.lbl_piutang1);
    }
}
