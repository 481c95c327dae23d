/*
 * Adapter over BankCard objects whose rows come from BankCardActivity.createItemLayout. Each row
 * keeps a CardViewHolder in its tag. The label text and background are recomputed from the card on
 * every getView, so a recycled row takes the new card's values.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;

import java.util.ArrayList;

/**
 * Spinner adapter
 */

public final class BankCardSpinnerAdapter extends ArrayAdapter {

    private BankCardActivity activity = null;



    /**
     * cards is a raw list. getView casts each item to BankCard, so the list must hold only
     * BankCard objects.
     */
    public BankCardSpinnerAdapter(BankCardActivity activity, Context ctx, ArrayList cards) {
        // Resource id 0 is passed because getView builds every row itself through the activity.
        super(ctx, 0, cards);
        this.activity = activity;
    }



    /**
     * Row text is the bank name, then the type name for account type "00" or "01", then the last
     * four characters of getMaskedNumber, then the default label when the flag is 1.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {

        CardViewHolder holder = null;

        if (convertView == null) {
            convertView = activity.createItemLayout();
            holder = new CardViewHolder(activity);
            // The label view is looked up once, when the row is created, and cached in the holder,
            // so recycled rows skip findViewById.
            holder.labelView = (TextView) convertView.findViewById(2131034222);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        // The background is reset on every call because a recycled row may still carry the
        // selected background.
        convertView.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_list_bg_40.png"));

        BankCard card = (BankCard) getItem(position);
        String name = card.getBankName();

        // For a "01" card the text is the bank name plus CARD_TYPE_NAMES[1]. Any type other than
        // "00" or "01" adds no type name.
        if ("00".equals(card.getAccountType())) {
            name += UiConstants.CARD_TYPE_NAMES[0];
        } else if ("01".equals(card.getAccountType())) {
            name += UiConstants.CARD_TYPE_NAMES[1];
        }

        // Only strings longer than four characters add a tail, e.g. "6222****1234" adds "1234".
        // Four or fewer add nothing.
        if (card.getMaskedNumber().length() > 4) {
            name += card.getMaskedNumber().substring(card.getMaskedNumber().length() - 4);
        }

        // Only a flag of exactly 1 adds the label. Values such as 0 or 2 add nothing.
        if (card.getDefaultFlag() == 1) {
            name += UiConstants.DEFAULT_CARD_LABEL;
        }

        holder.labelView.setText(name);


        // This runs after the reset above, so a selected card ends with the click background.
        // Swapping the two calls would lose it.
        if (card.isSelected()) {
            convertView.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_list_bg_click_40.png"));
        }

        return convertView;
    }

}
