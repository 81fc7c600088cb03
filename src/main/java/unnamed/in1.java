package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * MutableLiveData under the name the view model uses: d() reads the value, j(v) sets it on the
 * main thread.
 */
public class in1 extends MutableLiveData<Object> {

    public Object d() {
        return getValue();
    }

    public void j(Object value) {
        setValue(value);
    }
}
