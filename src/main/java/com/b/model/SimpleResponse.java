/*
 * Immutable Response that returns exactly the code and description given to its constructor, with
 * neither value checked.
 */
package com.b.model;

/**
 * Basic implementation of {@link Response}.
 */
public final class SimpleResponse implements Response {
    private final int code;

    private final String desc;

    public SimpleResponse(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public final int getCode() {
        return code;
    }

    @Override
    public final String getDesc() {
        return desc;
    }
}
