/*
 * Static helpers for strings and collections: tokenizing, removing CR/LF line breaks, wrapping
 * text into 64-character lines, parsing numbers with a fallback, pulling an E= entry out of a
 * comma-separated DN, and converting between lists and String arrays. The methods share no state.
 * Most of them return null, "" or a default for null or empty input instead of throwing.
 */
package cn.org.hx.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 
 * this class for util tool
 * 
 */
public class UtilTool {
	/**
	 * Splits on any single character in sepstr, not on sepstr as a whole string, and drops empty
	 * tokens; e.g. "a,,b;c" with ",;" gives [a, b, c]. Null or empty srcstr returns null, a null
	 * or empty separator returns the whole string as one element, and a string made only of
	 * separators returns null.
	 */
	public static String[] splitStr(String srcstr, String sepstr) {
		String[] tokens = null;
		if (srcstr == null || srcstr.length() == 0) {
			return tokens;
		}
		if (sepstr == null || sepstr.length() == 0 || srcstr.length() == 0) {
			tokens = new String[1];
			tokens[0] = srcstr;
			return tokens;
		}
		StringTokenizer stringToken = new StringTokenizer(srcstr, sepstr);
		int iCount = stringToken.countTokens();
		if (iCount <= 0) {
			return tokens;
		}
		tokens = new String[iCount];
		int i = 0;
		while (stringToken.hasMoreTokens()) {
			tokens[i] = stringToken.nextToken();
			i++;
		}
		return tokens;
	}
	
	/**
	 * Manual demo that prints the CR/LF-stripped string in both overloads and parses a negative
	 * number.
	 */
	public static void main(String[] args){
		String abc="abcdefghidefghdkidfslfiai\r\nabcdefghidefghdkidfslfiai\r\nabcdefghidefghdkidfslfiai\r\nabcdefghidefghdkidfslfiai";
		System.out.println(UtilTool.convertBase64(abc));
		System.out.println(new String(UtilTool.convertBase64(abc.getBytes())));
		String bcd="-12384949";
		System.out.println(UtilTool.convertStr2Long(bcd, 0L));
	}
	
	/**
	 * for convert base64 data.
	 * @param data
	 * @return
	 */
	public static byte[] convertBase64(byte[] data) {
		// Copies every byte except 10 (LF) and 13 (CR), so line-wrapped text collapses into one
		// run; spaces and tabs are kept.
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int tmp;
		byte[] rtnbytes = null;
		while ((tmp = bis.read()) != -1) {
			if (tmp != 10 && tmp != 13) {
				bos.write(tmp);
			}
		}
		rtnbytes = bos.toByteArray();
		try {
			bos.close();

		} catch (IOException ex) {
		}
		try {
			bis.close();

		} catch (IOException ioex) {

		}
		return rtnbytes;
	}
	
	/**
	 * for convert base64 data.
	 * 
	 * @param data
	 * @return
	 */
	public static String convertBase64(String data) {

		// Blank input, including input of only spaces, returns null rather than an empty string.
		if (data == null || data.trim().length() == 0) {
			return null;
		}
		// CRLF pairs are removed first, then any remaining lone CR or LF, so mixed line endings
		// all disappear.
		String rtnStr = UtilTool.delStrFromStr(data, "\r\n");
		rtnStr = UtilTool.delStrFromStr(rtnStr, "\r");
		rtnStr = UtilTool.delStrFromStr(rtnStr, "\n");
		return rtnStr;
	}
	
	/**
	 * for delete string.
	 * 
	 * @param srcStr
	 * @param delStr
	 * @return
	 */

	public static String delStrFromStr(String srcStr, String delStr) {
		// Returns null for a blank srcStr, including one of only whitespace.
		if (srcStr == null || srcStr.trim().length() == 0) {
			return null;
		}
		StringBuffer sb = new StringBuffer(srcStr);
		// get start pos
		int iStartPos = 0;
		int iEndPos = 0;
		// An empty delStr leaves the string as it is.
		if (delStr.length() == 0 || (iStartPos = sb.indexOf(delStr)) < 0) {
			return srcStr;
		}
		// Each search restarts at the last deletion point, so back-to-back occurrences are all
		// removed; e.g. deleting "ab" from "xabab" removes index 1 twice and leaves "x".
		while ((iStartPos = sb.indexOf(delStr, iEndPos)) >= 0) {
			sb.delete(iStartPos, iStartPos + delStr.length());
			iEndPos = iStartPos;
		}
		return sb.toString();
	}
	/**
	 * Splits the data into lines of 64 characters separated by CRLF.
	 * @param strBase64Data
	 * @return
	 */
	public static String processBase64Code(String strBase64Data) {
		StringBuffer sb = new StringBuffer();
		String strSub = "";
		if (strBase64Data == null) {
			return "";
		}
		// Peels off 64-character chunks while more than 64 remain, so no CRLF trails the last
		// line; e.g. 130 characters become 64, CRLF, 64, CRLF, 2, and exactly 64 characters stay
		// one line.
		while (strBase64Data.length() > 64) {
			strSub = strBase64Data.substring(0, 64);
			strBase64Data = strBase64Data.substring(64, strBase64Data.length());
			sb.append(strSub).append("\r\n");
		}
		if (strBase64Data.length() > 0) {
			sb.append(strBase64Data);
		}
		return sb.toString();
	}
	
	/**
	 * Any parse failure, including null, blank or out-of-range text, returns defaultnum; a leading
	 * minus is accepted, as main shows with -12384949.
	 */
	public static long convertStr2Long(String str,long defaultnum){
		long lRtnValue=0;
		try{
			lRtnValue=Long.parseLong(str);
		}catch(Exception ex){
			lRtnValue=defaultnum;
		}
		return  lRtnValue;
	}
	
	/**
	 * Same fallback rule as convertStr2Long, but text outside the int range also falls back to
	 * defaultnum.
	 */
	public static int convertStr2Int(String str,int defaultnum){
		int iRtnValue=0;
		try{
			iRtnValue=Integer.parseInt(str);
		}catch(Exception ex){
			iRtnValue=defaultnum;
		}
		return  iRtnValue;
	}
	
	public static String getMailFormDN(String strDN) {
	    if (strDN == null || strDN.trim().length() == 0)
	      return "";
	    StringTokenizer commaToker = new StringTokenizer(strDN, ",");
	    String[] result = new String[commaToker.countTokens()];
	    int k = 0;
	    while (commaToker.hasMoreTokens()) {
	      result[k] = commaToker.nextToken();
	      k++;
	    }
	    for (int i = 0; i < result.length; i++) {
	      if (result[i].indexOf("E=") >= 0
	          && result[i].indexOf("@") >= 0)
	        return result[i].trim().substring(2);
	    }
	    return null;
	  }

	/**
	 * A null or empty list returns null; toArray into a String[] needs every element to be a
	 * String, otherwise it throws ArrayStoreException.
	 */
	public static String[] convertListToStrArray(List _list) {
		String[] strArray = null;
		if (_list == null || _list.size() <= 0)
			return strArray;

		strArray = (String[]) _list.toArray(new String[0]);
		return strArray;
	}

	/**
	 * A null or empty array returns null rather than an empty list; elements are added in order,
	 * nulls included.
	 */
	public static ArrayList convertStrArrayToList(String[] strArray) {
		ArrayList al = null;
		if (strArray == null || strArray.length <= 0) {
			return al;
		}
		al = new ArrayList();
		for (int i = 0; i < strArray.length; i++) {
			al.add(strArray[i]);
		}
		return al;
	}
	  /**
	   * Removes the same characters as convertBase64(String) in one regex pass, but input made
	   * only of line breaks gives "" rather than null.
	   */
	  public static String removeODOA(String strBase64Data) {
	        // Every CR (0D) and LF (0A) is removed, whatever the platform's line separator.
	        return strBase64Data.replaceAll("[\r\n]", "");
	    }
}
