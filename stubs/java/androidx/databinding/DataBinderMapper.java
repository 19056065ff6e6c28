// Small replacement for the data-binding runtime, which is served at no version: turns a layout id into its binding.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps the layouts of one module to their generated binding classes. A mapper that cannot handle a
 * layout answers null (or 0 for getLayoutId), so that a merged mapper can ask the next one.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /**
     * The layout id for a root tag such as "layout/book_layout_0", or 0 when the tag is unknown.
     */
    public abstract int getLayoutId(String tag);

    /**
     * The BR field name of an id, or null when this module has no such id.
     */
    public abstract String convertBrIdToString(int id);

    /**
     * The mappers of the modules this one depends on; none by default.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
