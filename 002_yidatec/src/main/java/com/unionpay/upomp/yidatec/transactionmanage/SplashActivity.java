/*
 * Runs the first screen of the payment flow. It shows a loading splash, then obtains order data
 * either by building and signing an order locally or by parsing XML passed in the launching
 * intent, and then sends a configuration request. Order data lives in the static orderInfo shared
 * by every static helper, and its displayable values are copied into the per-instance orderDetails
 * array that the confirm view reads. Network steps run through task objects that call back into
 * this class: a submitted order reaches onSubmitOrderResult, which starts the configuration
 * request, whose reply reaches onConfigResult. On the confirm view the pay button sends a
 * merchant-info request whose reply opens CertificationActivity, and the return button posts an
 * exit prompt.
 */
package com.unionpay.upomp.yidatec.transactionmanage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.BankCardBindHelper;
import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.SendCodeClickListener;
import com.unionpay.upomp.yidatec.NetworkManager;
import com.unionpay.upomp.yidatec.ParamBuilder;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.ConfigListener;
import com.unionpay.upomp.yidatec.ConfigMsg;
import com.unionpay.upomp.yidatec.ConfigTask;
import com.unionpay.upomp.yidatec.SubmitOrderListener;
import com.unionpay.upomp.yidatec.SubmitOrderMsg;
import com.unionpay.upomp.yidatec.SubmitOrderTask;
import com.unionpay.upomp.yidatec.MerchantInfoTask;
import com.unionpay.upomp.yidatec.MerchantInfoListener;
import com.unionpay.upomp.yidatec.MerchantInfoRequest;
import com.unionpay.upomp.yidatec.SplashHandler;
import com.unionpay.upomp.yidatec.SplashRetryHelper;
import com.unionpay.upomp.yidatec.NoNetworkRunnable;
import com.unionpay.upomp.yidatec.ParseErrorRunnable;
import com.unionpay.upomp.yidatec.NoNetworkExitRunnable;
import com.unionpay.upomp.yidatec.ExitPromptRunnable;
import com.unionpay.upomp.yidatec.ConfigResultRunnable;
import com.unionpay.upomp.yidatec.SplashCancelCallbackListener;
import com.unionpay.upomp.yidatec.OrderInfo;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.Base64;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.SessionStore;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;

public class SplashActivity extends ActivityController implements View.OnClickListener, ConfigListener,
		SubmitOrderListener, MerchantInfoListener {
	/**
	 * Created on the first startTransaction call and reused on later calls; each call attaches a
	 * fresh ConfigMsg to it.
	 */
	private ConfigTask paymentTask;
	public static boolean autoStart = true;
	public static boolean loadingFlag = false;
	/**
	 * Static, so the static helpers and getOrderInfo callers all share one order; clearOrderInfo
	 * may set it to null, and several methods recreate it lazily as an empty OrderInfo.
	 */
	private static OrderInfo orderInfo = new OrderInfo();
	/**
	 * Six display values in the order of Constants.ORDER_LABELS. The field is private and this
	 * class only ever rewrites indexes 0 to 3, so indexes 4 and 5 keep these initial strings.
	 */
	private String[] orderDetails = { Base64.decodeString(""), "80290193", "0.01元", "2011-08-29 14:00:00", "人民币", "直接消费" };
	/**
	 * Filled in onCreate from the "sign" extra of the launching intent; getStringExtra yields null
	 * when that extra is absent.
	 */
	public static String signData = "";
	/**
	 * Set in onCreate and cleared in onDestroy, so it refers to the most recently created instance
	 * only while that instance is alive.
	 */
	private static Handler uiHandler;
	
	/**
	 * After this call, the next getOrderInfo, createOrder, parseXmlResponse or buildConfirmView
	 * call puts an empty OrderInfo in its place.
	 */
	public static void clearOrderInfo() {
		SplashActivity.orderInfo = null;
	}
	/**
	 * Never returns null: a cleared order is replaced by an empty OrderInfo before it is returned.
	 */
	public static OrderInfo getOrderInfo() {
		if (SplashActivity.orderInfo == null) {
			SplashActivity.orderInfo = new OrderInfo();
			if (uiHandler != null) {
				// let the splash handler know the order info had to be recreated
				uiHandler.sendEmptyMessage(17185);
			}
		}
		return SplashActivity.orderInfo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		signData = this.getIntent().getStringExtra("sign");
		// Kept in a static field so the static getOrderInfo can reach this instance's handler.
		uiHandler = new SplashHandler(this);
		RelativeLayout rl = new RelativeLayout(this);
		rl.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		rl.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_loading.png"));

		// 圆圈
		ProgressBar pb = new ProgressBar(this);
		rl.addView(pb);
		// The fixed id lets the loading text below be placed with a BELOW rule against the
		// progress bar.
		final int ProgressBarId = 0x1111;
		pb.setId(ProgressBarId);
		RelativeLayout.LayoutParams pblp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		pblp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pblp.addRule(RelativeLayout.CENTER_VERTICAL);
		pb.setLayoutParams(pblp);

		// 正在加载
		TextView tv = new TextView(this);
		tv.setText(Constants.LOADING_TEXT);
		tv.setTextSize(18);
		tv.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tvlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvlp.addRule(RelativeLayout.BELOW, ProgressBarId);
		tv.setLayoutParams(tvlp);
		rl.addView(tv);

		// 版本号和公司名
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rllp.bottomMargin = Constants.FOOTER_MARGIN;
		ll.setLayoutParams(rllp);

		TextView tv1 = new TextView(this);
		tv1.setText(Constants.VERSION_LABEL + Constants.VERSION_TEXT);
		tv1.setTextSize(16);
		tv1.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams tv1lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tv1lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		tv1lp.topMargin = Constants.TEXT_TOP_MARGIN;
		tv1.setLayoutParams(tv1lp);

		TextView tv2 = new TextView(this);
		tv2.setText(Constants.COMPANY_TEXT);
		tv2.setTextSize(16);
		tv2.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams tv2lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tv2lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		tv2lp.topMargin = Constants.FOOTER_MARGIN;
		tv2.setLayoutParams(tv2lp);

		TextView tv3 = new TextView(this);
		tv3.setText("©2002-2011");
		tv3.setTextSize(16);
		tv3.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams tv3lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tv3lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		tv3lp.topMargin = Constants.TEXT_TOP_MARGIN;
		tv3.setLayoutParams(tv3lp);

		ll.addView(tv1);
		ll.addView(tv2);
		ll.addView(tv3);

		rl.addView(ll);

		setContentView(rl);
		// Runs SplashRetryHelper on a new thread so onCreate returns and the splash can be drawn
		// while that work proceeds.
		new Thread(new SplashRetryHelper(this)).start();

	}

	/**
	 * Builds an order locally, signs it and submits it; a successful submit reaches
	 * onSubmitOrderResult, which starts the configuration request. Without a network only
	 * NoNetworkRunnable is posted and nothing is sent.
	 */
	public static void createOrder(SplashActivity activity) {
		// Resets the signed-in flag and user id so the new order starts with no logged-in user.
		XmlMessage.setSignedIn(false);
		XmlMessage.setUserId("");

		if (getNetworkInfo() == null) {
			mainHandler.post(new NoNetworkRunnable(activity));
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

			long nowtime = Calendar.getInstance().getTimeInMillis();
			String time = sdf.format(new Date(nowtime));

			if (orderInfo == null) {
				orderInfo = new OrderInfo();
			}
			// Example: the yyyyMMddHHmmss pattern gives 14 digits, and appending "6747" makes an
			// 18-character order id; the same 14-digit string becomes the order time.
			String mi = time + "6747";
			String ot = time;
			String cn = Constants.DEFAULT_MERCHANT_NAME;
			String amount = "1";

			// 3600000 * 3 is 10,800,000 ms, so the expiry is three hours after now; the product
			// fits in an int, so it does not overflow before being added to the long time.
			String eo = sdf.format(new Date(Calendar.getInstance().getTimeInMillis() + 3600000 * 3));

			String pc = "";

			orderInfo.merchantId = "YOUR_MERCHANT_ID";
			orderInfo.merchantOrderId = mi;
			orderInfo.merchantOrderTime = ot;
			orderInfo.merchantName = cn;
			orderInfo.merchantOrderAmount = amount;
			orderInfo.expireTime = eo;
			orderInfo.extraInfo = pc;
			// Only merchantId, merchantOrderId and merchantOrderTime go into the signed source, in
			// this order; the amount and the other fields are not part of it.
			ParamBuilder sb = new ParamBuilder();
			sb.append("merchantId", orderInfo.merchantId);
			sb.append("merchantOrderId", orderInfo.merchantOrderId);
			sb.append("merchantOrderTime", orderInfo.merchantOrderTime);

			String signSrc = sb.toString();

			// If signing throws, the error is only printed, orderInfo.sign keeps its previous
			// value, and the order is still submitted.
			try {
				orderInfo.sign = BankCardBindHelper.signWithCert(signSrc);
			} catch (Exception e) {
				e.printStackTrace();
			}

			activity.orderDetails[1] = orderInfo.merchantOrderId;

			// The display time comes from a second clock read with separators added, so it can
			// differ slightly from merchantOrderTime.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long nowtime1 = Calendar.getInstance().getTimeInMillis();
			String time1 = sdf1.format(new Date(nowtime1));

			activity.orderDetails[3] = time1;
			orderInfo.reserved = "";
			orderInfo.transType = "472561";

			// The instance is not kept, so only what its constructor does with the application
			// context matters here.
			new NetworkManager(activity.appContext);
			SubmitOrderTask task = new SubmitOrderTask(activity);
			// getOrderInfo returns the order filled above, which was made non-null earlier;
			// message and currentMessage then point to the same request before sending.
			task.orderInfo = SplashActivity.getOrderInfo();
			task.message = new SubmitOrderMsg(task, task.orderInfo);
			task.currentMessage = task.message;
			task.send(task.message);
		}
	}

	/**
	 * Reads the order from the "xml" intent extra into orderInfo, refreshes the display values,
	 * and starts the configuration request when a network is present. Any failure posts
	 * ParseErrorRunnable instead.
	 */
	public static void parseXmlResponse(SplashActivity activity) {
		XmlMessage.setSignedIn(false);
		XmlMessage.setUserId("");
		try {

			// A missing extra makes getBytes throw NullPointerException, which the outer catch
			// turns into ParseErrorRunnable.
			String xml = activity.getIntent().getStringExtra("xml");
			byte[] b = xml.getBytes();
			XmlPullParser parser = Xml.newPullParser();
			InputStream is = null;

			try {
				is = new ByteArrayInputStream(b);
				parser.setInput(is, "utf-8");
				int cmd = -1;
				boolean flag = false;
				// Each pass handles the current event and then calls next() at the bottom;
				// nextText leaves the parser on the element's END_TAG, so next() moves past it.
				// Once flag is set by the root's end tag, the following pass breaks out before
				// reading further.
				while ((cmd = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
					if (flag) {
						break;
					}

					switch (cmd) {
					case XmlPullParser.START_TAG: {
						String tag = parser.getName();
						// Tag names are matched case-insensitively. A START_TAG that matches none
						// of these falls through into the END_TAG case, fails its root-name check
						// and is skipped.
						if (tag.equalsIgnoreCase(XmlMessage.TAG_ROOT)) {
							if (SplashActivity.orderInfo == null) {
								SplashActivity.orderInfo = new OrderInfo();
							}
							break;
						} else if (tag.equalsIgnoreCase(XmlMessage.TAG_MERCHANT_NAME)) {
							// Field assignments rely on orderInfo being non-null, which the root
							// tag branch or an earlier call guarantees.
							SplashActivity.orderInfo.merchantName = parser.nextText();
							break;
						} else if (tag.equalsIgnoreCase(XmlMessage.TAG_MERCHANT_ID)) {
							SplashActivity.orderInfo.merchantId = parser.nextText();
							break;
						} else if (tag.equalsIgnoreCase(XmlMessage.TAG_MERCHANT_ORDER_ID)) {
							SplashActivity.orderInfo.merchantOrderId = parser.nextText();
							break;
						} else if (tag.equalsIgnoreCase(XmlMessage.TAG_MERCHANT_ORDER_TIME)) {
							SplashActivity.orderInfo.merchantOrderTime = parser.nextText();
							break;
						} else if (tag.equalsIgnoreCase(XmlMessage.TAG_MERCHANT_ORDER_AMOUNT)) {
							SplashActivity.orderInfo.merchantOrderAmount = parser.nextText();
							break;
						} else if (tag.equalsIgnoreCase(XmlMessage.TAG_TRANS_TYPE)) {
							SplashActivity.orderInfo.transType = parser.nextText();
							break;
						} else if (tag.equalsIgnoreCase(XmlMessage.TAG_EXPIRE_TIME)) {
							SplashActivity.orderInfo.expireTime = parser.nextText();
							break;
						} else if (tag.equalsIgnoreCase(XmlMessage.TAG_EXTRA_INFO)) {
							SplashActivity.orderInfo.extraInfo = parser.nextText();
							break;
						} else if (tag.equalsIgnoreCase(XmlMessage.TAG_CERTIFICATE)) {
							SplashActivity.orderInfo.certificate = parser.nextText();
							break;
						} else if (tag.equalsIgnoreCase(XmlMessage.TAG_RESERVED)) {
							SplashActivity.orderInfo.reserved = parser.nextText();
							break;
						}

					}

					case XmlPullParser.END_TAG: {
						String tag = parser.getName();
						if (tag.equalsIgnoreCase(XmlMessage.TAG_ROOT)) {
							flag = true;
							break;
						}
						break;
					}

					default:
						break;
					}
					cmd = parser.next();
				}
			} catch (Exception e) {
				// The wrapped exception reaches the outer catch only after the finally block has
				// run.
				throw new RuntimeException(e);
			} finally {
				// Runs on success and failure alike, copying name, order id, formatted amount and
				// formatted time into the display array before closing the stream.
				activity.orderDetails[0] = SplashActivity.orderInfo.merchantName;
				activity.orderDetails[1] = SplashActivity.orderInfo.merchantOrderId;
				activity.orderDetails[2] = ResourceLoader.formatAmount(SplashActivity.orderInfo.merchantOrderAmount);
				activity.orderDetails[3] = ResourceLoader.formatTimestamp(SplashActivity.orderInfo.merchantOrderTime);

				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		} catch (Exception e) {
			// On any parse failure the error runnable is posted and the method returns, so neither
			// the network check nor the transaction happens.
			mainHandler.post(new ParseErrorRunnable(activity));
			return;
		}

		// Only a successful parse reaches this point; without a network it posts the exit runnable
		// instead of sending the configuration request.
		if (getNetworkInfo() == null) {
			mainHandler.post(new NoNetworkExitRunnable(activity));
		} else {
			new NetworkManager(activity.appContext);
			activity.startTransaction();
		}
	}
	
	/**
	 * Builds the order confirmation screen from orderInfo: a title bar, then a scroll view holding
	 * the order card, the pay and return buttons, and a tips panel. It replaces the activity's
	 * content and then lays the overlay view on top.
	 */
	public static void buildConfirmView(SplashActivity activity) {
		if (SplashActivity.orderInfo == null) {
			SplashActivity.orderInfo = new OrderInfo();
		}
		// Refreshes the four display values from orderInfo; indexes 4 and 5 keep their initial
		// strings.
		activity.orderDetails[0] = SplashActivity.orderInfo.merchantName;
		activity.orderDetails[1] = SplashActivity.orderInfo.merchantOrderId;
		activity.orderDetails[2] = ResourceLoader.formatAmount(SplashActivity.orderInfo.merchantOrderAmount);
		activity.orderDetails[3] = ResourceLoader.formatTimestamp(SplashActivity.orderInfo.merchantOrderTime);

		LinearLayout all = new LinearLayout(activity);
		all.setOrientation(LinearLayout.VERTICAL);
		all.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		all.setBackgroundColor(Constants.BACKGROUND_COLOR);

		all.addView(SendCodeClickListener.createTitleBar(activity, Constants.ORDER_INFO_TITLE));

		ScrollView sv = new ScrollView(activity);
		LinearLayout.LayoutParams svLp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		svLp.bottomMargin = Constants.SCROLL_BOTTOM_MARGIN;
		sv.setLayoutParams(svLp);
		sv.setBackgroundColor(Constants.BACKGROUND_COLOR);
		sv.setVerticalFadingEdgeEnabled(false);

		LinearLayout sll = new LinearLayout(activity);
		sll.setOrientation(LinearLayout.VERTICAL);
		sll.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		LinearLayout titleBar = new LinearLayout(activity);
		titleBar.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png"));
		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Constants.CARD_TITLE_HEIGHT);

		titleBarParams.leftMargin = Constants.CONTENT_LEFT_MARGIN;
		titleBarParams.rightMargin = Constants.CONTENT_RIGHT_MARGIN;
		titleBarParams.topMargin = ResourceLoader.dpToPx(10);
		titleBar.setLayoutParams(titleBarParams);

		TextView titleText = new TextView(activity);
		LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		titleTextParams.leftMargin = Constants.TITLE_TEXT_LEFT_MARGIN;
		titleText.setLayoutParams(titleTextParams);
		titleText.setText(Constants.ORDER_INFO_TITLE);
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		titleText.setTextColor(Constants.TEXT_COLOR);
		titleText.setTextSize(20);
		titleBar.addView(titleText);

		LinearLayout mid = new LinearLayout(activity);
		mid.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
		LinearLayout.LayoutParams midlp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		midlp.leftMargin = Constants.CONTENT_LEFT_MARGIN;
		midlp.rightMargin = Constants.CONTENT_RIGHT_MARGIN;
		mid.setLayoutParams(midlp);
		mid.setOrientation(LinearLayout.VERTICAL);

		int textColor = Color.rgb(64, 64, 65);

		// Builds six label/value rows, reading indexes 0 to 5 of both ORDER_LABELS and
		// orderDetails; index 2, the amount, is drawn in red.
		for (int i = 0; i < 6; i++) {
			LinearLayout res = new LinearLayout(activity);
			LinearLayout.LayoutParams rsl = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			res.setLayoutParams(rsl);
			res.setOrientation(LinearLayout.HORIZONTAL);

			TextView tt1 = new TextView(activity);
			tt1.setText(Constants.ORDER_LABELS[i] + ":");
			tt1.setGravity(Gravity.CENTER_VERTICAL);
			tt1.setSingleLine();
			tt1.setTextColor(textColor);
			tt1.setTextSize(15);
			LinearLayout.LayoutParams ttp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ResourceLoader
					.dpToPx(25));
			ttp1.leftMargin = Constants.ITEM_MARGIN;
			tt1.setLayoutParams(ttp1);
			res.addView(tt1);

			TextView tt2 = new TextView(activity);

			if (i == 2) {
				tt2.setTextColor(Color.RED);
			} else {
				tt2.setTextColor(textColor);
			}
			tt2.setText(activity.orderDetails[i]);
			tt2.setGravity(Gravity.CENTER_VERTICAL);
			tt2.setTextSize(15);
			LinearLayout.LayoutParams tp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			tp2.leftMargin = Constants.VALUE_LEFT_MARGIN;
			tt2.setLayoutParams(tp2);
			res.addView(tt2);
			mid.addView(res);
		}

		// The card is drawn from three images: a title strip, a middle body holding the rows, and
		// this bottom strip, all with the same side margins.
		LinearLayout bottomBar = new LinearLayout(activity);
		bottomBar.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));
		LinearLayout.LayoutParams bottomBarParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		bottomBarParams.leftMargin = Constants.CONTENT_LEFT_MARGIN;
		bottomBarParams.rightMargin = Constants.CONTENT_RIGHT_MARGIN;
		bottomBar.setLayoutParams(bottomBarParams);

		int tmpWidth = LayoutParams.FILL_PARENT;
		int tmpHeight = Constants.BUTTON_HEIGHT;
		int tmpMargin = Constants.BUTTON_SPACING;
		LinearLayout framel = new LinearLayout(activity);
		LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		flp.leftMargin = Constants.CONTENT_LEFT_MARGIN;
		flp.rightMargin = Constants.CONTENT_RIGHT_MARGIN;
		flp.topMargin = ResourceLoader.dpToPx(10);
		framel.setLayoutParams(flp);

		Drawable tmpIn = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
		Drawable tmpHover = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");

		UpompButton button = new UpompButton(activity, tmpHover, tmpIn, tmpIn);
		button.setId(R.id.button1);
		button.setOnClickListener(activity);
		button.setTextColor(Constants.TEXT_COLOR);
		button.setText(Constants.PAY_BUTTON_TEXT);
		button.setTextSize(18);
		// Both buttons use FILL_PARENT width with weight 1, so they split the row equally; each
		// keeps tmpMargin on the side facing the other button.
		LinearLayout.LayoutParams frlp = new LinearLayout.LayoutParams(tmpWidth, tmpHeight, 1);
		frlp.rightMargin = tmpMargin;

		button.setLayoutParams(frlp);

		Drawable bgIn = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
		Drawable bgHover = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");
		UpompButton button2 = new UpompButton(activity, bgHover, bgIn, bgIn);
		button2.setOnClickListener(activity);
		button2.setText(Constants.RETURN_BUTTON_TEXT);
		button2.setTextColor(Constants.TEXT_COLOR);
		button2.setId(R.id.button2);
		LinearLayout.LayoutParams sbp = new LinearLayout.LayoutParams(tmpWidth, tmpHeight, 1);
		sbp.leftMargin = tmpMargin;
		button2.setLayoutParams(sbp);
		button2.setTextSize(18);
		framel.addView(button);
		framel.addView(button2);
		sll.addView(titleBar);
		sll.addView(mid);
		sll.addView(bottomBar);
		sll.addView(framel);

		LinearLayout notice = new LinearLayout(activity);
		LinearLayout.LayoutParams noticelp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		noticelp.setMargins(Constants.CONTENT_LEFT_MARGIN, Constants.ITEM_MARGIN, Constants.CONTENT_RIGHT_MARGIN, 0);
		notice.setLayoutParams(noticelp);
		notice.setOrientation(LinearLayout.VERTICAL);

		ImageView noticey = new ImageView(activity);
		noticey.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_title.png"));
		noticey.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Constants.TIPS_TITLE_HEIGHT));

		notice.addView(noticey);

		LinearLayout noticel = new LinearLayout(activity);
		noticel.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bg.png"));

		TextView noticet = new TextView(activity);
		noticet.setTextSize(14);
		noticet.setTextColor(Color.rgb(102, 102, 102));
		LinearLayout.LayoutParams noticetp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		noticetp.setMargins(Constants.ITEM_MARGIN, 0, Constants.ITEM_MARGIN, 0);
		noticet.setLayoutParams(noticetp);
		// The eight leading spaces indent the first line of the tips text.
		noticet.setText("        " + Constants.TIPS_TEXT);

		noticel.addView(noticet);
		notice.addView(noticel);

		ImageView noticeb = new ImageView(activity);
		noticeb.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bot.png"));

		notice.addView(noticeb);

		sll.addView(notice);

		sv.addView(sll);

		all.addView(sv);

		activity.setContentView(all);
		// Must come after setContentView, which replaces all content; overlayView is layered above
		// the scroll view across the full width.
		activity.addContentView(activity.overlayView, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Static entry point so code holding only a SplashActivity reference can start the private
	 * configuration request.
	 */
	public static void beginTransaction(SplashActivity activity) {
		activity.startTransaction();
	}
	/**
	 * Reached from parseXmlResponse, onSubmitOrderResult, beginTransaction and the "3008" branch
	 * of showMessage; each call sends a new ConfigMsg through the same task.
	 */
	private void startTransaction(){
		if (paymentTask == null) {
			paymentTask = new ConfigTask(this);
		}
		ConfigMsg msg = new ConfigMsg(paymentTask);
		paymentTask.message = msg;
		paymentTask.currentMessage = paymentTask.message;
		paymentTask.send(paymentTask.message);
	}
	@Override
	protected void onStart() {
		currentTab = 1;
		super.onStart();
	}

	public void onClick(View v) {

		switch (v.getId()) {

		// Pay button: shows a progress dialog whose cancel listener holds this task, then sends a
		// merchant-info request for the shared order. Its reply reaches onMerchantInfoResult,
		// which dismisses the dialog.
		case R.id.button1:
			MerchantInfoTask handler = new MerchantInfoTask(this);
			this.showProgressDialog("", true, new SplashCancelCallbackListener(this, handler));
			handler.orderInfo = SplashActivity.orderInfo;

			MerchantInfoRequest request = new MerchantInfoRequest(handler, handler.orderInfo);
			handler.message = request;
			handler.currentMessage = handler.message;
			handler.send(handler.message);
			
			break;
		case R.id.button2:
			// Return button: the exit prompt is built with Constants.RETURN_URL and run on the UI
			// thread.
			String url = Constants.RETURN_URL;
			runOnUiThread(new ExitPromptRunnable(this, url));
			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default handling, which would finish the
		// activity, does not run; other keys go to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showDialog(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		// Once this screen is gone, getOrderInfo stops sending messages to its handler.
		uiHandler = null;
		super.onDestroy();
	}
	/**
	 * Exposes the inherited mainHandler to code outside the class.
	 */
	public static Handler getMainHandler() {
		return mainHandler;
	}
	@Override
	public final void onConfigResult(XmlMessage message) {
		// The cast relies on this callback receiving the ConfigMsg that startTransaction sends.
		ConfigMsg config = (ConfigMsg) message;
		// post only queues the result handling; the file below is created on the calling thread,
		// so it may exist before the runnable runs.
		mainHandler.post(new ConfigResultRunnable(this, config));
		File versionDir = getDir("yde_" + Constants.VERSION_KEY, MODE_PRIVATE);
		String versionFilePath = versionDir.getAbsolutePath() + "/" + Constants.VERSION_KEY;
		File versionFile = new File(versionFilePath);
		try {
			// createNewFile returns false without throwing when the file already exists, so
			// repeated results leave a single empty file.
			versionFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onMerchantInfoResult(XmlMessage message) {
		dismissProgressDialog();
		startActivity(new Intent(this, CertificationActivity.class));
	}

	@Override
	public final void onSubmitOrderResult(XmlMessage message) {
		// The message content is not inspected; any reported submit result starts the
		// configuration request.
		startTransaction();
	}

	@Override
	public final void showMessage(String message, String errCode) {
		// "3008".equals is safe when errCode is null. For this code the stored keyboard preference
		// and the cached keyboard image are cleared and the configuration request is sent again;
		// every other code goes to the base class.
		if("3008".equals(errCode)){
			SessionStore.putPreference(XmlMessage.ATTR_KEYBOARD,"");
			XmlMessage.clearKeyboardImage();
			startTransaction();
		}else{
			super.showMessage(message, errCode);
		}
	}
	public static void retry(SplashActivity activity) {
		activity.finishAll();
	}
}
