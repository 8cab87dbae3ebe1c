// Stand-in for the NIM SDK's FileAttachment: base of the attachments that carry a local file.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FileAttachment implements MsgAttachment {
    private final String path;

    protected FileAttachment(String path) {
        this.path = path;
    }

    /** The file's local path. */
    public String getPath() {
        return path;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
