/*
 * All fields are public static final. Those set from a literal String or int are compile-time
 * constants that javac copies into each class using them, so a changed value reaches only classes
 * compiled again. Many names share one value, yet each is a separate field: editing one leaves
 * code that uses the others as it was. Arrays are single shared instances whose entries are picked
 * by position.
 */
package com.unionpay.upomp.yidatec;

/**
 * 插件的常量：界面文字、颜色、尺寸（像素）、数组、意图/偏好键、报文类型、算法名与文件名。
 * UiConstants 是同一个类的另一个名字（UiConstants extends Constants）。
 */
public class Constants {

	// 通用对话框与按钮
	public static final String ALERT_TITLE = "提示";
	/**
	 * alertTitle, PROMPT_TITLE, VALIDATION_TITLE and CANCEL_TITLE hold the same text as
	 * ALERT_TITLE but are separate fields, so a screen's title changes only with the name it uses.
	 */
	public static final String alertTitle = "提示";
	public static final String DIALOG_TITLE = "用户注册";
	public static final String PROMPT_TITLE = "提示";
	public static final String ERROR_TITLE = "错误";
	public static final String VALIDATION_TITLE = "提示";
	/**
	 * Same text as tabTwoText, the quick-pay tab label.
	 */
	public static final String TITLE = "快捷支付";
	/**
	 * BUTTON_CONFIRM, BUTTON_OK, CONFIRM_TEXT, confirmText, OK_TEXT and positiveButtonText all
	 * read "确定", and the cancel names likewise all read "取消".
	 */
	public static final String BUTTON_CONFIRM = "确定";
	public static final String BUTTON_CANCEL = "取消";
	public static final String BUTTON_OK = "确定";
	public static final String BUTTON_EXIT = "退出";
	public static final String BUTTON_EXIT_CANCEL = "取消";
	public static final String EXIT_BUTTON = "退出";
	public static final String CANCEL_BUTTON = "取消";
	public static final String SPLASH_CANCEL_BUTTON = "取消";
	public static final String CONFIRM_TEXT = "确定";
	public static final String confirmText = "确定";
	public static final String CANCEL_TEXT = "取消";
	public static final String cancelText = "取消";
	/**
	 * Three names for the same "下一步" text.
	 */
	public static final String NEXT_TEXT = "下一步";
	public static final String nextText = "下一步";
	public static final String BUTTON_TEXT_NEXT = "下一步";
	public static final String SUBMIT_TEXT = "提交注册";
	public static final String OK_TEXT = "确定";
	public static final String DONE_KEY_TEXT = "完成";
	public static final String backText = "返回";
	public static final String returnText = "返回";
	public static final String positiveButtonText = "确定";
	public static final String negativeButtonText = "取消";
	/**
	 * LOADING_MESSAGE says processing while LOADING_TEXT says loading; the two differ in one word
	 * and are not interchangeable.
	 */
	public static final String LOADING_MESSAGE = "正在处理，请稍候…";
	public static final String LOADING_TEXT = "正在加载，请稍候…";
	/**
	 * EXIT_APP_PROMPT asks to leave payment, EXIT_MESSAGE says payment cannot go on, and
	 * EXIT_CONFIRM_MESSAGE asks to log out.
	 */
	public static final String EXIT_APP_PROMPT = "确定要退出支付吗？";
	public static final String EXIT_MESSAGE = "支付无法继续，请退出";
	public static final String EXIT_CONFIRM_MESSAGE = "确定要退出登录吗？";
	public static final String SPLASH_ERROR_MESSAGE = "订单信息有误";
	public static final String CANCEL_TITLE = "提示";
	public static final String CANCEL_MESSAGE = "操作已取消";
	public static final String KEYBOARD_TITLE = "安全键盘";
	/**
	 * A bare unit with no space; an amount written before it reads, for example, "12.50元".
	 */
	public static final String CURRENCY_UNIT = "元";

	// 底部导航与支付方式标签
	public static final String NAV_TAB1_TEXT = "支付";
	/**
	 * The four bottom tab labels. NAV_TAB4_TEXT has the same text as EXIT_BUTTON, and
	 * NAV_TAB2_TEXT the same as myInfoText.
	 */
	public static final String NAV_TAB2_TEXT = "我的信息";
	public static final String NAV_TAB3_TEXT = "银行卡";
	public static final String NAV_TAB4_TEXT = "退出";
	/**
	 * The three payment-way tab labels, in the same order as the ERROR_PAYMENT_TYPE_1 to _3
	 * failure texts further down.
	 */
	public static final String tabOneText = "银行卡支付";
	public static final String tabTwoText = "快捷支付";
	public static final String tabThreeText = "储值卡支付";
	public static final String loginText = "登录";
	public static final String registerText = "注册";
	public static final String myInfoText = "我的信息";
	public static final String passwordText = "修改密码";
	public static final String phoneText = "修改手机号";

	// 订单确认页与交易结果页
	public static final String ORDER_INFO_TITLE = "订单信息";
	public static final String DEFAULT_MERCHANT_NAME = "测试商户";
	public static final String PAY_BUTTON_TEXT = "支付";
	public static final String RETURN_BUTTON_TEXT = "返回";
	public static final String TIPS_TEXT = "请核对订单信息，并妥善保管您的密码和验证码。";
	public static final String VERSION_LABEL = "版本：";
	/**
	 * VERSION_LABEL already ends in a full-width colon, so joining it with VERSION_TEXT gives
	 * "版本：1.0.0" with no separator added.
	 */
	public static final String VERSION_TEXT = "1.0.0";
	public static final String COMPANY_TEXT = "版权所有";
	/**
	 * Result page title with success and failure headlines; dealsResultButtonText reads "完成", the
	 * same as DONE_KEY_TEXT.
	 */
	public static final String dealsResultTitle = "交易结果";
	public static final String dealSuccessText = "支付成功";
	public static final String dealFailText = "支付失败";
	public static final String dealsResultButtonText = "完成";

	// 银行卡支付（认证与卡信息）
	public static final String BAYPAY_CERTIFICATION_TITLE = "银行卡支付";
	public static final String BAYPAY_AUTHENTICATIONTIPS_BANKTIP = "请输入手机号并获取动态验证码，验证后填写银行卡信息。";
	public static final String BAYPAY_CARDISSUE_CARDINFO_HINT = "订单金额";
	public static final String BAYPAY_CMOBILE_MOBILE_HINT = "请输入11位手机号";
	public static final String BAYPAY_DYNAMIC = "请输入6位动态验证码";
	public static final String BAYPAY_CERTIFICATION_GET = "获取验证码";
	/**
	 * BAYPAY_MESSAGE_DYNAMIC + seconds + BAYPAY_MESSAGE_DYNAMIC_SECONDS builds the wait text; with
	 * 45 seconds left it reads "请在45秒后重新获取动态验证码".
	 */
	public static final String BAYPAY_MESSAGE_DYNAMIC = "请在";
	public static final String BAYPAY_MESSAGE_DYNAMIC_SECONDS = "秒后重新获取动态验证码";
	public static final String BAYPAY_CANCEL_Y = "下一步";
	public static final String BAYPAY_CANCEL_N = "取消";
	public static final String PAGE_TITLE = "银行卡支付";
	/**
	 * EXPIRY_LABEL and DATE_DIALOG_TITLE match expiryLabel and expiryDialogTitle in the bank-card
	 * section.
	 */
	public static final String EXPIRY_LABEL = "有效期";
	public static final String DATE_DIALOG_TITLE = "请选择有效期";
	public static final String SUBMITTING_TEXT = "正在支付，请稍候…";

	// 快捷支付
	public static final String HINT_CARD_NUMBER = "请输入用户名";
	public static final String CARD_BUTTON_TEXT = "注册";
	public static final String HINT_PIN = "请输入登录密码";
	public static final String PIN_BUTTON_TEXT = "忘记密码";
	/**
	 * Two %s slots for String.format: format(TITLE_FORMAT, "user01", "欢迎") gives "您好，<b>user01</b>
	 * 欢迎". The <b> tag bolds only when the text is rendered as HTML; set as plain text it shows
	 * literally.
	 */
	public static final String TITLE_FORMAT = "您好，<b>%s</b> %s";
	public static final String FAST_PAY_TITLE = "请选择银行卡并输入短信验证码完成支付";
	public static final String INFO_LABEL = "您还没有绑定银行卡";
	public static final String CHANGE_BUTTON_TEXT = "更换";
	public static final String SMS_CODE_HINT = "请输入6位短信验证码";
	public static final String SEND_CODE_TEXT = "获取验证码";
	public static final String CONFIRM_BUTTON_TEXT = "确认支付";
	public static final String CANCEL_BUTTON_TEXT = "取消";
	public static final String NO_CARD_CONFIRM_TEXT = "绑定银行卡"; // = BIND_CARD_TEXT (FastSecondActivity:423)
	public static final String NO_CARD_CANCEL_TEXT = "返回";
	/**
	 * EMPTY_PHONE_MESSAGE matches MOBILE_EMPTY, but INVALID_PHONE_MESSAGE is shorter than
	 * MOBILE_INVALID, which also names the 13, 15 and 18 prefixes.
	 */
	public static final String EMPTY_PHONE_MESSAGE = "请输入手机号";
	public static final String INVALID_PHONE_MESSAGE = "请输入正确的11位手机号";
	/**
	 * Prefix and suffix around a seconds count, as in "请在" + 45 + "秒后重新获取验证码". The COUNTDOWN_,
	 * WAIT_MESSAGE_, resendWait and WAIT_HINT_ pairs hold the same two texts.
	 */
	public static final String RESEND_WAIT_PREFIX = "请在";
	public static final String RESEND_WAIT_SUFFIX = "秒后重新获取验证码";
	public static final String BAYPAY_BANK_LIST = "请选择银行卡";
	/**
	 * Same text as NO_CARD_TEXT in the bank-card section.
	 */
	public static final String BAYPAY_BANK_LIST_EMPTY = "暂无已绑定的银行卡";

	// 储值卡支付
	public static final String storedCardPayTitle = "储值卡支付";
	public static final String storedCardTips = "请选择储值卡类型，输入卡号、密码和验证码。";
	public static final String selectHint = "请选择储值卡类型";
	public static final String phoneHint = "请输入储值卡卡号";
	public static final String codeHint = "请输入6位密码";
	/**
	 * Repeats selectHint's text, so the prompt and the error for a missing card type read alike.
	 */
	public static final String EMPTY_CARD_TYPE_MESSAGE = "请选择储值卡类型";

	// 登录与注册
	public static final String LOGIN_TITLE = "用户登录";
	/**
	 * USERNAME_HINT and PASSWORD_HINT carry the same texts as HINT_CARD_NUMBER and HINT_PIN in the
	 * quick-pay section.
	 */
	public static final String USERNAME_HINT = "请输入用户名";
	public static final String PASSWORD_HINT = "请输入登录密码";
	public static final String PASSWORD_BUTTON_TEXT = "忘记密码";
	public static final String LOGIN_BUTTON_TEXT = "登录";
	public static final String LOGIN_TIPS_TEXT = "还没有账户？请先注册。登录后可使用已绑定的银行卡快速支付。";
	public static final String LOGGING_IN_MESSAGE = "正在登录，请稍候…";
	public static final String PASSWORD_EMPTY_MESSAGE = "请输入登录密码";
	public static final String LOGIN_BUTTON = "登录";
	/**
	 * The 6-20 range and allowed characters match USERNAME_INVALID and ROW_HINTS[0]; changing the
	 * rule means changing all three texts.
	 */
	public static final String ID_TYPE_HINT = "6-20位字母、数字或下划线";
	public static final String SMS_HINT = "请输入6位短信验证码";
	public static final String CARD_NUMBER_LABEL = "自定义问题";
	public static final String OTHER_CARD_TYPE = "其他问题";
	public static final String CARD_TYPE_DEFAULT = "其他问题"; // = OTHER_CARD_TYPE (RegisterChoiceItemListener:20 shows the free-text row)
	public static final String TITLE_TEXT = "我已阅读并同意用户协议";
	public static final String ACCOUNT_REQUIRED = "请输入登录密码";
	/**
	 * Omits "新", unlike PASSWORD_MISMATCH_MSG and PASSWORD_MISMATCH_MESSAGE, which share one text.
	 */
	public static final String PASSWORD_MISMATCH = "两次输入的密码不一致";
	public static final String CARD_TYPE_REQUIRED = "请选择密保问题";
	public static final String CARD_NUMBER_INVALID = "密保问题应为2-16个字符";
	public static final String AGREEMENT_REQUIRED = "请阅读并同意用户协议";
	public static final String REGISTERING_MESSAGE = "正在注册，请稍候…";
	public static final String REGISTER_SUCCESS_MESSAGE = "注册成功，请登录"; // shown by onRegisterResult
	public static final String COUNTDOWN_PREFIX = "请在";
	public static final String COUNTDOWN_SUFFIX = "秒后重新获取验证码";
	public static final String registerProtocolTitle = "用户协议";

	// 找回密码
	public static final String HINT_ACCOUNT = "请输入用户名";
	public static final String HINT_CODE = "请输入6位短信验证码";
	public static final String MAX_CODE_LENGTH = "获取验证码";
	public static final String WAIT_MESSAGE_PREFIX = "请在";
	public static final String WAIT_MESSAGE_SUFFIX = "秒后重新获取验证码";
	public static final String RET_PASSWORD_TITLE = "找回密码";
	public static final String VERIFY_CODE_HINT = "请输入短信验证码";
	public static final String EMPTY_VERIFY_CODE_MSG = "请输入短信验证码";
	public static final String EMPTY_PASSWORD_MSG = "请输入新密码";
	public static final String EMPTY_CONFIRM_PASSWORD_MSG = "请再次输入新密码";
	public static final String PASSWORD_MISMATCH_MSG = "两次输入的新密码不一致";
	public static final String SUBMITTING_MSG = "正在提交，请稍候…";
	public static final String RESULT_MSG = "密码已重置，请重新登录";

	// 我的信息、修改密码、修改手机号
	public static final String myInfoTitle = "我的信息";
	/**
	 * Same format string as TITLE_FORMAT, USER_TITLE_FORMAT and userTitleFormat, taking the same
	 * two %s arguments.
	 */
	public static final String greetingFormat = "您好，<b>%s</b> %s";
	public static final String titleRowText = "您可以在这里查看和修改个人信息";
	public static final String cardInfoTitle = "个人信息";
	public static final String modifyPasswordText = "修改密码";
	public static final String modifyPhoneText = "修改手机号";
	public static final String PASSWORD_CHANGE_TITLE = "修改密码";
	public static final String USER_TITLE_FORMAT = "您好，<b>%s</b> %s";
	public static final String PASSWORD_CHANGE_TIP = "请输入原密码和新密码，并获取短信验证码";
	public static final String OLD_PASSWORD_HINT = "请输入原密码";
	public static final String NEW_PASSWORD_HINT = "6-12位字母、数字或符号";
	public static final String GET_SMS_CODE_TEXT = "获取验证码";
	public static final String EMPTY_OLD_PASSWORD_MESSAGE = "请输入原密码";
	public static final String EMPTY_NEW_PASSWORD_MESSAGE = "请输入新密码";
	/**
	 * Ends in a full-width colon so a validation text can follow directly: put before
	 * PASSWORD_LENGTH_ERROR it reads "新密码：密码应为6-12位".
	 */
	public static final String NEW_PASSWORD_ERROR_PREFIX = "新密码：";
	public static final String SAME_PASSWORD_MESSAGE = "新密码不能与原密码相同";
	public static final String EMPTY_CONFIRM_PASSWORD_MESSAGE = "请再次输入新密码";
	public static final String PASSWORD_MISMATCH_MESSAGE = "两次输入的新密码不一致";
	/**
	 * Same pattern as NEW_PASSWORD_ERROR_PREFIX, for the confirm field.
	 */
	public static final String CONFIRM_PASSWORD_ERROR_PREFIX = "确认密码：";
	public static final String PASSWORD_CHANGE_RESULT_MESSAGE = "密码修改成功";
	public static final String changeMobileTitle = "修改手机号";
	public static final String userTitleFormat = "您好，<b>%s</b> %s";
	public static final String subTitleHtml = "请验证登录密码并输入新手机号";
	public static final String cardNoLabel = "原手机号"; // the row shows the masked mobile (LoginRequest.mobileKey)
	public static final String smsCodeHint = "请输入6位短信验证码";
	public static final String getCodeText = "获取验证码";
	public static final String changeMobileTips = "短信验证码将发送到新手机号，请注意查收。";
	public static final String passwordEmptyMessage = "请输入登录密码";
	public static final String newMobileEmpty = "请输入新手机号";
	/**
	 * newMobileInvalid and confirmMobileInvalid name the field that failed, unlike the general
	 * MOBILE_INVALID.
	 */
	public static final String newMobileInvalid = "请输入正确的11位新手机号";
	public static final String confirmMobileEmpty = "请再次输入新手机号";
	public static final String confirmMobileInvalid = "请输入正确的11位确认手机号";
	public static final String sameMobileMessage = "两次输入的新手机号不一致"; // shown when the confirmation differs
	public static final String smsCodeEmpty = "请输入短信验证码";
	public static final String submittingMessage = "正在提交，请稍候…";
	public static final String resendWaitPrefix = "请在";
	public static final String resendWaitSuffix = "秒后重新获取验证码";

	// 银行卡管理
	public static final String BANK_CARD_TITLE = "银行卡管理";
	public static final String LOGIN_REQUIRED_MESSAGE = "请先登录";
	public static final String CARD_LIST_TITLE = "已绑定的银行卡";
	public static final String NO_CARD_TEXT = "暂无已绑定的银行卡";
	public static final String CARD_LIST_TIPS = "点击银行卡可查看详情、设为默认卡或解除绑定。";
	public static final String NO_CARD_TIPS = "绑定银行卡后可使用快捷支付。";
	public static final String BIND_CARD_TEXT = "绑定银行卡";
	public static final String BIND_BUTTON_TEXT = "重新加载";
	public static final String BIND_TIPS_TEXT = "加载已取消，请点击重新加载。";
	public static final String CARD_LIMIT_TITLE = "绑定银行卡";
	/**
	 * CARD_LIMIT_PREFIX + count + CARD_LIMIT_SUFFIX builds the limit text; with 5 it reads
	 * "最多可绑定5张银行卡".
	 */
	public static final String CARD_LIMIT_PREFIX = "最多可绑定";
	public static final String CARD_LIMIT_SUFFIX = "张银行卡";
	public static final String CARD_INFO_TITLE = "银行卡详情";
	public static final String CARD_INFO_TIPS = "默认卡用于快捷支付，解除绑定后该卡不能再用于快捷支付。";
	/**
	 * Both read "(默认)" with ASCII parentheses and no leading space, so text placed before it runs
	 * straight into it.
	 */
	public static final String DEFAULT_CARD_LABEL = "(默认)";
	public static final String DEFAULT_CARD_SUFFIX = "(默认)";
	public static final String appTitle = "余额查询";
	public static final String balanceQueryTip = "余额查询需输入银行卡密码";
	public static final String queryingMessage = "正在查询，请稍候…";
	public static final String balanceResultTitle = "查询结果";
	public static final String bindCardPageTitle = "绑定银行卡";
	public static final String titleText = "绑定银行卡";
	public static final String userLabel = "用户名";
	/**
	 * Ends in a full-width colon, like the CARD_INFO_LABELS entries after the first.
	 */
	public static final String cardTypeLabel = "卡类型：";
	/**
	 * cardTypeFirst and cardTypeSecond match MODE_TEXTS[0] and [1] in order.
	 */
	public static final String cardTypeFirst = "借记卡";
	public static final String cardTypeSecond = "信用卡";
	public static final String cardNumberLabel = "银行卡号";
	public static final String expiryLabel = "有效期";
	public static final String expiryDialogTitle = "请选择有效期";
	public static final String sendCodeText = "获取验证码";
	public static final String agreementText = "我已阅读并同意银行卡绑定协议";
	public static final String bindingProgressText = "正在绑定，请稍候…";
	public static final String bindSuccessTitle = "绑定成功";
	public static final String bindFailTitle = "绑定失败";
	public static final String WAIT_HINT_PREFIX = "请在";
	public static final String WAIT_HINT_SUFFIX = "秒后重新获取验证码";
	public static final String GET_CODE_TEXT = "获取验证码";

	// 输入校验提示（AppUtils 的检查方法，通过时返回 ""）
	public static final String PIN_EMPTY = "请输入短信验证码";
	/**
	 * PIN_INVALID states six digits and CODE_INVALID states 4-6 letters or digits, so each message
	 * fits only a field with that rule.
	 */
	public static final String PIN_INVALID = "短信验证码应为6位数字";
	public static final String PASSWORD_INCORRECT = "验证码不正确";
	public static final String CODE_EMPTY = "请输入验证码";
	public static final String CODE_INVALID = "验证码应为4-6位字母或数字";
	public static final String MOBILE_EMPTY = "请输入手机号";
	/**
	 * States the rule in words: 11 digits starting with 13, 15 or 18. A checker allowing other
	 * prefixes would need this text changed too.
	 */
	public static final String MOBILE_INVALID = "手机号应为13、15或18开头的11位数字";
	public static final String CARD_NUMBER_EMPTY = "请输入银行卡号";
	public static final String CARD_NUMBER_NOT_NUMERIC = "银行卡号只能是数字";
	/**
	 * States a 16-digit minimum for bank card numbers.
	 */
	public static final String CARD_NUMBER_TOO_SHORT = "银行卡号不能少于16位";
	public static final String NUMERIC_CODE_EMPTY = "请输入数字验证码";
	/**
	 * States at most 4 digits; NUMERIC_CODE_NOT_NUMERIC covers non-digits separately.
	 */
	public static final String NUMERIC_CODE_TOO_LONG = "数字验证码不能超过4位";
	public static final String NUMERIC_CODE_NOT_NUMERIC = "数字验证码只能是数字";
	public static final String THREE_DIGIT_EMPTY = "请输入卡背面的3位验证码";
	public static final String THREE_DIGIT_LENGTH_ERROR = "卡背面验证码应为3位";
	public static final String THREE_DIGIT_NOT_NUMERIC = "卡背面验证码只能是数字";
	public static final String USERNAME_EMPTY = "请输入用户名";
	public static final String USERNAME_INVALID = "用户名应为6-20位字母、数字或下划线";
	public static final String PASSWORD_EMPTY = "请输入密码";
	/**
	 * Same 6-12 range as NEW_PASSWORD_HINT and ROW_HINTS[1]; the three texts must change together.
	 */
	public static final String PASSWORD_LENGTH_ERROR = "密码应为6-12位";
	public static final String PASSWORD_INVALID_CHARS = "密码不能含有中文或全角字符";
	public static final String SIX_DIGIT_EMPTY = "请输入6位数字密码";
	/**
	 * This six-digit group matches codeHint and inputHints[1], which ask for a 6-digit password.
	 */
	public static final String SIX_DIGIT_LENGTH_ERROR = "密码应为6位数字";
	public static final String SIX_DIGIT_NOT_NUMERIC = "密码只能是数字";
	public static final String NICKNAME_EMPTY = "请输入密保答案";
	/**
	 * NICKNAME_ and NAME_ texts both state 2-16 characters, as do SPINNER_HINTS[1] and
	 * ROW_HINTS[6].
	 */
	public static final String NICKNAME_LENGTH_ERROR = "密保答案应为2-16个字符";
	public static final String NAME_EMPTY = "请输入真实姓名";
	public static final String NAME_LENGTH_ERROR = "真实姓名应为2-16个字符";
	/**
	 * Demands at least 6 characters and two of four kinds: digits, upper case, lower case,
	 * symbols.
	 */
	public static final String PASSWORD_TOO_WEAK = "密码至少6位，且须含数字、大写字母、小写字母、符号中的两种";
	public static final String EMAIL_EMPTY = "请输入电子邮箱";
	public static final String EMAIL_INVALID = "电子邮箱格式不正确";
	/**
	 * States a 50-character limit for the e-mail address.
	 */
	public static final String EMAIL_TOO_LONG = "电子邮箱不能超过50个字符";

	// 请求失败时的错误文字
	public static final String ERROR_MERCHANT_INFO = "获取商户信息失败";
	public static final String ERROR_PAYMENT_TYPE_1 = "银行卡支付失败";
	public static final String ERROR_PAYMENT_TYPE_2 = "快捷支付失败";
	public static final String ERROR_PAYMENT_TYPE_3 = "储值卡支付失败";

	// 数组（下标按使用处）
	public static final String[] ORDER_LABELS = { "商户名称", "订单号", "订单金额", "订单时间", "币种", "交易类型" };
	public static final String[] dealsResultLabels = { "商户名称", "订单号", "交易金额", "交易结果", "交易信息", "失败原因" };
	public static final String[] BAYPAY_CERTIFICATION_LABELS = { "支付金额", "手机号", "动态验证码" };
	public static final String[] CARD_LABELS = { "支付金额", "卡类型", "发卡银行", "银行卡号", "银行卡密码" };
	/**
	 * MODE_TEXTS, CARD_TYPE_NAMES, ACCOUNT_TYPE_NAMES and accountTypeNames hold equal contents but
	 * are four distinct arrays, so == between them is false.
	 */
	public static final String[] MODE_TEXTS = { "借记卡", "信用卡" };
	public static final String[] CVV_LABELS = { "有效期", "CVN2" };
	public static final String[] INPUT_HINTS = { "请输入支付金额", "请选择卡类型", "请选择发卡银行", "请输入银行卡号", "卡背面末3位数字" };
	public static final String[] EXTRA_LABELS = { "手机号", "动态验证码", "有效期", "验证码" };
	public static final String[] LABELS = { "支付金额", "用户名", "登录密码", "验证码" };
	public static final String[] HINTS = { "请输入用户名", "请输入绑定的手机号" };
	public static final String[] FIELD_LABELS = { "银行卡", "手机号", "短信验证码" };
	public static final String[] CARD_TYPE_NAMES = { "借记卡", "信用卡" };
	/**
	 * Index-parallel to CARD_TYPE_NAMES. The leading space separates each suffix from text put
	 * before it, and text after it follows "尾号" directly.
	 */
	public static final String[] CARD_TYPE_SUFFIXES = { " 借记卡 尾号", " 信用卡 尾号" };
	public static final String[] storedCardLabels = { "支付金额", "卡类型", "卡号", "密码", "验证码" };
	public static final String[] LOGIN_FIELD_LABELS = { "用户名", "登录密码", "验证码" };
	/**
	 * ROW_LABELS and ROW_HINTS both have seven entries and pair by index: ROW_LABELS[3] "手机号" goes
	 * with ROW_HINTS[3] "请输入11位手机号".
	 */
	public static final String[] ROW_LABELS = { "用户名", "登录密码", "确认密码", "手机号", "短信验证码", "电子邮箱", "真实姓名" };
	public static final String[] ROW_HINTS = { "6-20位字母、数字或下划线", "6-12位字母、数字或符号", "请再次输入密码", "请输入11位手机号", "请输入6位短信验证码", "例如 name@example.com", "2-16个字符" };
	/**
	 * ALT_LABELS[0] and [1] pair with SPINNER_HINTS[0] and [1]; the third label has no hint entry.
	 */
	public static final String[] ALT_LABELS = { "密保问题", "密保答案", "验证码" };
	public static final String[] SPINNER_HINTS = { "请选择密保问题", "2-16个字符" };
	public static final String[] RET_PASSWORD_LABELS = { "手机号", "短信验证码", "新密码", "确认新密码" };
	public static final String[] PASSWORD_HINTS = { "请输入原密码", "6-12位字母、数字或符号" };
	public static final String[] PASSWORD_LABELS = { "原密码", "新密码", "确认新密码" };
	public static final String[] ACCOUNT_LABELS = { "用户名", "手机号" };
	public static final String[] SMS_LABELS = { "用户名", "手机号", "新密码", "短信验证码" };
	public static final String[] myInfoLabels = { "用户名", "手机号", "电子邮箱" };
	public static final String[] changeMobileLabels = { "用户名", "新手机号", "确认新手机号", "短信验证码" };
	public static final String[] passwordLabels = { "原密码", "登录密码" };
	public static final String[] passwordHints = { "请输入原密码", "请输入登录密码" };
	public static final String[] CARD_INFO_LABELS = { "银行卡信息", "发卡银行：", "卡类型：", "卡号：" };
	public static final String[] ACCOUNT_TYPE_NAMES = { "借记卡", "信用卡" };
	public static final String[] accountTypeNames = { "借记卡", "信用卡" };
	/**
	 * Five entries: two action names (0, 1), a dialog title (2), and confirm questions for setting
	 * the default card (3) and unbinding (4).
	 */
	public static final String[] CARD_DIALOG_TEXTS = { "设为默认卡", "解除绑定", "提示", "确定将此卡设为默认卡吗？", "确定解除绑定以下银行卡吗？" };
	/**
	 * Seven labels, each ending in a full-width colon, from the bank (0) to the mobile number (6).
	 */
	public static final String[] cardInfoLabels = { "发卡银行：", "持卡人：", "卡类型：", "卡号：", "有效期：", "CVN2：", "手机号：" };
	public static final String[] balanceQueryLabels = { "余额查询", "银行卡号", "银行卡密码", "查询", "返回", "请输入6位银行卡密码" };
	/**
	 * Indices 2 and 3 wrap an amount: "账户余额：" + "100.00" + "元" reads "账户余额：100.00元".
	 */
	public static final String[] balanceResultLabels = { "查询成功", "查询失败", "账户余额：", "元" };
	public static final String[] bindResultLabels = { "发卡银行：", "卡号：", "失败原因：", "返回", "继续绑定" };
	/**
	 * Ten entries, indices 0 to 9; index 4 "月/年" is a month/year format hint rather than a field
	 * name.
	 */
	public static final String[] fieldTexts = { "用户名", "卡类型", "银行卡号", "有效期", "月/年", "卡背面末3位数字", "CVN2", "手机号", "短信验证码", "银行卡密码" };
	public static final String[] inputHints = { "请输入银行卡号", "请输入6位银行卡密码" };
	public static final String[] smsTexts = { "手机号", "获取验证码", "短信验证码" };

	// 颜色（ARGB）
	public static final int BACKGROUND_COLOR = 0xFFF2F2F2;
	public static final int backgroundColor = 0xFFF2F2F2;
	public static final int PAGE_BACKGROUND_COLOR = 0xFFF2F2F2;
	public static final int PAGE_BG_COLOR = 0xFFF2F2F2;
	public static final int pageBackgroundColor = 0xFFF2F2F2;
	public static final int pageBgColor = 0xFFF2F2F2;
	public static final int TEXT_COLOR = 0xFF000000; // also on SplashActivity's pay/return buttons
	/**
	 * The 0xFF333333 group is dark gray text; 0xFF666666 is a lighter gray for tips and read-only
	 * values.
	 */
	public static final int BODY_TEXT_COLOR = 0xFF333333;
	public static final int EDIT_TEXT_COLOR = 0xFF333333;
	public static final int INPUT_TEXT_COLOR = 0xFF333333;
	public static final int INFO_TEXT_COLOR = 0xFF333333;
	public static final int ICON_BAR_TEXT_COLOR = 0xFF333333;
	public static final int greetingTextColor = 0xFF333333;
	public static final int normalTextColor = 0xFF333333;
	public static final int valueTextColor = 0xFF333333;
	public static final int BAYPAY_LIST_TEXT_COLOR = 0xFF333333;
	public static final int readOnlyTextColor = 0xFF666666;
	public static final int TIPS_TEXT_COLOR = 0xFF666666;
	public static final int tipsTextColor = 0xFF666666;
	public static final int BAYPAY_TIPS_TEXT_COLOR = 0xFF666666;
	/**
	 * 0xFFCC3300 splits into red 204, green 51, blue 0.
	 */
	public static final int HIGHLIGHT_TEXT_COLOR = 0xFFCC3300;
	public static final int highlightTextColor = 0xFFCC3300;
	/**
	 * VALUE_TEXT_COLOR is this red-orange, while valueTextColor above is gray 0xFF333333; the two
	 * names differ only in case style.
	 */
	public static final int VALUE_TEXT_COLOR = 0xFFCC3300;
	public static final int BUTTON_TEXT_COLOR = 0xFFFFFFFF;
	public static final int buttonTextColor = 0xFFFFFFFF;
	public static final int CANCEL_BUTTON_TEXT_COLOR = 0xFFFFFFFF;
	public static final int TITLE_TEXT_COLOR = 0xFFFFFFFF;
	public static final int titleTextColor = 0xFFFFFFFF;

	// 尺寸（像素，按 480 像素宽的屏幕）：页边距与间距
	public static final int MARGIN_LEFT = 10;
	public static final int MARGIN_RIGHT = 10;
	public static final int MARGIN_TOP = 10;
	public static final int marginLeft = 10;
	public static final int marginRight = 10;
	public static final int CONTENT_LEFT_MARGIN = 10;
	public static final int CONTENT_RIGHT_MARGIN = 10;
	public static final int contentLeftMargin = 10;
	public static final int contentRightMargin = 10;
	public static final int pageMarginLeft = 10;
	public static final int pageMarginRight = 10;
	/**
	 * Paddings come in 10 and 15; CONTENT_PADDING_LEFT is 15 while PADDING_LEFT is 10, so the
	 * names are not interchangeable.
	 */
	public static final int CONTENT_PADDING_LEFT = 15;
	public static final int CONTENT_PADDING_RIGHT = 15;
	public static final int PADDING_LEFT = 10;
	public static final int PADDING_RIGHT = 10;
	public static final int PADDING_SMALL = 5;
	public static final int paddingLeft = 10;
	public static final int paddingRight = 10;
	public static final int ITEM_MARGIN = 10;
	public static final int CARD_ITEM_LEFT_MARGIN = 10;
	public static final int cardInfoTitleLeftMargin = 15;
	public static final int LABEL_MARGIN_LEFT = 15;
	public static final int labelLeftMargin = 15;
	public static final int VALUE_LEFT_MARGIN = 10;
	public static final int valueLeftMargin = 10;
	public static final int TEXT_LEFT_MARGIN = 15;
	public static final int TEXT_RIGHT_MARGIN = 15;
	public static final int TEXT_MARGIN_LEFT = 15;
	public static final int TEXT_MARGIN_RIGHT = 15;
	public static final int TEXT_TOP_MARGIN = 10;
	public static final int textLeftPadding = 15;
	public static final int textRightPadding = 15;
	public static final int textMarginLeft = 15;
	public static final int textMarginRight = 15;
	/**
	 * textMarginTop and textMarginBottom are 5, half of TEXT_TOP_MARGIN's 10.
	 */
	public static final int textMarginTop = 5;
	public static final int textMarginBottom = 5;
	public static final int TIPS_LEFT_MARGIN = 10;
	public static final int TIPS_MARGIN = 10;
	public static final int TIPS_TOP_MARGIN = 20;
	public static final int TIPS_TEXT_MARGIN = 15;
	public static final int TIPS_TEXT_MARGIN_LEFT = 15;
	public static final int TIPS_TEXT_MARGIN_RIGHT = 15;
	public static final int tipsTextMarginLeft = 15;
	public static final int tipsTextMarginRight = 15;
	public static final int TITLE_MARGIN = 15;
	public static final int TITLE_RIGHT_MARGIN = 10;
	public static final int TITLE_TEXT_LEFT_MARGIN = 15;
	public static final int TITLE_PADDING_LEFT = 10;
	public static final int TITLE_PADDING_RIGHT = 10;
	public static final int titlePaddingLeft = 15;
	public static final int titlePaddingRight = 15;
	public static final int TOP_MARGIN = 20;
	public static final int FOOTER_MARGIN = 10;
	/**
	 * horizontalMargin 20 on both sides leaves 440 of 480.
	 */
	public static final int horizontalMargin = 20;
	public static final int verticalMargin = 10;
	public static final int radioSpacing = 20;
	public static final int BAYPAY_LAYOUT_PADDING = 10;
	public static final int BAYPAY_LAYOUT_PADDING_RIGHT = 10;
	public static final int BAYPAY_LAYOUT_HORIZONTAL_PADDING = 20;
	public static final int BAYPAY_LAYOUT_HORIZONTAL_PADDING_RIGHT = 20;
	public static final int BAYPAY_LAYOUT_TOP_MARGIN = 20;
	public static final int BAYPAY_LAYOUT_TINY_MARGIN = 5;
	public static final int BAYPAY_DIVIDER_TOP_MARGIN = 5;

	// 尺寸：页面底部留给导航栏的空间（导航栏高 = 屏宽 * 9 / 48）
	public static final int SCROLL_BOTTOM_MARGIN = 90;
	public static final int scrollBottomMargin = 90;
	public static final int BOTTOM_MARGIN = 90;
	public static final int bottomMargin = 90;
	public static final int BOTTOM_BAR_HEIGHT = 90;
	public static final int LAYOUT_MARGIN = 90;
	public static final int LAYOUT_BOTTOM_MARGIN = 90;
	public static final int MARGIN_BOTTOM = 90;
	public static final int CONTENT_BOTTOM_MARGIN = 90;
	public static final int contentBottomMargin = 90;
	public static final int footerHeight = 90;
	public static final int BAYPAY_LAYOUT_MARGIN = 90;

	// 尺寸：标题栏、行与输入框
	public static final int TITLE_BAR_HEIGHT = 60;
	public static final int USER_TITLE_HEIGHT = 50;
	public static final int userTitleHeight = 50;
	public static final int subTitleHeight = 60;
	/**
	 * ICON_BAR_HEIGHT equals transactionTitle and subBarHeight, 84.
	 */
	public static final int ICON_BAR_HEIGHT = 84;
	public static final int greetingBarHeight = 50;
	public static final int titleRowHeight = 60;
	public static final int CARD_TITLE_HEIGHT = 60;
	public static final int cardInfoTitleHeight = 60;
	public static final int cardTitleHeight = 60;
	public static final int TIPS_TITLE_HEIGHT = 40;
	public static final int tipsTitleHeight = 40;
	public static final int TITLE_ICON_SIZE = 58;
	public static final int titleIconSize = 58;
	public static final int CARD_ITEM_HEIGHT = 70;
	public static final int transactionTitle = 84; // bar height passed to createBarLayout
	public static final int subBarHeight = 84;
	/**
	 * subMenuWidth 460 plus subMenuMargin 10 on each side is 480.
	 */
	public static final int subMenuWidth = 460;
	public static final int subMenuHeight = 62;
	public static final int subMenuMargin = 10;
	public static final int subButtonMargin = 4;
	/**
	 * tabButtonHeight equals subMenuHeight, 62.
	 */
	public static final int tabButtonHeight = 62;
	/**
	 * FIELD_HEIGHT and INPUT_BOX_HEIGHT are 70, and their content heights are 56, 14 pixels less.
	 */
	public static final int FIELD_HEIGHT = 70;
	public static final int FIELD_ITEM_HEIGHT = 56;
	public static final int FIELD_MARGIN = 10;
	public static final int FIELD_MARGIN_LEFT = 10;
	public static final int SELECT_BUTTON_WIDTH = 100;
	public static final int INPUT_BOX_HEIGHT = 70;
	public static final int INPUT_CONTENT_HEIGHT = 56;
	public static final int INPUT_MARGIN_LEFT = 10;
	public static final int INPUT_MARGIN_RIGHT = 10;
	public static final int LABEL_PADDING_LEFT = 10;
	public static final int LABEL_PADDING_RIGHT = 5;
	public static final int inputHeight = 70;
	public static final int textHeight = 50;

	// 尺寸：按钮
	public static final int BUTTON_WIDTH = 180;
	public static final int BUTTON_HEIGHT = 60;
	public static final int buttonWidth = 160;
	public static final int buttonHeight = 60;
	public static final int SMALL_BUTTON_WIDTH = 160;
	public static final int SMALL_BUTTON_HEIGHT = 56;
	public static final int BUTTON_BAR_HEIGHT = 80;
	public static final int BUTTON_SPACING = 20;
	public static final int buttonSpacing = 20;
	public static final int buttonGap = 20;
	public static final int BUTTON_MARGIN = 10;
	public static final int BUTTON_LEFT_MARGIN = 30;
	public static final int BUTTON_RIGHT_MARGIN = 30;
	public static final int BUTTON_ROW_LEFT_MARGIN = 20;
	public static final int BUTTON_ROW_RIGHT_MARGIN = 20;
	public static final int BUTTON_TOP_MARGIN = 20;
	public static final int buttonTopMargin = 20;
	public static final int buttonRowTopMargin = 20;
	public static final int BAYPAY_BUTTON_HIGH = 60;
	public static final int BAYPAY_BUTTON_SPACING = 20;

	// 尺寸：加载对话框
	public static final int LOADING_DIALOG_WIDTH = 450;
	public static final int LOADING_DIALOG_HEIGHT = 270;
	public static final int LOADING_DIALOG_HEIGHT_CANCELABLE = 330;
	public static final int LOADING_SPACING = 15;
	public static final int PROGRESS_SIZE = 60;
	public static final int CANCEL_BUTTON_WIDTH = 160;
	public static final int CANCEL_BUTTON_HEIGHT = 56;
	public static final int CANCEL_BUTTON_MARGIN = 10;

	// 尺寸：安全键盘（一行 10 键：13 + 10 * 40 + 9 * 6 + 13 = 480）
	public static final int KEY_WIDTH = 40;
	public static final int KEY_HEIGHT = 56;
	public static final int KEY_MARGIN = 6;
	public static final int EDGE_MARGIN = 13;
	public static final int ROW_END_MARGIN = 13;
	public static final int MIDDLE_ROW_MARGIN = 36;
	public static final int MIDDLE_ROW_END_MARGIN = 36;
	public static final int WIDE_KEY_WIDTH = 63;
	public static final int FUNCTION_KEY_WIDTH = 80;
	public static final int DELETE_KEY_MARGIN = 94;
	public static final int SPACE_KEY_WIDTH = 120;
	public static final int ROW_TOP_MARGIN = 8;
	public static final int KEY_LEFT_MARGIN = 10;
	public static final int KEY_RIGHT_MARGIN = 10;
	public static final int INPUT_BAR_HEIGHT = 60;
	public static final int INPUT_HEIGHT = 60;
	public static final int ICON_SIZE = 32;
	public static final float INPUT_TEXT_SIZE = 20.0F;

	// 安全键盘的意图键：输入文字（K-IN）与结果（K-OUT）各用一个值
	public static final String INPUT_TEXT_KEY = "keyboard_input";
	public static final String EXTRA_INPUT_TEXT = "keyboard_input";
	public static final String EXTRA_INPUT_VALUE = "keyboard_input";
	public static final String EXTRA_KEYPAD_INPUT = "keyboard_input";
	public static final String INPUT_EXTRA_KEY = "keyboard_input";
	public static final String passwordExtraKey = "keyboard_input";
	public static final String EXTRA_VALUE = "keyboard_input";
	public static final String INITIAL_TEXT = "keyboard_input";
	/**
	 * All result-key names hold "keyboard_result", which differs from the input key, so the text
	 * passed in and the result returned never overwrite each other in one Intent.
	 */
	public static final String KEY_INPUT_RESULT = "keyboard_result";
	public static final String EXTRA_RESULT_TEXT = "keyboard_result";
	public static final String resultExtraKey = "keyboard_result";
	public static final String PIN_RESULT_KEY = "keyboard_result";
	public static final String EXTRA_KEY = "keyboard_result";
	public static final String PASSWORD_RESULT_KEY = "keyboard_result";
	public static final String INPUT_RESULT_KEY = "keyboard_result";
	public static final String keyboardResultKey = "keyboard_result";
	public static final String resultKey = "keyboard_result";
	public static final String passwordResultKey = "keyboard_result";
	/**
	 * A separate label, distinct from both extra keys.
	 */
	public static final String KEYBOARD_TAG = "Keyboard";

	// 其他意图键
	public static final String EXTRA_BANK_CARDS = "bank_card_list";
	public static final String BAYPAY_BANK_LIST_KEY = "bank_card_list"; // = EXTRA_BANK_CARDS (BankDialog:96)
	public static final String EXTRA_BANK_INFO = "BankInfo"; // = literal key of BankItemSelectListener:26
	/**
	 * card_info, balance_card and bind_mode are distinct from each other and from the keyboard
	 * keys.
	 */
	public static final String CARD_INFO_KEY = "card_info";
	public static final String balanceCardKey = "balance_card";
	public static final String bindModeKey = "bind_mode";
	/**
	 * The three bankcard_ keys share a prefix but differ after it, so each names its own extra.
	 */
	public static final String EXTRA_USER_CODE = "bankcard_user_code";
	public static final String EXTRA_MOBILE = "bankcard_mobile";
	public static final String EXTRA_CARD_COUNT = "bankcard_count";

	// 报文类型与应用名（互不相同）
	public static final String BODY_TYPE_CONFIG = "Config";
	public static final String BODY_TYPE_ORDER = "SmsCode";
	public static final String BODY_TYPE_QUERY = "Captcha";
	public static final String BODY_TYPE_REGISTER = "Register";
	public static final String BODY_TYPE_RESET_PASSWORD = "ResetPassword";
	public static final String BODY_TYPE_PASSWORD_UPDATE = "PasswordUpdate";
	public static final String BODY_TYPE_INFO_UPDATE = "MobileUpdate";
	/**
	 * Four entries indexed 0 to 3; inserting one shifts the later indices.
	 */
	public static final String[] BODY_TYPES = { "BalanceQuery", "CardQuery", "CardUnbind", "CardSetDefault" };
	public static final String BANK_CARD_LIST_TYPE = "CardList";
	public static final String BIND_CARD_LABEL = "CardBind";
	public static final String PAY_APPLICATION = "Login";
	/**
	 * This is the value CheckUserNameRequest stores in bodyType.
	 */
	public static final String QUERY_APPLICATION = "UserNameQuery";
	public static final String CARD_INFO_APPLICATION = "SecurityQuestion";

	// 应答码与标记
	public static final String successCode = "0000";
	public static final String SUCCESS_CODE = "0000";
	/**
	 * ConfigParser.parse stops at once when handed this exact text, returning it and leaving every
	 * parsed field as it was.
	 */
	public static final String SKIP_MARK = "INVALID";
	public static final String INVALID_RESULT = "INVALID"; // = SKIP_MARK (ActivityController.getResponseParser)
	public static final String ENCRYPT_FAILED = "";
	/**
	 * ConfigParser.retCode holds this value until a head tag supplies its version attribute.
	 */
	public static final String DEFAULT_VERSION = "0";
	/**
	 * Starts with '?', so it begins a query string and fits only a URL that has none yet, as in
	 * base + "?sessionId=" + id.
	 */
	public static final String sessionIdParam = "?sessionId=";
	public static final String RETURN_URL = "";
	/**
	 * maskChar and maskMark hold the same single "*".
	 */
	public static final String maskChar = "*";
	public static final String maskMark = "*";

	// 算法名
	public static final String KEY_ALGORITHM = "DESede";
	/**
	 * The transformation is algorithm/mode/padding. PKCS5 padding fills to the 8-byte block: 13
	 * bytes encrypt to 16, and 16 bytes to 24, since a full block of padding is added.
	 */
	public static final String CIPHER_TRANSFORMATION = "DESede/ECB/PKCS5Padding";
	public static final String RSA_ALGORITHM = "RSA";
	/**
	 * PKCS#1 v1.5 padding takes 11 bytes of each block, so with a 1024-bit key, 128 bytes, one
	 * encryption holds at most 117 bytes of data.
	 */
	public static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	/**
	 * SHA-1 digests are always 20 bytes, whatever the input length.
	 */
	public static final String DIGEST_ALGORITHM = "SHA-1";

	// 文件名与偏好键
	public static final String KEY_ASSET_NAME = "upomp_config.dat";
	public static final String DATA_FILE_NAME = "data";
	public static final String VERSION_KEY = "version";
	public static final String PREFS_NAME = "upomp_prefs";
	/**
	 * PREF_STORED_KEY and PREF_STORED_KEY_HASH are two distinct key strings.
	 */
	public static final String PREF_STORED_KEY = "stored_key";
	public static final String PREF_STORED_KEY_HASH = "stored_key_hash";
}
