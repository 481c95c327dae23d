/*
 * Keeps a card row's label view and optional BankCardActivity, and offers a static helper that
 * fetches an image on a new thread and reports back through a Handler.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;

/**
 * 银行卡列表项的视图持有者
 */
public class CardViewHolder {
    private BankCardActivity activity = null;

    TextView      labelView;



    public static void sendAsync(final String url, final Handler handler, final int width, final int height, final boolean ratio) {

        // With an empty url or a null handler no thread starts; only a non-null handler gets the
        // failure message.
        if (TextUtils.isEmpty(url) || handler == null) {
            if (handler != null) {
                // 3：获取失败
                Message msg = handler.obtainMessage(3, 0, 0, null);
                msg.sendToTarget();
            }
        } else {
            // width, height and ratio are not passed on; the fetcher always receives false, 0 and
            // 0 here.
            new Thread(new ImageFetcher(url, false, handler, 0, 0)).start();
        }

    }



    CardViewHolder(BankCardActivity activity) {
        super();
        this.activity = activity;
    }



    public CardViewHolder() {
        super();
    }
}
