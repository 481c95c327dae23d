/*
 * Holds one bank card's details as mutable fields with getters and setters, and is Serializable so
 * a card can be passed around as one object. Most string fields start as empty strings, so their
 * getters return "" rather than null until clear runs. Two accessor pairs cross over.
 * getCardNumber and setCardNumber use maskedNumber, while getMaskedNumber and setCardNumberTail
 * use cardNumber.
 */
package com.unionpay.upomp.yidatec;

import java.io.Serializable;

/**
 * 银行卡实体类
 */
public final class BankCard implements Serializable {

    /**
     * Fixed serialization id: changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -8265577982777865928L;

    private String            cardId           = "";

    private String            cardAlias        = "";

    private String            accountType      = "";

    private String            cardTypeCode     = "";

    private String            bankName         = "";

    /**
     * Read back through getMaskedNumber and written by setCardNumberTail, not by the card-number
     * accessors.
     */
    private String            cardNumber       = "";

    private String            cardHolder       = "";

    private int               defaultFlag; // 0-否/1-是

    /**
     * Drives the highlighted row background in BankCardSpinnerAdapter.
     */
    private boolean selected;

    /**
     * Backs getCardNumber and setCardNumber despite its name.
     */
    private String            maskedNumber     = "";

    /**
     * Starts as null, unlike most string fields, and this class gives it only a setter.
     */
    private String            cardToken;

    private String            expiry           = "";

    private String            bankCardType     = "";

    private String            cardHolderName   = "";

    /**
     * Starts as null, so getCardName returns null until setCardName is called.
     */
    private String            cardName;

    /**
     * Defaults to false, so a new card reports isEnabled false until setEnabled(true) is called.
     */
    private boolean           enabled;

    private String            bankCode         = "";

    /**
     * Kept as a plain String and serialized with the card, like every other non-transient field.
     */
    private String            password         = "";



    public final String getPassword() {
        return password;
    }



    public final void setPassword(String password) {
        this.password = password;
    }



    public final String getBankCode() {
        return bankCode;
    }



    public final void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }



    public final String getBankCardType() {
        return bankCardType;
    }



    public final void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }



    public final String getCardHolderName() {
        return cardHolderName;
    }



    public final void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }



    public final String getExpiry() {
        return expiry;
    }



    public final void setExpiry(String expiry) {
        this.expiry = expiry;
    }



    /**
     * @param cardToken
     *            The cardToken to set.
     */
    public final void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }



    public final String getCardNumber() {
        return maskedNumber;
    }



    public final void setCardNumber(String maskedNumber) {
        this.maskedNumber = maskedNumber;
    }



    public final String getCardName() {
        return cardName;
    }



    public final void setCardName(String cardName) {
        this.cardName = cardName;
    }



    public final boolean isEnabled() {
        return enabled;
    }



    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }



    public final boolean isSelected() {
        return selected;
    }



    public final void setSelected(boolean selected) {
        this.selected = selected;
    }



    public final String getCardAlias() {
        return cardAlias;
    }



    public final void setCardAlias(String cardAlias) {
        this.cardAlias = cardAlias;
    }



    public final String getAccountType() {
        return accountType;
    }



    public final void setAccountType(String accountType) {
        this.accountType = accountType;
    }



    public final void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }



    public final String getBankName() {
        return bankName;
    }



    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }



    public final String getMaskedNumber() {
        return cardNumber;
    }



    public final void setCardNumberTail(String cardNumber) {
        this.cardNumber = cardNumber;
    }



    public final String getCardHolder() {
        return cardHolder;
    }



    public final void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }



    public final int getDefaultFlag() {
        return defaultFlag;
    }



    public final void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }



    public final String getCardId() {
        return cardId;
    }



    public final void setCardId(String cardId) {
        this.cardId = cardId;
    }



    /**
     * Sets the seven fields cardId through cardHolder to null, so their getters then return null
     * instead of the "" they started with. Callers that read them after this must handle null.
     * Every other field keeps its value, including maskedNumber and password.
     */
    public final void clear() {
        cardId = null;
        cardAlias = null;
        accountType = null;
        cardTypeCode = null;
        bankName = null;
        cardNumber = null;
        cardHolder = null;
        return;
    }
}
