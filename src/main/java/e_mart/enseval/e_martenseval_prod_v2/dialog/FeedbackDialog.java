/*
 * Shows a survey dialog in which the user picks a star rating and types a comment, then sends both
 * through AppUtils.submitFeedback along with the profile values AppUtils reads for the activity.
 * The back key and outside taps do not close it. The rating bar listener keeps a text label in
 * step with the chosen rating. The submit handler works out its own category from the bar's
 * progress, so the two use the same thresholds on different inputs. Cancel closes the dialog
 * without sending anything.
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
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;

public class FeedbackDialog extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Kept so the click handlers can pass it to AppUtils for reading profile values and
     * submitting.
     */
    public Activity activity;
    private DatabaseManager dbManager;

    public FeedbackDialog(Activity activity)
    {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogbox_survey_app);
        // Only Cancel or a successful submit calls dismiss, so those are the only ways out.
        setCancelable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        dbManager = new DatabaseManager(activity);
        dbManager.close();
        RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                TextView textRating = (TextView) findViewById(R.id.txt_rating);
                // Thresholds step by whole stars: 1.5 is below 2 and reads "Sangat Tidak Puas
                // (1.5)", 4.5 reads "Puas (4.5)", and only a full 5 reaches the last branch.
                if (rating < 2) {
                    textRating.setText("Sangat Tidak Puas ("+ rating + ")");
                } else if (rating < 3) {
                    textRating.setText("Tidak Puas (" + rating + ")");
                } else if (rating < 4) {
                    textRating.setText("Cukup Puas (" + rating + ")");
                } else if (rating < 5) {
                    textRating.setText("Puas (" + rating + ")");
                } else {
                    textRating.setText("Sangat Puas (" + rating + ")");
                }
            }
        });
        final EditText commentInput = (EditText) findViewById(R.id.edt_komentar);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String feedbackCategory;
                // Trimmed so surrounding whitespace neither reaches the server nor counts toward
                // the length limit.
                String comment = commentInput.getText().toString().trim();
                // Integer division halves the progress and drops any remainder, so a progress of 7
                // gives 3 and the category "Cukup Puas "; each category string keeps a trailing
                // space.
                int ratingValue = ratingBar.getProgress()/2;
                if(ratingValue < 2) {
                    feedbackCategory = "Sangat Tidak Puas ";
                } else if(ratingValue < 3) {
                    feedbackCategory = "Tidak Puas ";
                } else if(ratingValue < 4) {
                    feedbackCategory = "Cukup Puas ";
                } else if(ratingValue < 5) {
                    feedbackCategory = "Puas ";
                } else {
                    feedbackCategory = "Sangat Puas ";
                }
                // A comment over 200 characters after trimming is neither sent nor reported, and
                // the dialog stays open.
                if(comment.length() <= 200) {
                    AppUtils.submitFeedback(activity,
                            AppUtils.wrap(AppUtils.getUsername(activity)),
                            AppUtils.wrap(AppUtils.getEmail(activity)),
                            AppUtils.wrap(AppUtils.getPhone(activity)),
                            AppUtils.wrap(AppUtils.getFullName(activity)),
                            AppUtils.wrap(feedbackCategory),
                            AppUtils.wrap(comment),
                            AppUtils.wrap(AppUtils.getCompanyName(activity)),
                            AppUtils.wrap("M"));
                    dismiss();
                }
            }
        });
    }
}
