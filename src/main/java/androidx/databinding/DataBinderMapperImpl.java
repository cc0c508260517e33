package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates by this name; it hands every layout to the
 * app's own com.caltetec.DataBinderMapperImpl (which adds the library adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.caltetec.DataBinderMapperImpl());
  }
}
