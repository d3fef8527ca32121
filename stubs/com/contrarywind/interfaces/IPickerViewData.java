// Stand-in for Android-PickerView's IPickerViewData (not served): an option that gives the text a wheel shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
