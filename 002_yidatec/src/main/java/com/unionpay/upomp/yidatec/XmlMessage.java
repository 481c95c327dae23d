/*
 * Base of every request and reply message. It creates a fresh 24-character symmetric key for each
 * instance, writes the shared root element and leaves handleStream for subclasses to parse
 * replies. It also keeps process-wide session state in static fields, so every message and screen
 * sees the same session id, keyboard seed, signed-in flag and user details until a setter changes
 * them. A subclass builds its body in its constructor: it calls writeXml first, writes its
 * elements, closes TAG_ROOT itself, then signs the text with encryptKey, using the root, element
 * and key names declared here.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;

import org.xmlpull.v1.XmlSerializer;

/**
 * XML报文基类：每条报文的对称密钥、根元素，以及会话状态（会话号、登录标志、用户信息）
 */
public abstract class XmlMessage extends HttpMessage {
    /**
     * 编码
     */
    public static final String ENCODING = "utf-8";
    /**
     * Alias of ENCODING holding the same string, so either can be given to the parser and the
     * serializer.
     */
    public static final String encoding = ENCODING;

    /**
     * 根元素及其属性
     */
    public static final String TAG_ROOT = "root";
    /**
     * Bound to TAG_ROOT, so changing TAG_ROOT changes both the root that writeXml writes and the
     * end tag the parsers stop on.
     */
    public static final String ROOT_TAG = TAG_ROOT;
    /**
     * writeXml writes only the application and version attributes; session and keyboard are
     * declared but not written here.
     */
    public static final String ATTR_APPLICATION = "application";
    public static final String ATTR_VERSION = "version";
    public static final String ATTR_SESSION = "session";
    public static final String ATTR_KEYBOARD = "keyboard";

    /**
     * 报文名称（根元素的application属性）
     */
    public static final String ROOT_CONFIG = "GetConfig.Req";
    public static final String ROOT_SESSION = "GetMerchantInfo.Req";
    public static final String ROOT_PAYMENT = "Pay.Req";
    /**
     * SmsCodeRequest writes this value as the root's application attribute.
     */
    public static final String ROOT_SMS_CODE = "SendSmsCode.Req";
    public static final String ROOT_CAPTCHA = "GetCaptcha.Req";
    public static final String ROOT_CARD_LIST = "GetCardList.Req";
    public static final String ROOT_SET_DEFAULT_CARD = "SetDefaultCard.Req";
    /**
     * Despite its name, this holds the unbind application value, and UnbindCardRequest passes it
     * to writeXml.
     */
    public static final String ROOT_BANK_CARD = "UnbindCard.Req";
    public static final String BIND_CARD_MESSAGE = "BindCard.Req";
    public static final String ROOT_BALANCE = "QueryBalance.Req";
    /**
     * The TYPE_ and REQUEST_ names are root application values like the ROOT_ ones.
     */
    public static final String TYPE_REGISTER = "Register.Req";
    public static final String ROOT_CHECK_USER_NAME = "CheckUserName.Req";
    public static final String ROOT_LOGIN = "Login.Req";
    public static final String ROOT_VERIFY_ACCOUNT = "VerifyAccount.Req";
    public static final String TYPE_RESET_PASSWORD = "ResetPassword.Req";
    public static final String REQUEST_PASSWORD_UPDATE = "ChangePassword.Req";
    public static final String REQUEST_INFO_UPDATE = "ChangeMobile.Req";

    /**
     * 报文元素
     */
    public static final String TAG_ACCOUNT = "account";
    public static final String TAG_ACCOUNT_EXTRA = "accountExtra";
    public static final String TAG_ACCOUNT_NO = "accountNo";
    public static final String TAG_ACCOUNT_TYPE = "accountType";
    public static final String TAG_ADDRESS = "address";
    public static final String TAG_AMOUNT = "amount";
    public static final String TAG_ANSWER = "answer";
    public static final String TAG_BANK = "bank";
    public static final String TAG_BANKS = "banks";
    public static final String TAG_BANK_CARD_INDEX = "bankCardIndex";
    public static final String TAG_BANK_CARD_NO = "bankCardNo";
    public static final String TAG_BANK_CARD_TYPE = "bankCardType";
    public static final String TAG_BANK_CODE = "bankCode";
    public static final String TAG_BANK_NAME = "bankName";
    public static final String TAG_BRANCH = "branch";
    public static final String TAG_CARD = "card";
    public static final String TAG_CARD_ALIAS = "cardAlias";
    public static final String TAG_CARD_CVV = "cardCvv";
    public static final String TAG_CARD_EXPIRY = "cardExpiry";
    public static final String TAG_CARD_FLAG = "cardFlag";
    public static final String TAG_CARD_HOLDER = "cardHolder";
    public static final String TAG_CARD_HOLDER_NAME = "cardHolderName";
    public static final String TAG_CARD_ID = "cardId";
    public static final String TAG_CARD_INDEX = "cardIndex";
    public static final String TAG_CARD_LIST = "cardList";
    public static final String TAG_CARD_NO = "cardNo";
    public static final String TAG_CARD_NUMBER = "cardNumber";
    public static final String TAG_CARD_NUMBER_TAIL = "cardNumberTail";
    public static final String TAG_CARD_PIN = "cardPin";
    public static final String TAG_CARD_TYPE = "cardType";
    public static final String TAG_CARD_TYPE_CODE = "cardTypeCode";
    public static final String TAG_CODE = "code";
    public static final String TAG_CURRENCY = "currency";
    public static final String TAG_CVV = "cvv";
    public static final String TAG_DATA = "data";
    public static final String TAG_DEFAULT_FLAG = "defaultFlag";
    public static final String TAG_DESCRIPTION = "description";
    public static final String TAG_EMAIL = "email";
    public static final String TAG_END_TO_END_KEY = "endToEndKey";
    public static final String TAG_EXPIRY = "expiry";
    public static final String TAG_EXT1 = "ext1";
    public static final String TAG_EXT2 = "ext2";
    public static final String TAG_EXT3 = "ext3";
    public static final String TAG_EXT4 = "ext4";
    public static final String TAG_EXT5 = "ext5";
    public static final String TAG_EXT6 = "ext6";
    public static final String TAG_EXT7 = "ext7";
    public static final String TAG_EXT8 = "ext8";
    public static final String TAG_EXT9 = "ext9";
    public static final String TAG_EXT10 = "ext10";
    public static final String TAG_EXTENSION = "extension";
    public static final String TAG_EXTRA = "extra";
    public static final String TAG_FUNCTION_TYPE = "functionType";
    public static final String TAG_HOLDER = "holder";
    public static final String TAG_ID = "id";
    public static final String TAG_ID_NO = "idNo";
    public static final String TAG_ID_NUMBER = "idNumber";
    public static final String TAG_ID_TYPE = "idType";
    public static final String TAG_MASKED_NUMBER = "maskedNumber";
    public static final String TAG_MERCHANT_CODE = "merchantCode";
    public static final String TAG_MERCHANT_ID = "merchantId";
    public static final String TAG_MERCHANT_NAME = "merchantName";
    public static final String TAG_MESSAGE = "message";
    public static final String TAG_MOBILE = "mobile";
    public static final String TAG_MOBILE_ECHO = "mobileEcho";
    public static final String TAG_MOBILE_NUM = "mobileNum";
    public static final String TAG_MODE = "mode";
    public static final String TAG_NAME = "name";
    public static final String TAG_NEW_PASSWORD = "newPassword";
    public static final String TAG_NOTIFY_URL = "notifyUrl";
    public static final String TAG_OLD_PASSWORD = "oldPassword";
    public static final String TAG_ORDER = "order";
    public static final String TAG_ORDER_ID = "orderId";
    public static final String TAG_ORDER_NO = "orderNo";
    public static final String TAG_ORDER_NUMBER = "orderNumber";
    public static final String TAG_ORDER_TIME = "orderTime";
    public static final String TAG_PADDING_1 = "padding1";
    public static final String TAG_PADDING_2 = "padding2";
    public static final String TAG_PADDING_3 = "padding3";
    public static final String TAG_PADDING_4 = "padding4";
    public static final String TAG_PADDING_5 = "padding5";
    public static final String TAG_PADDING_6 = "padding6";
    public static final String TAG_PARAM = "param";
    public static final String TAG_PASSWORD = "password";
    /**
     * SmsCodeRequest writes the caller's phone under this name; UnbindCardRequest writes it empty.
     */
    public static final String TAG_PHONE = "phone";
    public static final String TAG_PIN = "pin";
    public static final String TAG_PIN_BLOCK = "pinBlock";
    public static final String TAG_PIN_CARD = "pinCard";
    public static final String TAG_PROVINCE = "province";
    public static final String TAG_QUESTION = "question";
    public static final String TAG_REMARK = "remark";
    public static final String TAG_REQUEST_EXTRA = "requestExtra";
    public static final String TAG_REQUEST_PARAM = "requestParam";
    public static final String TAG_RESERVED = "reserved";
    public static final String TAG_RESP_CODE = "respCode";
    /**
     * Both reply parsers here match resultCode and resultMessage case-insensitively, so the reply
     * may use any letter case.
     */
    public static final String TAG_RESULT_CODE = "resultCode";
    public static final String TAG_RESULT_MESSAGE = "resultMessage";
    /**
     * Alias of TAG_RESULT_MESSAGE, with the same string.
     */
    public static final String TAG_RESULT_MSG = TAG_RESULT_MESSAGE;
    public static final String TAG_RETURN_URL = "returnUrl";
    /**
     * Same text as KEY_SESSION_ID but a separate literal, so editing one does not change the
     * other.
     */
    public static final String TAG_SESSION = "sessionId";
    public static final String TAG_SIGN = "sign";
    public static final String TAG_SIGNATURE = "signature";
    public static final String TAG_TERMINAL_CODE = "terminalCode";
    public static final String TAG_TERMINAL_ID = "terminalId";
    public static final String TAG_TOKEN = "token";
    public static final String TAG_TRANSACTION_ID = "transactionId";
    public static final String TAG_TRANS_ID = "transId";
    public static final String TAG_TRANS_TIME = "transTime";
    public static final String TAG_TYPE = "type";
    public static final String TAG_USER_ID = "userId";
    public static final String TAG_USER_NAME = "userName";
    public static final String TAG_VALIDATE_CODE = "validateCode";
    public static final String TAG_VALUE = "value";

    /**
     * 商户订单及支付结果元素
     */
    public static final String TAG_MERCHANT_ORDER_ID = "merchantOrderId";
    public static final String TAG_MERCHANT_ORDER_TIME = "merchantOrderTime";
    public static final String TAG_MERCHANT_ORDER_AMOUNT = "merchantOrderAmount";
    public static final String TAG_MERCHANT_ORDER_NO = "merchantOrderNo";
    public static final String TAG_TRANS_TYPE = "transType";
    public static final String TAG_EXPIRE_TIME = "expireTime";
    public static final String TAG_EXTRA_INFO = "extraInfo";
    public static final String TAG_CERTIFICATE = "certificate";
    public static final String TAG_PAYER_NAME = "payerName";
    public static final String TAG_PAYER_PHONE = "payerPhone";

    /**
     * 配置报文元素（ConfigParser）
     */
    public static final String TAG_HEAD = "config";
    public static final String TAG_BLOCK = "block";
    public static final String TAG_DESC = "desc";
    public static final String TAG_ATTR_NAME = "attrName";
    public static final String TAG_CONTENT = "content";
    public static final String TAG_LIST_START = "list";
    public static final String TAG_LIST_ITEM = "item";
    public static final String TAG_TEXT = "text";
    public static final String TAG_NOTE = "note";
    public static final String TAG_LIST_FLAG = "attrList";

    /**
     * Intent、Bundle及偏好设置的键
     */
    public static final String KEY_SESSION_ID = "sessionId";
    public static final String KEY_ORDER_NO = "orderNo";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_MERCHANT_ID = "merchantId";
    public static final String KEY_ACCOUNT_ID = "accountId";
    /**
     * Bound to TAG_USER_NAME, and KEY_LOGIN_NAME to TAG_USER_ID, so renaming one of those elements
     * renames the matching key too.
     */
    public static final String KEY_USER_NAME = TAG_USER_NAME;
    public static final String KEY_LOGIN_NAME = TAG_USER_ID;
    public static final String KEY_MOBILE_NUMBER = TAG_MOBILE;
    /**
     * Lower-case aliases of the three keys above, holding identical strings.
     */
    public static final String userNameKey = KEY_USER_NAME;
    public static final String userIdKey = KEY_LOGIN_NAME;
    public static final String mobileKey = KEY_MOBILE_NUMBER;
    /**
     * EXTRA_ORDER_NO and EXTRA_MERCHANT_ID repeat the KEY_ values as separate literals.
     */
    public static final String EXTRA_ORDER_NO = "orderNo";
    public static final String EXTRA_MERCHANT_ID = "merchantId";
    public static final String EXTRA_MERCHANT_NAME = "merchantName";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_TOKEN = "token";
    /**
     * MOBILE and tokenKey hold the same text as TAG_MOBILE and KEY_MOBILE_NUMBER, so all four name
     * the same key wherever they are used together.
     */
    public static final String MOBILE = "mobile";
    public static final String tokenKey = MOBILE;

    /**
     * 会话号（配置报文应答），也是请求信封的令牌
     */
    public static String sessionId = "";
    /**
     * 键盘种子（配置报文应答的根属性）
     */
    public static String keyboardImage = "";
    /**
     * 登录用户：用户标识、用户姓名、手机号、邮箱
     */
    public static String userId = "";
    /**
     * Private, like mobile, email and signedIn, so these change only through setters, which turn
     * null into ""; userId, sessionId and keyboardImage are public and can be assigned directly,
     * null included.
     */
    private static String userName = "";
    private static String mobile = "";
    private static String email = "";
    /**
     * Public and starts empty; there is no setter or getter for it here.
     */
    public static String changeMobileXml = "";
    /**
     * Starts false, and only setSignedIn changes it; nothing here resets it along with the user
     * fields.
     */
    private static boolean signedIn = false;

    /**
     * 62 characters, so nextInt(62) picks an index from 0 to 61: 0 gives 'A', 26 gives 'a' and 52
     * gives '0'.
     */
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * A single SecureRandom, created when the class loads and shared by all instances.
     */
    private static final SecureRandom random = new SecureRandom();

    /**
     * 本报文的对称密钥（24个字母数字）
     */
    public String encryptKey;

    /**
     * Every instance, request or reply, gets its own key; 24 draws from 62 symbols give 62^24,
     * about 1.0e43, possible keys.
     */
    public XmlMessage(CommunicationListener listener) {
        super(listener);
        StringBuilder key = new StringBuilder();
        // Fixed length of 24; each draw is uniform over KEY_CHARS because nextInt(n) is uniform on
        // 0 to n-1.
        for (int i = 0; i < 24; i++) {
            key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        // Set in the superclass constructor, which finishes before any subclass constructor body
        // runs, so subclass constructors can sign with it.
        encryptKey = key.toString();
    }

    /**
     * 写根元素及其属性，根元素保持打开
     */
    protected void writeXml(XmlSerializer serializer, String applicationName) throws IOException {
        // Subclasses write their elements as children of this open root and must call endTag("",
        // TAG_ROOT) before endDocument.
        serializer.startTag("", TAG_ROOT);
        serializer.attribute("", ATTR_APPLICATION, applicationName);
        // Written for every message; XmlSerializer requires attributes to come straight after
        // startTag, before any child element or text.
        serializer.attribute("", ATTR_VERSION, "1.0.0");
    }

    /**
     * 解析应答
     */
    protected abstract void handleStream(InputStream in) throws Exception;

    /**
     * The last caller's value holds for every screen and message.
     */
    public static void setSignedIn(boolean value) {
        signedIn = value;
    }

    /**
     * 是否已登录
     */
    public static boolean isSignedIn() {
        // Reflects only the last setSignedIn call; no reply parsing in this class sets it.
        return signedIn;
    }

    /**
     * Returns the same static sessionId as getSessionId.
     */
    public static String getCurrentToken() {
        return sessionId;
    }

    /**
     * 服务器RSA公钥模数（十六进制），取自配置的第一数据块
     */
    public static String getRsaModulus() {
        // Returns "" when there is no config parser or when its first block's value is null;
        // otherwise it returns that value text.
        ConfigParser parser = ActivityController.getResponseParser();
        return parser == null || parser.getFirst().value == null ? "" : parser.getFirst().value;
    }

    /**
     * 服务器RSA公钥指数（十六进制），取自配置的第一数据块
     */
    public static String getRsaExponent() {
        ConfigParser parser = ActivityController.getResponseParser();
        // Checks only for a missing parser and returns the first block's code as it is, without
        // the null-to-"" step that getRsaModulus applies.
        return parser == null ? "" : parser.getFirst().code;
    }

    public static void clearKeyboardImage() {
        // Only keyboardImage is reset; sessionId and the user fields keep their values.
        keyboardImage = "";
    }

    public static void setSessionId(String value) {
        // Null becomes "", so getSessionId and getCurrentToken return "" rather than null after a
        // call here; direct assignment to the public field skips this step.
        sessionId = value == null ? "" : value;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setUserId(String value) {
        // Follows the same null-to-"" rule: setUserId(null) followed by getUserId() gives "".
        userId = value == null ? "" : value;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserName(String value) {
        // userName, mobile and email follow the same rule, and no method here clears them
        // together.
        userName = value == null ? "" : value;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setMobile(String value) {
        mobile = value == null ? "" : value;
    }

    public static String getMobile() {
        return mobile;
    }

    public static void setEmail(String value) {
        email = value == null ? "" : value;
    }

    public static String getEmail() {
        return email;
    }
}
