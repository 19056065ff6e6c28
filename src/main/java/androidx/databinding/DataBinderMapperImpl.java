package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil uses: the app module's mapper, which brings in the
 * adapters library's mapper through its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.allelia.bestdoc.DataBinderMapperImpl());
    }
}
