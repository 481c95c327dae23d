/*
 * Builds the two 8-byte fields of a PBOC-style PIN block, which BankCardBindHelper.encryptPinBlock
 * XORs together, and opens the security-code entry screen on click. Both builders parse digit
 * pairs as hex, and swallow parse or index errors by returning the bytes filled so far with the
 * rest left zero.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.util.Util1;

public class PinFieldCodec implements ViewClickListener {

	/**
	 * PBOC银行卡数据解析(账号格式化)（公共方法）
	 * 
	 * @param accountNumber
	 * @return
	 */
	public static byte[] parseCardBlock(String accountNumber) {
		// Takes the 12 digits just before the last one, starting at length-13. For example,
		// 6222021234567890 gives 00 00 20 21 23 45 67 89, and numbers shorter than 13 fail on the
		// first substring and return all zeros.
		int passLen = accountNumber.length();
		byte[] cardBlock = new byte[8];
		int index1 = passLen - 12 - 1;
		try {
			cardBlock[0] = 0x00;
			cardBlock[1] = 0x00;
			for (int i = 2; i < 8; i++) {
				cardBlock[i] = (byte) Integer.parseInt(accountNumber.substring(
						index1, index1 + 2), 16);
				index1 = index1 + 2;
			}
		} catch (Exception e) {
		}
		return cardBlock;
	}

	/**
	 * PBOC银行卡数据解析（密码组装）
	 * 
	 * @param password
	 *            传入的input框中的密码
	 * @return
	 */
	public static byte[] buildCardBlock(String password) {
		int passLen = password.length();
		byte[] cardBlock = new byte[8];
		int index = 1;
		try {
			// Byte 0 holds the PIN length itself, since parsing its decimal string gives back the
			// same number.
			cardBlock[0] = (byte) Integer.parseInt(
					new Integer(passLen).toString(), 10);
			// 判断密码长度是否为偶数位
			if ((passLen % 2) == 0) {

				// Even length: each digit pair becomes one byte and the remaining bytes are set to
				// FF, so 123456 gives 06 12 34 56 FF FF FF FF.
				for (int j = 0; j < passLen; j = j + 2) {
					cardBlock[index] = (byte) Integer.parseInt(password
							.substring(j, j + 2), 16);
					if ((j == passLen - 2) && (index < 7)) {
						// 补齐
						// 减2是为了到达最后一位，如果该钱包密码长度为10，就代表该钱包密码循环在5。
						for (int i = index + 1; i < 8; i++) {
							cardBlock[i] = (byte) 0xff;
						}
					}
					index++;

				}
			} else {

				// Odd length: pairs are packed, then the last digit is paired with F, so 12345
				// gives 05 12 34 5F FF FF FF FF.
				for (int j = 0; j < passLen - 1; j = j + 2) {
					cardBlock[index] = (byte) Integer.parseInt(password
							.substring(j, j + 2), 16);
					if (j == passLen - 3) {
						// 取最后一位，然后补上F
						cardBlock[index + 1] = (byte) Integer.parseInt(password
								.substring(passLen - 1)
								+ "F", 16);
						if (index + 1 < 7) {
							for (int i = index + 2; i < 8; i++) {
								cardBlock[i] = (byte) 0xff;
							}

						}

					}
					index++;

				}

			}
		} catch (Exception e) {
		}
		return cardBlock;
	}
	private BankCardBindActivity activity;

	public PinFieldCodec(BankCardBindActivity act) {
		this.activity = act;

	}

	public PinFieldCodec() {
	}
	
	@Override
	public final void onClick(View v) {
		// Same flow as the CVV listener but for the security code, with a limit of 6 and request
		// code 10.
		BankCardBindActivity.getSecurityCodeField(activity).setHighlighted(false);
		Intent intent = new Intent(activity, Util1.class);
		intent.putExtra(UiConstants.INPUT_EXTRA_KEY, 
						BankCardBindActivity.getSecurityCode(activity));
		intent.putExtra("MAXLENGTH", 6);
		activity.startActivityForResult(intent, 10);

	}
}
