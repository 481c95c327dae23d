/*
 * Click handler for a whole card row that returns that row's BoundCardInfo under
 * UiConstants.EXTRA_BANK_INFO with RESULT_OK to whichever screen opened BankDialog, then closes
 * the dialog.
 */
package com.unionpay.upomp.yidatec;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class BankItemClickListener implements OnClickListener {
    private BankCardListAdapter adapter;
    private final int position;

    BankItemClickListener(BankCardListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // position is fixed when the row view is built, so it indexes the adapter's list as it
        // stood at that time.
        BoundCardInfo info = (BoundCardInfo) adapter.items.get(position);
        data.putExtra(UiConstants.EXTRA_BANK_INFO, info);
        adapter.dialog.setResult(Activity.RESULT_OK, data);
        adapter.dialog.finish();
    }
}
