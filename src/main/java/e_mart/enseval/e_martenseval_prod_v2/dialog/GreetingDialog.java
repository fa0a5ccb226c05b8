/*
 * Displays a fixed greeting layout in a title-less dialog that the back key and outside taps
 * cannot close, so the OK button is its only way out.
 */
package e_mart.enseval.e_martenseval_prod_v2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import e_mart.enseval.e_martenseval_prod_v2.R;

public class GreetingDialog extends Dialog implements
        android.view.View.OnClickListener {

    public GreetingDialog(Activity activity)
    {
        super(activity);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once the
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_salam);
        setCancelable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The button is looked up after setContentView, since findViewById searches only the
        // inflated layout; its listener just dismisses.
        Button ButtonOk = (Button) findViewById(R.id.btnDialogBoxOk);
        ButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
