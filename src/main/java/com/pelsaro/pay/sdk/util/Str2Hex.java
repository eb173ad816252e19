/*
 * Groups static helpers used around the payment flow: uppercase hex encoding and decoding of UTF-8
 * text, reflection of an object's declared fields into a String map, and parsing of key=value&...
 * strings with bracket-aware splitting. It also builds a sorted, quoted parameter string from JSON
 * and runs Android checks for package presence, version and a service binding.
 * convertResultStringToMap strips one pair of outer braces and hands the rest to parseQString,
 * which commits each finished pair through putKeyValueToMap.
 */
package com.pelsaro.pay.sdk.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelsaro.pay.sdk.base.ConstantBase;
import com.pelsaro.pay.sdk.server.BineConnection;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.handlers.r0_2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Str2Hex {

	/**
	 * GetDecodeStr looks digits up here, so it only understands uppercase hex.
	 */
	public static String hexDigits = "0123456789ABCDEF"; 
	public static String resultTextFirst = "支付成功";
	public static String resultTextSecond = "用戶取消支付";
	public static String resultTextThird = "支付結果未知";
	
	
	/**
	 * Every declared field, static ones included, is cast to String. A non-String value throws
	 * ClassCastException, is printed and is left out, while a null value is stored as null. A null
	 * obj returns null.
	 */
	public static HashMap<String, String> ConvertObjToMap(Object obj) 
    {  
        HashMap<String, String> infoMap = new HashMap<String, String>();  
        if (obj == null) 
        {  
            return null;  
        }  
        Field[] fields = obj.getClass().getDeclaredFields();// 获取类中的所有字段，包括公有、私有和受保护的字段，但不包括父类的字段  
        try 
        {  
            for (int i = 0; i < fields.length; i++) 
            {  
                try 
                {  
                    // 获得私有字段的方法  
                    Field f = obj.getClass().getDeclaredField(  
                            fields[i].getName());  
                    // 设置私有字段可获取权限  
                    f.setAccessible(true);  
                    // 获取obj对象中f字段的值  
                    Object oo = f.get(obj);  
                    // 把字段名作为key 字段值作为value  
                    infoMap.put(fields[i].getName(), (String) oo);  
  
                } 
                catch (Exception e) 
                {  
                    e.printStackTrace();  
                }  
  
            }  
  
        } 
        catch (SecurityException e) 
        {  
            e.printStackTrace();  
        }  
  
        return infoMap;  
    } 
	
	public static String GetDecodeStr(String content)
	{
		// Input must have even length and use only hexDigits characters: "4142" yields the bytes
		// 0x41 0x42, decoded as UTF-8 to "AB". An odd length throws at charAt(i + 1).
		ByteArrayOutputStream baos = new ByteArrayOutputStream(content.length() / 2);
        //将每2位16进制整数组装成一个字节
        for(int i = 0; i < content.length(); i += 2)
        	baos.write((hexDigits.indexOf(content.charAt(i)) << 4 | hexDigits.indexOf(content.charAt(i + 1))));
        byte[] gb = baos.toByteArray();
        String resEntryGB="";
		try {
			resEntryGB = new String(gb, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	    return resEntryGB;
	}
	
	
	
	public static String GetEncodeStr(String input)
	{
		byte[] bt = null; 
		try {
			bt = input.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder(bt.length*2);
        //将每个字节用 4 个位的数字表示并转换成字符（达到输出整数的16进制）
        for(int i=0;i<bt.length;i++)
        {
            // The masks keep negative bytes in range: 0xC3 is -61 as a byte, and (-61 & 0xf0) >> 4
            // is 12, so the byte becomes "C3".
            sb.append(hexDigits.charAt((bt[i]&0xf0)>>4));
            sb.append(hexDigits.charAt((bt[i]&0x0f)>>0));
        }
        return sb.toString();
	}
	
	
	
	public static boolean bindService(Activity activity,BineConnection bindToService){
		Intent intent = new Intent();
		intent.setAction("android.openapi.macaupay.cashier.service");
		intent.setPackage(ConstantBase.getMPayPackageName());
		intent.setComponent(new ComponentName(ConstantBase.getMPayPackageName(),"com.macaupass.rechargeEasy.cashier.service.CashierPayService") ) ;
		// BIND_AUTO_CREATE starts the service if needed. The result only says whether the system
		// accepted the bind; bindToService receives the connection later.
		boolean isServiceBind = activity.bindService(intent, bindToService, Activity.BIND_AUTO_CREATE);
		return isServiceBind;
	}
	
	/**
	 * Null or whitespace-only input returns null, while "{a=1&b=2}" loses its outer braces and
	 * parses to {a=1, b=2}.
	 */
	public static Map<String,Object> convertResultStringToMap(String result){
		if(!isBlank(result)){
			if(result.startsWith("{") && result.endsWith("}")){
				result = result.substring(1, result.length()-1);
			}
			return (Map<String,Object>) (Map) parseQString(result);
		}
		
		return null;
	}


	/**
	 * Parses json into a map, sorts the entries by key and joins the non-empty values as
	 * key="value" pairs separated by &, so {"b":"2","a":"1","c":""} gives a="1"&b="2". If nothing
	 * survives, or a value is a number, object or array, the resulting exception is caught and ""
	 * is returned.
	 */
	public static String getAliPayData(String json) {
		Map<String, String> map = (Map<String, String>) new Gson().fromJson(json, TypeToken.get(Map.class));
		try {
			List<Map.Entry<String, String>> mappingList = new ArrayList<Map.Entry<String, String>>(map.entrySet());
			Collections.sort(mappingList, new Comparator<Map.Entry<String, String>>() { 
				@Override
				public int compare(Map.Entry<String, String> m1,Map.Entry<String, String> m2) {
					return m1.getKey().toString().compareTo(m2.getKey());
				}
			});
			
			StringBuilder content = new StringBuilder();
			for (Map.Entry<String,String> mapping:mappingList) {
				if (mapping.getKey() == null && mapping.getKey()=="") {
					continue;
				}
				String key=mapping.getKey();
				String value=mapping.getValue();
				 if(!"".equals(value) && value != null){
					content.append(key).append("=").append("\"" + value + "\"").append("&");
				 }
		    }
			String str=content.toString();
			
			str=str.substring(0, str.length()-1);
			
		return  str;
		} catch (Exception e) {
			 return "";
		}
	}
	
	public static int getVersion(Context context,String packageName) {
		int versionCode = 0;
		try {
			// Any lookup failure, including a package that is not installed, is printed and leaves
			// 0.
			versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	public static boolean isAppInstalled(Context context, String packagename) {
		PackageInfo packageInfo = null ;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (packageInfo == null) 
			return false;
		
		return true;
	}
	
	
	public static boolean isBlank(String str) {
		return !isNotBlank(str);
	}

	public static boolean isNotBlank(String str) {
		return str != null && str.trim().length() > 0;
	}

	/**
	 * Reads a key up to the first '=', then a value up to the next '&' outside a {...} or [...]
	 * span, so "a=1&b={x=1&y=2}&c" gives a=1, b={x=1&y=2} and c with an empty value. In key mode
	 * only '=' is special, so "a=1&&b=2" stores the key "&b".
	 */
	public static Map<String, String> parseQString(String str) {
		Map<String, String> map = new HashMap<String, String>();
		int len = str.length();
		StringBuilder temp = new StringBuilder();
		char curChar;
		String key = null;
		boolean isKey = true;
		boolean isOpen = false;// 值里有嵌套
		char openName = 0;
		if (len > 0) {
			for (int i = 0; i < len; i++) {// 遍历整个带解析的字符串
				curChar = str.charAt(i);// 取当前字符
				if (isKey) {// 如果当前生成的是key
					
					if (curChar == '=') {// 如果读取到=分隔符
						key = temp.toString();
						temp.setLength(0);
						isKey = false;
					} else {
						temp.append(curChar);
					}
					continue;
				}
				// 如果当前生成的是value
				if (isOpen) {
					// Nesting is one level deep: the first matching closer ends the span, so in
					// "k={a{b}&c}" the value is split at the &.
					if (curChar == openName)
						isOpen = false;
				} else {// 如果没开启嵌套
					if (curChar == '{') {
						isOpen = true;
						openName = '}';
					}
					if (curChar == '[') {
						isOpen = true;
						openName = ']';
					}
				}
				if (curChar == '&' && !isOpen) {// 如果读取到&分割符,同时这个分割符不是值里面的分割符
					putKeyValueToMap(temp, isKey, key, map);
					temp.setLength(0);
					isKey = true;
				} else {
					temp.append(curChar);
				}
				
			}
			
			putKeyValueToMap(temp, isKey, key, map);
			
		}
		return map;
	}

	/**
	 * If isKey is still true, no '=' was seen, so the token becomes a key with an empty value. An
	 * empty key, as in "=5", goes to r0_2.k and nothing is stored.
	 */
	public static void putKeyValueToMap(StringBuilder temp, boolean isKey,String key, Map<String, String> map) {
		if (isKey) {
			key = temp.toString();
			if (key.length() == 0){
				r0_2.k("QString format illegal");
			} else {
				map.put(key, ""); 
			}
		} else {
			if (key.length() == 0) {
				r0_2.k("QString format illegal");
			} else {
				map.put(key, temp.toString());
			}
		}
	}
}
