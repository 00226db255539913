/*
 * Builds a payment reference from operator, product, price and promotion, with version 1, type 2
 * and a time-based reserve fixed at construction. encode joins these into a 22-character string,
 * left-padding each part with 'A' to its own fixed width.
 */
package com.b.urls;

/**
 * 支付参考号，编码为定长字符串
 */
public final class Reference {
    private final int version;
    private final int operator;
    private final int productId;
    private final int type;
    private final int price;
    private final int promotionId;
    private final String reserve;

    public Reference(int operator, int productId, int price,
    		int promotionId) {
        this.version = 1;
        this.operator = operator;
        this.productId = productId;
        this.type = 2;
        this.price = price;
        this.promotionId = promotionId;
        // Milliseconds modulo 10000 gives 0 to 9999, which always fits the four-character reserve
        // slot; for example, 1234567 ms gives "4567".
        this.reserve = String.valueOf((System.currentTimeMillis()) % 10000);
    }

    // left-pads with 'A' up to the given length
    private static String padLeft(String string, int length) {
        // Throws when the text is already longer than its slot, and returns a text of exactly that
        // length unpadded; for example, padLeft("7", 3) gives "AA7".
        if (string.length() > length) {
            throw new IllegalArgumentException(string + " length can not be more than " + length);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length - string.length(); i++) {
            builder.append("A");
        }
        return builder.append(string).toString();
    }

    public String encode() {
        // Operator 4 is rejected first. After that, a productId above 999, a price above 99999999,
        // or a negative value too long for its slot makes padLeft throw.
        if (operator == 4) {
            throw new IllegalArgumentException("not support operator");
        }
        String versionPart = padLeft(String.valueOf(version), 1);
        String operatorPart = padLeft(String.valueOf(operator), 1);
        String productPart = padLeft(String.valueOf(productId), 3);
        String typePart = padLeft(String.valueOf(type), 1);
        String pricePart = padLeft(String.valueOf(price), 8);
        String promotionPart = padLeft(String.valueOf(promotionId), 4);
        String reservePart = padLeft(reserve, 4);
        // For example, operator 1, productId 5, price 100, promotionId 0 and reserve "42" give
        // "11AA52AAAAA100AAA0AA42".
        return versionPart + operatorPart + productPart + typePart + pricePart + promotionPart + reservePart;
    }



    @Override
    public String toString() {
        return "Reference [version=" + version + ", operator=" + operator
                + ", productId=" + productId + ", type=" + type + ", price="
                + price + ", promotionId=" + promotionId + ", reserve="
                + reserve + "]";
    }


}
