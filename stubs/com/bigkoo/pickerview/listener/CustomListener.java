// Stand-in for Android-PickerView's CustomListener (not served): gets the custom layout of a picker once it is inflated.
package com.bigkoo.pickerview.listener;

public interface CustomListener {
    void customLayout(android.view.View v);
}
