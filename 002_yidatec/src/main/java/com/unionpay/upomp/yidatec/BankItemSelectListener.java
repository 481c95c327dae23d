/*
 * Click handler for a row's radio button that returns the tapped card to BankDialog's caller with
 * RESULT_OK and then closes the dialog.
 */
package com.unionpay.upomp.yidatec;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class BankItemSelectListener implements OnClickListener {
    private BankCardListAdapter adapter;
    private final int position;

    BankItemSelectListener(BankCardListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // The extra key is the literal string BankInfo rather than a constant, so code reading
        // this result has to use exactly that string.
        data.putExtra(
                "BankInfo",
                (BoundCardInfo) adapter.items.get(position));
        adapter.dialog.setResult(Activity.RESULT_OK, data);
        adapter.dialog.finish();
    }

}
