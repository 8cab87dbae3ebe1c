// Stand-in for the NIM SDK's VideoAttachment: a video file whose cover thumbnail is saved beside it.
package com.netease.nimlib.sdk.msg.attachment;

public class VideoAttachment extends FileAttachment {
    public VideoAttachment(String path) {
        super(path);
    }

    /** Where the cover thumbnail of this video is (to be) saved: the video's path plus ".thumb". */
    public String getThumbPathForSave() {
        return getPath() == null ? null : getPath() + ".thumb";
    }
}
