// Stand-in for the NIM SDK's VideoAttachment: a video file whose cover thumbnail is saved beside it.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachment implements MsgAttachment {
    private final String path;

    public VideoAttachment(String path) {
        this.path = path;
    }

    /** Where the cover thumbnail of this video is (to be) saved: the video's path plus ".thumb". */
    public String getThumbPathForSave() {
        return path == null ? null : path + ".thumb";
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
