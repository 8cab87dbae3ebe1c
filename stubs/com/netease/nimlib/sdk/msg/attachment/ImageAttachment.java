// Stand-in for the NIM SDK's ImageAttachment: a picture file.
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment extends FileAttachment {
    public ImageAttachment(String path) {
        super(path);
    }
}
