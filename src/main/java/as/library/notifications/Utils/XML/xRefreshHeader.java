/*
 * A refresh header view for the SmartRefresh library that builds its whole layout in code. The
 * constructor calls initViews once, which creates a progress image backed by a ProgressDrawable,
 * an arrow image, a blank image and a vertical column holding a status text and a time line. The
 * three images sit side by side in this horizontal layout, followed by the column, all centered.
 * The time line is filled once, at construction, from a string resource plus the current HH:mm.
 */
package as.library.notifications.Utils.XML;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import app.amount.ResourceIds;
import app.amount.SingleResourceId;
import app.callback.Tag;

import e_mart.enseval.e_martenseval_prod_v2.R;

import kotlin.NotImplementedError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint(value = { "RestrictedApi" })
public final class xRefreshHeader
  extends LinearLayout
  implements RefreshHeader
{
  private TextView headerText;
  private ImageView arrowView;
  private ImageView progressView;
  private ImageView emptyView;
  private TextView headerTime;
  private LinearLayout contentLayout;
  private ProgressDrawable progressDrawable;
  
  public xRefreshHeader(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Builds the child views right after the base LinearLayout is set up, so they exist as soon as
    // the view is inflated with these attributes.
    initViews(context);
  }
  
  @SuppressLint(value = { "SetTextI18n" })
  private void initViews(Context context)
  {
    setGravity(Gravity.CENTER);
    setOrientation(HORIZONTAL);
    emptyView = new ImageView(context);
    progressDrawable = new ProgressDrawable();
    progressView = new ImageView(context);
    progressView.setImageDrawable(progressDrawable);

    arrowView = new ImageView(context);
    arrowView.setImageResource(SingleResourceId.resourceId);

    headerText = new TextView(context);

    headerText.setTextColor(ContextCompat.getColor(context, ResourceIds.firstResourceId));
    headerText.setTextSize(12f);

    headerTime = new TextView(context);

    // Evaluated only here, so the time shown stays at construction time; for example, a header
    // built at 9:07 pm reads the prefix, a space, then 21:07.
    headerTime.setText(getContext().getString(R.string.headerTimePrefix).toString() + " " + getCurrentTimeUsingCalendar());
    headerTime.setTextSize(10.0f);
    headerTime.setTextColor(ContextCompat.getColor(context, ResourceIds.secondResourceId));

    contentLayout = new LinearLayout(context);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.addView(headerText);
    contentLayout.addView(headerTime);

    // Children are added left to right: progress, arrow, blank, then the text column; dp2px turns
    // 20dp into pixels for the screen density, giving each image a fixed square.
    addView(progressView,DensityUtil.dp2px(20.0f),DensityUtil.dp2px(20.0f));
    addView(arrowView,DensityUtil.dp2px(20.0f),DensityUtil.dp2px(20.0f));
    addView(emptyView,DensityUtil.dp2px(20.0f),DensityUtil.dp2px(20.0f));

    addView(contentLayout,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public final void setRefreshList(Tag refreshList) {
  }

  @SuppressLint(value={"SimpleDateFormat"})
  private final String getCurrentTimeUsingCalendar() {
    Calendar cal = Calendar.getInstance();
    Date date = cal.getTime();
    // HH gives a zero-padded 24-hour hour in the default time zone, so 9:07 am becomes 09:07.
    String formattedDate = new SimpleDateFormat("HH:mm").format(date);
    return formattedDate;
  }

  public SpinnerStyle getSpinnerStyle() {
    throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
  }

  public View getView() {
    throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
  }

  public void setPrimaryColors(int... colors) {
  }
}
