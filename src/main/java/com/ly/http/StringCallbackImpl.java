/*
 * Decodes the whole body as UTF-8; malformed bytes become replacement characters.
 */
package com.ly.http;

import java.nio.charset.StandardCharsets;

public abstract class StringCallbackImpl extends HttpCallback<String> {

    @Override
    protected String convert(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }
}
