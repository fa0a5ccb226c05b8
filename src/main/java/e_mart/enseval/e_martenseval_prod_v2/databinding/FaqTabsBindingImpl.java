/*
 * Binds the FAQ tab screen to FaqViewModel's categories; the only output is whether the shimmer
 * placeholder shows. Category changes, a new view model and invalidateAll each set a dirty bit.
 * executeBindings snapshots and clears the bits, re-registers on the categories LiveData, and sets
 * the shimmer VISIBLE while loading and GONE otherwise. The tabs, toolbar, pager and container are
 * only located here, not bound.
 */
package e_mart.enseval.e_martenseval_prod_v2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import e_mart.enseval.e_martenseval_prod_v2.BR;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.Resource;
import e_mart.enseval.e_martenseval_prod_v2.data.ResourceLiveData;
import e_mart.enseval.e_martenseval_prod_v2.faq.FaqViewModel;
import e_mart.enseval.e_martenseval_prod_v2.model.CodePair;

import java.util.List;

public class FaqTabsBindingImpl extends FaqTabsBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Maps view ids to slots 2 through 6; slot 0 is the root, and slot 1, the shimmer, is located
	 * through its tag.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.appBarLayout, 2);
		sViewsWithIds.put(R.id.toolbar, 3);
		sViewsWithIds.put(R.id.tab_faq, 4);
		sViewsWithIds.put(R.id.view_pager, 5);
		sViewsWithIds.put(R.id.error_layout, 6);
	}

	@NonNull
	private final ConstraintLayout rootLayout;
	/**
	 * Bits: 1 categories changed, 2 view model replaced, 4 full rebind. The field is all ones at
	 * creation until invalidateAll sets it to 4.
	 */
	private long dirtyFlags = -1L;

	public FaqTabsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, sViewsWithIds));
	}

	private FaqTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 6, registered as error_layout, becomes frameContainer; the single local field is
		// the categories LiveData.
		super(bindingComponent, root, 1, (AppBarLayout) bindings[2], (FrameLayout) bindings[6], (ShimmerFrameLayout) bindings[1], (TabLayout) bindings[4], (Toolbar) bindings[3], (ViewPager) bindings[5]);
		rootLayout = (ConstraintLayout) bindings[0];
		rootLayout.setTag(null);
		shimmerLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	private boolean onChangeFaqResource(ResourceLiveData<List<CodePair>> faqResource, int fieldId) {
		// Only a whole-value change (field id 0) sets bit 1 and asks for a rebind.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setViewModel(@Nullable FaqViewModel viewModel) {
		// The model is stored before the bit is set, so the scheduled pass reads the new model.
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 2L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Only the viewModel variable is accepted; any other id returns false.
		if (BR.viewModel == variableId) {
			setViewModel((FaqViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void invalidateAll() {
		synchronized (this) {
			// The flags are overwritten with bit 4, which lies inside mask 7, so the shimmer is
			// always recomputed.
			dirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// The flags are snapshotted and cleared under the lock; a change that arrives during
			// the pass sets new bits and schedules another pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final FaqViewModel viewModel = this.viewModel;
		int shimmerVisibility = 0;
		LiveData remoteResourceState = null;

		// Mask 7 covers all three bits, so any change recomputes the shimmer.
		if ((dirtyFlags & 7L) != 0) {

			if (viewModel != null) {
				// read viewModel.categories
				remoteResourceState = viewModel.getCategories();
			}
			// Registering on whichever LiveData the current model returns follows a swapped model;
			// null drops the registration.
			updateLiveDataRegistration(0, remoteResourceState);

			Resource resource = null;
			if (remoteResourceState != null) {
				resource = (Resource) remoteResourceState.getValue();
			}
			Resource.Status status = null;
			if (resource != null) {
				status = resource.getState();
			}
			// A null model, value or status counts as not loading, so SUCCESS and null both end in
			// GONE.
			boolean isLoading = status == Resource.Status.LOADING;
			if ((dirtyFlags & 7) != 0) {
				if (isLoading) {
					dirtyFlags |= 16L;
				} else {
					dirtyFlags |= 8L;
				}
			}

			// shimmer is shown only while the categories are loading
			shimmerVisibility = isLoading ? View.VISIBLE : View.GONE;
		}
		// This uses the same mask as the computation, so the default 0 is never written when
		// nothing changed.
		if ((dirtyFlags & 7) != 0) {
			this.shimmerLayout.setVisibility(shimmerVisibility);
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
		// Slot 0 is the only observed field; any other id returns false.
		switch (localFieldId) {
			case 0:
				return onChangeFaqResource((ResourceLiveData<List<CodePair>>) object, fieldId);
		}
		return false;
	}
}
