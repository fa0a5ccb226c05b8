/*
 * Turns the app's data-binding layouts into their binding objects and translates between layout
 * tags, layout ids and variable ids. getDataBinder maps a resource layout id through a small
 * internal numbering, checks the root view's tag against the one expected name, and builds the
 * matching binding. getLayoutId does the reverse lookup from a tag, and convertBrIdToString names
 * a variable id from BR. The three lookup tables are static and filled once, when the class loads,
 * so they have to agree with each other and with BR.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.databinding.CategoryItemBinding;
import e_mart.enseval.e_martenseval_prod_v2.databinding.ErrorFragmentBindingImpl;
import e_mart.enseval.e_martenseval_prod_v2.databinding.FaqFragmentBindingImpl;
import e_mart.enseval.e_martenseval_prod_v2.databinding.FaqTabsBindingImpl;

import java.util.HashMap;

/**
 * The mapper DataBindingUtil creates by this name: it turns the app's binding layouts into their
 * binding classes. A layout is known by its id and its root view must carry the tag
 * "layout/&lt;name&gt;_0", as the four layouts in res/layout do.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get answers 0 for a missing key, so 0 can
   * only mean "not a binding layout".
   */
  private static final int LAYOUT_ACTIVITYFAQ = 1;

  private static final int LAYOUT_ERRORFRAGMENT = 2;

  private static final int LAYOUT_FAQFRAGMENT = 3;

  private static final int LAYOUT_RVITEMFAQ = 4;

  /**
   * Maps each R.layout id to one of the internal numbers above; the static block fills it before
   * any lookup runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_faq, LAYOUT_ACTIVITYFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.error_fragment, LAYOUT_ERRORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faq_fragment, LAYOUT_FAQFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_faq, LAYOUT_RVITEMFAQ);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0 here. It then skips the switch and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Bindings locate their layout by the root tag, so an untagged root is rejected outright
      // rather than treated as a mismatch.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.faq_fragment maps to 3, and a root tagged "layout/faq_fragment_0"
      // gives a FaqFragmentBindingImpl. Any other tag throws, naming the layout and the tag it
      // received.
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYFAQ: {
          if ("layout/activity_faq_0".equals(tag)) {
            // The activity_faq layout is bound by FaqTabsBindingImpl. Each case's class and tag
            // are paired by hand, so they must change together.
            return new FaqTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
        }
        case LAYOUT_ERRORFRAGMENT: {
          if ("layout/error_fragment_0".equals(tag)) {
            return new ErrorFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for error_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_FAQFRAGMENT: {
          if ("layout/faq_fragment_0".equals(tag)) {
            return new FaqFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for faq_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_RVITEMFAQ: {
          if ("layout/rv_item_faq_0".equals(tag)) {
            // The rv_item_faq layout is bound by CategoryItemBinding, whose name does not follow
            // the layout's.
            return new CategoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_faq is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts that are not listed in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * No binding layout has a merge root, so a layout inflated into several views has no binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or an unknown tag both give 0; for example, "layout/rv_item_faq_0" returns
    // R.layout.rv_item_faq.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry; for example, 3 gives "viewModel" and 9
    // gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Keys must match the constants in BR one for one, with 0 standing for all properties.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "selected");
      sKeys.put(2, "item");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * The tags here must be the same strings that getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_faq_0", R.layout.activity_faq);
      sKeys.put("layout/error_fragment_0", R.layout.error_fragment);
      sKeys.put("layout/faq_fragment_0", R.layout.faq_fragment);
      sKeys.put("layout/rv_item_faq_0", R.layout.rv_item_faq);
    }
  }
}
