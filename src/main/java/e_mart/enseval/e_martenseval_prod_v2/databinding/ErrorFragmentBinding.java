/*
 * Holds typed references to the error screen's retry button and message text, and inflates the
 * error_fragment layout into a binding object through either of two static factory methods.
 */
package e_mart.enseval.e_martenseval_prod_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import e_mart.enseval.e_martenseval_prod_v2.R;

public abstract class ErrorFragmentBinding extends ViewDataBinding {

	@NonNull
	public final Button retryButton;
	@NonNull
	public final TextView errorMessage;

	/**
	 * Receives views already located by the concrete subclass in its slot order; the local field
	 * count tells the base class how many observable values are tracked.
	 */
	protected ErrorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
								   Button retryButton, TextView errorMessage, ImageView ivError) {
		super(_bindingComponent, _root, _localFieldCount);
		this.retryButton = retryButton;
		this.errorMessage = errorMessage;
	}

	/**
	 * Uses the default binding component, for callers that need no custom one.
	 */
	@NonNull
	public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
											   boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
											   boolean attachToRoot, @Nullable Object bindingComponent) {
		// The cast relies on the error_fragment layout being bound by a subclass of this type.
		return (ErrorFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.error_fragment, root, attachToRoot, bindingComponent);
	}
}
