/*
 * Keeps a single radio button checked in the bank card list by clearing the previously selected
 * button and storing the new choice in the adapter's selectedIndex.
 */
package com.unionpay.upomp.yidatec;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;

final class BankRadioCheckListener implements
    OnCheckedChangeListener {
    private BankCardListAdapter adapter;
    private final int position;

    BankRadioCheckListener(BankCardListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events, including the one raised when the previous button is cleared below, are
        // ignored.
        if (!isChecked)
            return;
        if (adapter.selectedIndex == position) {
            return;
        }
        if (adapter.selectedIndex != -1) {
            // This lookup works because each radio button's view id equals its row position.
            RadioButton radioButton = (RadioButton) adapter.dialog.findViewById(adapter.selectedIndex);
            if (radioButton != null) {
                radioButton.setChecked(false);
            }
        }
        // The button id equals the row position, so this records the new choice.
        adapter.selectedIndex = buttonView.getId();
    }
}
