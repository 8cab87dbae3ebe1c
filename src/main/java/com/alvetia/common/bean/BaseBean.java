/*
 * Converts between JSON text and BaseBean subclasses with Gson: it parses a single object or a
 * list, and it serializes a list or the bean itself. Parsing swallows exceptions and returns null.
 * Serializing turns a null result into an empty string. A private ParameterizedType supplies the
 * List element type that a bare Class cannot express.
 */
package com.alvetia.common.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class BaseBean implements Serializable {

    public static <T extends BaseBean> T gsonToBean (String str,Class<T> c) {
        try {
            // Any exception, such as malformed JSON, yields null, so callers must null-check the
            // result.
            return new Gson().fromJson(str,(Class<T>) c);
        }catch (Exception e){
            return null;
        }
    }

    public static <T extends BaseBean> List<T> gsonToList (String str ,Class<T> c) {
        List<T> list = null;

        try {
            // Describes List<c>, so Gson builds elements of class c rather than generic maps.
            ParameterizedTypeImpl parameterized = new ParameterizedTypeImpl(c);
            Gson gson = new Gson();
            list = gson.fromJson(str,parameterized);
        }catch (Exception e){
            list = null;
        }
        return list;
    }

    public static <T extends BaseBean> String listToGson (List<T> list) {
        String str;
        str = new Gson().toJson(list);
        // Gson writes a null list as the text "null"; that case is returned as an empty string.
        if(str == null || str.equals("null")){
            str = "";
        }
        return str;
    }

    public String beanToGson () {
        String str;
        str = new Gson().toJson(this);
        if(str == null || str.equals("null")){
            str = "";
        }
        return str;
    }

    private static class ParameterizedTypeImpl implements ParameterizedType {

        Class clazz;

        public ParameterizedTypeImpl(Class c) {
            this.clazz = c;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{clazz};
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return List.class;
        }
    }
}
