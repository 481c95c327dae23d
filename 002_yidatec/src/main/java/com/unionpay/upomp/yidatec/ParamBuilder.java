/*
 * Joins name=value pairs with ampersands into a query-style string, skipping empty values;
 * toString returns the text built so far.
 */
package com.unionpay.upomp.yidatec;

public final class ParamBuilder {
    /**
     * Stays true until a value is actually appended, so a skipped first parameter does not cause a
     * leading ampersand.
     */
    private boolean first = true;
    private StringBuffer buffer;

    public ParamBuilder() {
        this.buffer = new StringBuffer();
    }

    public final void append(final String pName, final String paraValue) {
        // parameters without a value are left out
        if (paraValue == null || paraValue.equals("")) {
            return;
        }
        if (this.first) {
            // Example: append("a","1"), append("b",""), append("c","3") gives "a=1&c=3".
            this.buffer.append(String.valueOf(pName) + "=" + paraValue);
            this.first = false;
            return;
        }
        // Names and values are inserted as given, without URL encoding.
        this.buffer.append("&" + pName + "=" + paraValue);
    }

    @Override
    public final String toString() {
        return this.buffer.toString();
    }
}
