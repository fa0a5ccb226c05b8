package e_mart.enseval.e_martenseval_prod_v2;

/**
 * Ids of the layout variables, as the bindings in databinding/ pass them to
 * notifyPropertyChanged and test them in setVariable. 0 stands for all properties.
 */
public class BR {
  /**
   * Must match InnerBrLookup in DataBinderMapperImpl, id for id.
   */
  public static final int _all = 0;

  public static final int selected = 1;

  public static final int item = 2;

  public static final int viewModel = 3;
}
