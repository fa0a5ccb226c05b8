/*
 * Binds a LinkedCodes item and a selected flag onto an expandable row view. Setters record which
 * input changed as a bit in mDirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits under the lock, derives view values only for the changed inputs, and applies
 * them. The item drives the two text fields, and the selected flag drives the background colour,
 * the arrow icon and the title's visibility.
 */
package e_mart.enseval.e_martenseval_prod_v2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import e_mart.enseval.e_martenseval_prod_v2.BR;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.model.LinkedCodes;

public class CategoryItemBinding extends ProductItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the barrier view id to binding slot 4, the slot the constructor casts to Barrier.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar_header, 4);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks item changed, 0x2 marks selected changed and 0x4 marks everything; starting at
     * -1 sets every bit, so the first check reports pending work.
     */
    private long mDirtyFlags = -1L;

    public CategoryItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills five slots from the view tree: slot 0 is the root ConstraintLayout and
        // slots 1 to 4 go to the parent constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    private CategoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the tags that mapBindings used to find these views.
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Sets the all-inputs bit so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void setSelected(Boolean Selected) {
        this.selected = Selected;

        // The bit is set under the lock because executeBindings reads and clears mDirtyFlags under
        // the same lock.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setItem(LinkedCodes Item) {
        this.item = Item;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (BR.item == variableId) {
            setItem((e_mart.enseval.e_martenseval_prod_v2.model.LinkedCodes) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending item or selected bits are replaced by the all
            // bit, which covers both.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy then clear under the lock, so a setter running during binding sets a fresh bit and
        // schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String item2 = null;
        java.lang.String item1 = null;
        e_mart.enseval.e_martenseval_prod_v2.model.LinkedCodes item = this.item;
        java.lang.Boolean selected = this.selected;
        int selectedViewVISIBLEViewGONE = 0;
        int backGroundColor = 0;
        android.graphics.drawable.Drawable imglogooss0 = null;

        // 0x5 is item or all: the texts are refreshed only then, and a null item leaves both texts
        // null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.primaryCode
                    item1 = item.getPrimaryCode();
                    // read item.secondaryCode
                    item2 = item.getSecondaryCode();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // read ViewDataBinding.safeUnbox(selected)
                boolean selectedJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x6L) != 0) {
                if(selectedJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                }
            }
                // Example: selected true gives the primary_soft background, the up arrow and a
                // visible title; false or null gives white, the down arrow and a title set to
                // GONE.
                backGroundColor = androidx.databinding.ViewDataBinding.getColorFromResource(this.rootLayout, selectedJavaLangObjectNull ? R.color.primary_soft : R.color.white);
                imglogooss0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imageView.getContext(), selectedJavaLangObjectNull ? R.drawable.ic_round_keyboard_arrow_up_24 : R.drawable.ic_round_keyboard_arrow_down_24);
                selectedViewVISIBLEViewGONE = selectedJavaLangObjectNull ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, imglogooss0);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(backGroundColor));
            this.titleText.setVisibility(selectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, item1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, item2);
        }
    }
}
