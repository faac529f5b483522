// Stand-in for kotlin-stdlib's ObservableProperty under its renamed name, taking the renamed KProperty y8.i_2.
// Same rules as kotlin.properties.ObservableProperty: beforeChange may veto, afterChange follows a stored change.
package kotlin.properties;

public abstract class b_2<V> {
    private V value;

    public b_2(V initialValue) {
        this.value = initialValue;
    }

    protected boolean beforeChange(y8.i_2 property, Object oldValue, Object newValue) {
        return true;
    }

    protected void afterChange(y8.i_2 property, Object oldValue, Object newValue) {
    }

    public V getValue(Object thisRef, y8.i_2 property) {
        return value;
    }

    public void setValue(Object thisRef, y8.i_2 property, V newValue) {
        V oldValue = this.value;
        if (!beforeChange(property, oldValue, newValue)) {
            return;
        }
        this.value = newValue;
        afterChange(property, oldValue, newValue);
    }
}
