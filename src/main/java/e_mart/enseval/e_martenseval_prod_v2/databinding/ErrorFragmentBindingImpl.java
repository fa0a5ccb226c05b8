/*
 * Binds the error layout, which has no variables and no observed data: it only locates the root
 * and three child views and tracks whether a rebind is pending. The constructor fills view slots
 * and then marks itself dirty. executeBindings just clears that mark, so hasPendingBindings turns
 * false after the first binding pass.
 */
package e_mart.enseval.e_martenseval_prod_v2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import e_mart.enseval.e_martenseval_prod_v2.R;

public class ErrorFragmentBindingImpl extends ErrorFragmentBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Maps layout view ids to indexes in the array that mapBindings fills; index 0 is always the
	 * root.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.iv_error, 1);
		sViewsWithIds.put(R.id.err_message, 2);
		sViewsWithIds.put(R.id.btn_refresh, 3);
	}

	@NonNull
	private final RelativeLayout rootLayout;
	/**
	 * Starts with all bits set so the binding reads as pending; the constructor's invalidateAll
	 * then narrows it to the single bit 1.
	 */
	private long dirtyFlags = -1L;

	public ErrorFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Four slots: the root plus the three ids registered in sViewsWithIds.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
	}

	private ErrorFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots follow sViewsWithIds: 3 is the button, 2 the message and 1 the image; a local
		// field count of 0 means no LiveData is observed.
		super(bindingComponent, root, 0, (Button) bindings[3], (TextView) bindings[2], (ImageView) bindings[1]);
		rootLayout = (RelativeLayout) bindings[0];
		// The root's lookup tag is cleared, and setRootTag then ties the root view back to this
		// binding.
		rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// The layout declares no variables, so every id is accepted and ignored.
		boolean variableSet = true;
		return variableSet;
	}

	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		// Nothing is bound from data, so a binding pass only marks the binding clean.
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// There are no observed fields, so no change can trigger a rebind.
		return false;
	}
}
