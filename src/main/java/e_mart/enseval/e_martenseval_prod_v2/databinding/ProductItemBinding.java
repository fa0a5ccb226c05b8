package e_mart.enseval.e_martenseval_prod_v2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import e_mart.enseval.e_martenseval_prod_v2.model.LinkedCodes;

/**
 * Binding for one product row; the barrier is passed in but not kept as a field.
 */
public abstract class ProductItemBinding extends ViewDataBinding {

	public final ImageView imageView;
	public final TextView titleText;
	public final TextView descriptionText;
	protected LinkedCodes item;
	/**
	 * Boxed Boolean, so null is a possible state distinct from false.
	 */
	protected Boolean selected;

	protected ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
								 Barrier barrier, ImageView imageView, TextView titleText, TextView descriptionText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.imageView = imageView;
		this.titleText = titleText;
		this.descriptionText = descriptionText;
	}

	public abstract void setSelected(@Nullable Boolean selected);

	public abstract void setItem(@Nullable LinkedCodes item);
}
