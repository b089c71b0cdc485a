/*
 * Provides device identity values: an id from the telephony service when the device has telephony
 * and the service returns a non-empty value, with Installation.id used otherwise, plus a
 * manufacturer-and-model label.
 */
package com.pelvarel.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfoUtils {

	public static String getUniqueId(Context context){
		String uniqueId = null;
		

	   boolean hasTelephony = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	   
	   if(hasTelephony){
		   TelephonyManager tel = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		   uniqueId = tel.getDeviceId();// return imei for phone
	   }
	   if(StringUtils.isNullOrEmpty(uniqueId)){
		   uniqueId = Installation.id(context); // fall back to the installation id when no imei is available
	   }
	   return uniqueId;
	}
	
	/**
	 * Joins manufacturer and model with one space, so maker M and model X1 give M X1.
	 */
	public static String getModelDesc(){
		String desc = Build.MANUFACTURER;
		desc += " " + Build.MODEL;
		return desc;
	}
	
}
