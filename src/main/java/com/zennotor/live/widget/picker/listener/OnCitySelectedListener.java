/*
 * Callback interface through which a city picker hands over the selected Address.
 */
package com.zennotor.live.widget.picker.listener;

import com.zennotor.live.model.Address;

public interface OnCitySelectedListener {
	public void onCityPickerSelected(Address address);
}
