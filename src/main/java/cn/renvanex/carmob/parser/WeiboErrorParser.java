/*
 * Parses the message with org.json and keeps the error_code as text, so a numeric code of 20003
 * reads back as "20003". Each parse replaces the code from the one before and returns the parser,
 * so calls chain as parse(message).getErrorCode(). Before any parse the code is null.
 */
package cn.renvanex.carmob.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the error code out of the error JSON that a WeiboException carries as its message.
 */
public final class WeiboErrorParser {
    private String errorCode;

    /**
     * A message that is not JSON, or has no error_code, gives an empty code.
     */
    public final WeiboErrorParser parse(String message) {
        try {
            errorCode = new JSONObject(message).optString("error_code");
        } catch (JSONException e) {
            errorCode = "";
        }
        return this;
    }

    public final String getErrorCode() {
        return errorCode;
    }
}
