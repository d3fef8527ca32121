// Stand-in for Android-PickerView's OnOptionsSelectListener (not served): gets the chosen indexes when a picker returns its data.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, int options4, android.view.View v);
}
