/*
 * Shows invoices due today by handing PiutangDetailActivity this bucket's table, its columns,
 * bucket number 3 and label; the parent does the rest.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseHelper;

/** Invoices due today (bucket 3), kept in tPiutangToday. */
public class Piutang_DueDateToDay extends PiutangDetailActivity {

    public Piutang_DueDateToDay() {
        super(DatabaseHelper.TABLE_RECORD_PIUTANG_TODAY, DatabaseHelper.PIUTANG_TODAY_COLUMNS, 3, R.string.lbl_piutang3);
    }
}
