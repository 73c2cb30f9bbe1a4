/*
 * Turns an ErrorVO into display text: sub-error messages concatenated without a separator, or else
 * the main message; empty when error is null or its code is empty.
 */
package com.meltatix.app.util;

import android.text.TextUtils;

import com.meltatix.app.vo.ErrorVO;

public class CommonUtil {

	public static String getErrorMsg(ErrorVO error){
		StringBuilder sb = new StringBuilder();  
		if(error!=null && !TextUtils.isEmpty(error.getCode())){
			if(error.getSubErrors()!=null && !error.getSubErrors().isEmpty()){
				for(int i=0;i<error.getSubErrors().size();i++){
					sb.append(error.getSubErrors().get(i).getMessage());
				}
			}else{
				sb.append(error.getMessage());
			}
			
		}
		return sb.toString();
	}
}
