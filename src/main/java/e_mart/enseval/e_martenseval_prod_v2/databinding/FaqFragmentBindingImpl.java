/*
 * Binds FaqViewModel state to the FAQ screen: the search text and its end icon, and whether the
 * list or the shimmer placeholder is visible. A change to either of two observed LiveData objects,
 * a call to setViewModel and a call to invalidateAll each OR a bit into dirtyFlags and request a
 * rebind. executeBindings snapshots and clears the bits, recomputes only the outputs those bits
 * affect, and re-registers on the LiveData it read. Typed text flows the other way, through
 * searchTextWatcher into the view model.
 */
package e_mart.enseval.e_martenseval_prod_v2.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import e_mart.enseval.e_martenseval_prod_v2.BR;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.Resource;
import e_mart.enseval.e_martenseval_prod_v2.data.ResourceLiveData;
import e_mart.enseval.e_martenseval_prod_v2.faq.FaqViewModel;
import e_mart.enseval.e_martenseval_prod_v2.model.LinkedCodes;

import java.util.List;

public class FaqFragmentBindingImpl extends FaqFragmentBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * No id map is used, so all four slots are filled from the views' binding tags.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;
	@NonNull
	private final ConstraintLayout rootLayout;
	/**
	 * Bits: 1 search text changed, 2 FAQ items changed, 4 view model replaced, 8 full rebind. The
	 * field starts as all ones, and the constructor's invalidateAll resets it to 8.
	 */
	private long dirtyFlags = -1L;
	// two-way binding: pushes the typed search text back into the view model
	@NonNull
	private InverseBindingListener searchTextWatcher = new InverseBindingListener() {
		@Override
		public void onChange() {
			// If the view model or its LiveData is null, the typed text is not stored anywhere.
			String searchTextValue = TextViewBindingAdapter.getTextString(searchInput);
			FaqViewModel viewModel = FaqFragmentBindingImpl.this.viewModel;
			if (viewModel != null) {
				MutableLiveData<String> searchTextLiveData = viewModel.applyFilter();
				if (searchTextLiveData != null) {
					searchTextLiveData.setValue(searchTextValue);
				}
			}
		}
	};

	public FaqFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
	}

	private FaqFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// A local field count of 2 matches the two LiveData registrations made in executeBindings:
		// slot 0 holds the search text and slot 1 the FAQ items.
		super(bindingComponent, root, 2, (EditText) bindings[1], (RecyclerView) bindings[2], (ShimmerFrameLayout) bindings[3]);
		searchInput.setTag(null);
		rootLayout = (ConstraintLayout) bindings[0];
		rootLayout.setTag(null);
		faqList.setTag(null);
		shimmerLayout.setTag(null);
		setRootTag(root);
		// Setting the full-rebind bit makes the first pass bind everything, including attaching
		// the text watcher.
		invalidateAll();
	}

	private boolean onChangeSearchText(MutableLiveData<String> searchText, int fieldId) {
		// Only a whole-value change (field id 0) marks the search text dirty; returning true tells
		// the base class to schedule a rebind.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeFaqList(ResourceLiveData<List<LinkedCodes>> faqList, int fieldId) {
		// The same rule applies to the FAQ items LiveData, using bit 2.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 2L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setViewModel(@Nullable FaqViewModel viewModel) {
		// The model is stored before bit 4 is set, so the pass scheduled by requestRebind reads
		// the new model.
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 4L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Only the viewModel variable is accepted; any other id returns false and nothing changes.
		if (BR.viewModel == variableId) {
			setViewModel((FaqViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void invalidateAll() {
		synchronized (this) {
			// The flags are replaced, not ORed, with bit 8. Bit 8 lies inside every mask (13, 14
			// and 15), so it forces all outputs to be recomputed and the watcher to be attached.
			dirtyFlags = 8L;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// The flags are copied and zeroed under the lock, so a change that arrives during this
			// pass sets fresh bits and causes another pass instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final FaqViewModel viewModel = this.viewModel;
		String searchText;
		Drawable searchIcon;
		int shimmerVisibility;
		int listVisibility;

		// Mask 15 covers every input bit; if none is set, no view is touched below.
		if ((dirtyFlags & 15L) != 0) {

			// Mask 13 is bits 1, 4 and 8: the search text, the view model or a full rebind.
			if ((dirtyFlags & 13L) != 0) {
				LiveData searchTextLiveData = null;
				if (viewModel != null) {
					searchTextLiveData = viewModel.applyFilter();
				}
				// Registering on each pass moves the observer to whichever LiveData the current
				// model returns; a null value drops the slot 0 registration.
				updateLiveDataRegistration(0, searchTextLiveData);

				if (searchTextLiveData != null) {
					searchText = (String) searchTextLiveData.getValue();
				} else {
					searchText = null;
				}

				// Null counts as empty: null or an empty string gives false and the search icon,
				// while "faq" has length 3 and gives the close icon.
				boolean hasText = (searchText != null ? searchText.length() : 0) > 0;
				if ((dirtyFlags & 13L) != 0) {
					if (hasText) {
						dirtyFlags |= 32L;
					} else {
						dirtyFlags |= 16L;
					}
				}

				// close icon while there is text, search icon otherwise
				searchIcon = AppCompatResources.getDrawable(this.searchInput.getContext(),
						hasText ? R.drawable.ic_round_close_20 : R.drawable.ic_round_search_20);
			} else {
				searchIcon = null;
				searchText = null;
			}

			// Mask 14 is bits 2, 4 and 8: the FAQ items, the view model or a full rebind.
			if ((dirtyFlags & 14L) != 0) {
				LiveData faqItems = null;
				if (viewModel != null) {
					faqItems = viewModel.getItems();
				}
				updateLiveDataRegistration(1, faqItems);

				Resource resource = null;
				if (faqItems != null) {
					resource = (Resource) faqItems.getValue();
				}
				Resource.Status status = null;
				if (resource != null) {
					status = resource.getState();
				}
				// A null model, null value or null status leaves both flags false.
				boolean isLoading = status == Resource.Status.LOADING;
				boolean isSuccess = status == Resource.Status.SUCCESS;
				if ((dirtyFlags & 14L) != 0) {
					if (isLoading) {
						dirtyFlags |= 512L;
					} else {
						dirtyFlags |= 256L;
					}
				}
				if ((dirtyFlags & 14L) != 0) {
					if (isSuccess) {
						dirtyFlags |= 128L;
					} else {
						dirtyFlags |= 64L;
					}
				}

				// LOADING shows only the shimmer and SUCCESS shows only the list. Any other
				// status, or null, hides both with INVISIBLE, which keeps their layout space.
				shimmerVisibility = isLoading ? View.VISIBLE : View.INVISIBLE;
				listVisibility = isSuccess ? View.VISIBLE : View.INVISIBLE;
			} else {
				// These zeros are never applied, because the setters below are guarded by the same
				// mask.
				shimmerVisibility = 0;
				listVisibility = 0;
			}
		} else {
			searchIcon = null;
			searchText = null;
			shimmerVisibility = 0;
			listVisibility = 0;
		}
		if ((dirtyFlags & 13L) != 0) {
			TextViewBindingAdapter.setText(this.searchInput, searchText);
			TextViewBindingAdapter.setDrawableEnd(this.searchInput, searchIcon);
		}
		if ((dirtyFlags & 8L) != 0) {
			// Bit 8 comes only from invalidateAll, so the watcher is attached on a full rebind and
			// not again on partial ones.
			TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchTextWatcher);
		}
		if ((dirtyFlags & 14L) != 0) {
			this.faqList.setVisibility(listVisibility);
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
		// localFieldId matches the slot passed to updateLiveDataRegistration: 0 is the search text
		// and 1 the FAQ items; any other id returns false and never rebinds.
		switch (localFieldId) {
			case 0:
				return onChangeSearchText((MutableLiveData<String>) object, fieldId);
			case 1:
				return onChangeFaqList((ResourceLiveData<List<LinkedCodes>>) object, fieldId);
		}
		return false;
	}
}
