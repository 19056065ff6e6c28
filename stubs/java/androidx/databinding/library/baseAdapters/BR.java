// Small replacement for the data-binding runtime, which is served at no version: the BR ids of the adapters library.
package androidx.databinding.library.baseAdapters;

/**
 * The adapters library declares no variables of its own, only the id that stands for all
 * properties.
 */
public class BR {
    public static final int _all = 0;
}
