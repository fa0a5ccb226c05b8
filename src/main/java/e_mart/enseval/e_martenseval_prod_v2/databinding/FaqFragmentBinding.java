/*
 * Exposes the FAQ screen's search box, result list and shimmer placeholder, together with the
 * FaqViewModel the layout reads, and inflates faq_fragment into a binding. Callers inflate first
 * and then hand a model to setViewModel. The concrete subclass turns that into a rebind that
 * drives the search text, its icon and which views are visible.
 */
package e_mart.enseval.e_martenseval_prod_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.faq.FaqViewModel;

public abstract class FaqFragmentBinding extends ViewDataBinding {

	public final EditText searchInput;
	public final RecyclerView faqList;
	public final ShimmerFrameLayout shimmerLayout;
	/**
	 * Set only through setViewModel; null is allowed, and the subclass then shows an empty search
	 * and hides both the list and the shimmer.
	 */
	protected FaqViewModel viewModel;

	protected FaqFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
								 EditText searchInput, RecyclerView faqList, ShimmerFrameLayout shimmerLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.searchInput = searchInput;
		this.faqList = faqList;
		this.shimmerLayout = shimmerLayout;
	}

	@NonNull
	public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
											 boolean attachToRoot) {
		// Uses the default binding component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
											 boolean attachToRoot, @Nullable Object bindingComponent) {
		return (FaqFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.faq_fragment, root, attachToRoot, bindingComponent);
	}

	/**
	 * Implementations store the model and schedule a rebind, so the views update on the next
	 * binding pass.
	 */
	public abstract void setViewModel(@Nullable FaqViewModel viewModel);
}
