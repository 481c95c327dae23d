/*
 * Pays an order with a stored-value card from the third tab of the pay screen. The test picks a
 * card kind from the list dialog, is refused while the card number is empty, then fills number,
 * PIN and captcha and confirms. The captcha code is read from the server by session, so each
 * submit needs a fresh image shown first.
 */
package com.unionpay.upomp.yidatec.transactionmanage.storedcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.JobTest;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.transactionmanage.DealsResultActivity;
import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 5: paying with a stored-value card from the pay screens' tab bar. */
public class StoredValueJobTest extends JobTest {
    /**
     * Seeded with PIN 654321, which the test types, and a 100.00 balance.
     */
    static final String CARD = "6288000000000000016";

    @Test
    public void storedValueCardPays() throws Exception {
        server.addCard(CARD, "654321", "13800000009", "储值卡", "00", "1230", "", "100.00");
        CertificationActivity pay = payScreen("O20240061");
        ((View) field(pay, "tabThreeButton")).performClick();
        StoredValueCardPaymentActivity stored = follow(pay, StoredValueCardPaymentActivity.class);
        InputField captcha = StoredValueCardPaymentActivity.getCaptchaItem(stored);
        ImageView image = field(captcha, "imageView");
        waitFor("the captcha", () -> image.getDrawable() != null);

        ((View) field(StoredValueCardPaymentActivity.getPinItem(stored), "spinnerButton")).performClick();
        // The PIN item's spinner opens the card-kind list; its second entry must read 商户礼品卡 and is
        // chosen.
        ShadowAlertDialog types = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("商户礼品卡", types.getItems()[1].toString());
        types.clickOnItem(1);
        View confirm = field(stored, "confirmButton");
        // Confirming with no card number is refused, and the captcha is redrawn; the image must be
        // visible again before its code is read.
        confirm.performClick();
        waitForAlert(UiConstants.CARD_NUMBER_EMPTY);
        waitFor("a new captcha", () -> image.getVisibility() == View.VISIBLE);

        // The card number goes into getPhoneItem's row and the PIN into getCodeItem's.
        StoredValueCardPaymentActivity.getPhoneItem(stored).editText.setText(CARD);
        type(stored, StoredValueCardPaymentActivity.getCodeItem(stored), "654321");
        // The code comes from the server for this session, drawn after the refusal.
        captcha.editText.setText(server.captchaCode(XmlMessage.getSessionId()));
        confirm.performClick();
        DealsResultActivity result = follow(stored, DealsResultActivity.class);
        assertTrue(shown(result), shown(result).contains(Constants.dealSuccessText));
        assertTrue(server.isPaid("O20240061"));
    }
}
