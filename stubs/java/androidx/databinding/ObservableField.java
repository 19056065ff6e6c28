// Small replacement for the data-binding runtime, which is served at no version: a value holder that reports changes.
package androidx.databinding;

/**
 * Holds one value. Setting a different value notifies the callbacks added through
 * addOnPropertyChangedCallback; setting the same value again does nothing.
 */
public class ObservableField<T> extends BaseObservable {

    private T mValue;

    public ObservableField() {
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
