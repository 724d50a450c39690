package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name. It joins the app's own mapper,
 * com.zoho.zohoflow.DataBinderMapperImpl, which in turn names the mappers of the libraries it
 * depends on. The app's mapper is named by its package and loaded on first use, so this class does
 * not depend on the binding classes.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.zoho.zohoflow");
  }
}
