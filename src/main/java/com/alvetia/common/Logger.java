package com.alvetia.common;

import android.util.Log;

public class Logger {

    /**
     * Two or more values are joined with a space after each, so format("a", null, 3) gives "a null
     * 3 ". One value is printed as is. Callers must pass at least one value, because objs[0] is
     * read.
     */
    public static String format(Object... objs) {
        if (objs.length > 1) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < objs.length; i++) {
                 Object obj  =  objs[i];
                if(obj == null){
                    stringBuilder.append("null");
                }else {
                    stringBuilder.append(obj.toString());
                }

                stringBuilder.append(" ");
            }
            return stringBuilder.toString();
        }
        return String.valueOf(objs[0]);
    }

    public static void logInfo(Object objs) {
        logInfo("AlveTiaShop",objs);
    }

    public static void logInfo(String tag, Object...objs) {
        // A null array logs nothing.
        if(objs == null){
            return;
        }
        String[] strings =  buildLogParts(tag,objs);
        // The log line is the caller location followed by the message.
        Log.println(Log.INFO, strings[0],strings[1] + strings[2]);
    }

    public static void logDebug(Object objs) {
        logDebug("AlveTiaShop",new Object[]{objs});
    }

    public static void logDebug(String tag, Object... objs) {
        if(objs == null){
            return;
        }
        String[] strings =  buildLogParts(tag,objs);
        Log.println(Log.DEBUG, strings[0],strings[1] + strings[2]);
    }




    public  static  String[] buildLogParts(String tag, Object... objs){
        StringBuilder builder = new StringBuilder();
        String tag1= tag;
        try {
            // skip the logging frames to reach the calling code
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            // Index 4 is the caller of the tag overloads. It assumes the stack starts with the VM
            // and Thread.getStackTrace frames, then buildLogParts and the log method. One more
            // frame is skipped when that caller is in MLog.java. A single-argument overload adds
            // one more Logger frame, which is skipped as well.
            int index = 4;
            if (Logger.class.getName().equals(elements[index].getClassName())) {
                index++;
            }
            StackTraceElement caller = elements[index];
            if (caller.getFileName().equals("MLog.java")) {
                caller = elements[index + 1];
            }
            String fileName = caller.getFileName();
            String method = caller.getMethodName();
            int lineNumber = caller.getLineNumber();
            builder.append("(");
            builder.append(fileName);
            builder.append(":");
            builder.append(lineNumber);
            builder.append(")");
            builder.append(" #");
            builder.append(method);
            builder.append(" : ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null tag falls back to the default tag.
        if(tag1 == null){
            tag1="AlveTiaShop";
        }

        String  message = objs == null ? "null" :format(objs);

        return new String[]{tag1,builder.toString(),message};
    }
}
