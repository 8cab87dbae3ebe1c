/*
 * Keeps a small JSON object in a single file named "info" under PathConfig.systemDir. readFile
 * returns the first line, or "" when the file is missing, empty or unreadable. writeFile
 * overwrites the file with a string, and putValue reads the JSON, sets one key and writes the
 * whole object back. saveDeviceInfo writes identifiers only when no file exists yet, and errors
 * are printed and swallowed.
 */
package com.alvetia.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import com.alvetia.common.storage.DeviceInfoStore;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoFileStore {
   private static String  fileName="info";

    public static String readFile() {
        String content = "";
        // The path is plain string concatenation, so systemDir must end with a separator for the
        // file to land inside that directory.
        File file = new File(PathConfig.systemDir + fileName);
        if(file.exists()){
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                // Only the first line is read. JSONObject.toString escapes line breaks, so JSON
                // written by this class fits on one line.
                content = br.readLine();
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // readLine gives null for an empty file, and this check turns that into "".
        if (TextUtils.isEmpty(content)) return "";
        return content;
    }


    public static void saveDeviceInfo(Context context){
        File file = new File(PathConfig.systemDir + fileName);
        // An existing file stops the save, even one created earlier by putValue, so the
        // identifiers are then never written.
        if(file.exists()){
            return;
        }
        JSONObject jsonObject  = new JSONObject();

        try {
            jsonObject.put("imei", DeviceInfoStore.getInstance(context).getImei());
            jsonObject.put("imsi", DeviceInfoStore.getInstance(context).getImsi());
            jsonObject.put("mac", DeviceInfoStore.getInstance(context).getMacAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        InfoFileStore.writeFile(jsonObject.toString());
    }


    public static void writeFile(String value){
        // A null or empty value leaves the file untouched.
        if(TextUtils.isEmpty(value)){
            return;
        }
        File file = new File(PathConfig.systemDir);
        if(!file.exists()){
            file.mkdirs();
        }
        File  file2 =  new     File(PathConfig.systemDir + fileName);
        if(!file2.exists()){
            try {
                file2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // FileOutputStream truncates the file, so the new string fully replaces the old content,
        // encoded with the default charset.
        try (BufferedOutputStream bw = new BufferedOutputStream(new FileOutputStream(file2))) {
            bw.write(value.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
    }

    public  static void putValue(String key,String value){
        if(TextUtils.isEmpty(value)){
            return;
        }
        JSONObject jsonObject  =  null;
        String  xxValue =readFile();
        try {
            // An empty or missing file starts a new object, for example putValue("a", "1") then
            // writes {"a":"1"}.
            if(TextUtils.isEmpty(xxValue)){
                jsonObject  = new JSONObject();
            }else {
                jsonObject  =  new  JSONObject(xxValue);
            }
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject ==null) return;

        File file = new File(PathConfig.systemDir);
        if(!file.exists()){
            file.mkdirs();
        }
        File  file2 =  new     File(PathConfig.systemDir + fileName);
        if(!file2.exists()){
            try {
                file2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try (BufferedOutputStream bw = new BufferedOutputStream(new FileOutputStream(file2))) {
            bw.write(jsonObject.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
    }

}
