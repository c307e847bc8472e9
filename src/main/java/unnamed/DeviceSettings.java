package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class DeviceSettings implements SettingsReader, SettingsWriter {
  private static final String TAG = "wz1";

  public Context context;
  public boolean hasLightSensor = false;
  
  public DeviceSettings(Context context) {
		super();
		this.context = context;
		SensorManager  sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE); 
		List<Sensor> lstSensor = sensorManager.getSensorList(Sensor.TYPE_LIGHT);
		if ((lstSensor != null) && (lstSensor.size() > 0)) {
			hasLightSensor = true;
		} else {
			hasLightSensor = false;
		}
	}
  
  public final void setAutoBrightnessMode(boolean on) {
    try {
		if (hasLightSensor){
			Settings.System.putInt(context.getContentResolver(),  
			        Settings.System.SCREEN_BRIGHTNESS_MODE,   
			        on ?Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL  
			);	 
		}
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public int getWifiState() { 
	  WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	  if (wifiMgr == null) {
		  AdLog.info(TAG, new Object[]{"not support WiFi"});
		  return WifiManager.WIFI_STATE_UNKNOWN;
	  }
	  try {
		  return wifiMgr.getWifiState();
	  } catch (Exception e) {
		  AdLog.log(AdLog.LogLevel.ERROR, TAG, "getWifiState  wifiMgr.getWifiState() Exception ",e);
	  }
	  return WifiManager.WIFI_STATE_UNKNOWN;
  }
   

  public void setVibrateMode(int mode) {
    try {
      Settings.System.putInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, mode == 0 ? 0 : 1);
      AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, mode);
      audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, mode);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setHapticFeedback(boolean on) {
    try {
      Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, on ? 1 : 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
   
  public boolean setWifiEnabled(boolean enabled) {
    try {
      WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      if (wifiMgr == null) {
        return true;
      } 
      int state = WifiManager.WIFI_STATE_UNKNOWN;
      try {
        state = wifiMgr.getWifiState();
      } catch(Exception e) {
        e.printStackTrace();
      }
      if (enabled && (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING)) {
        return true;
      } 
      if (!enabled && ((state == WifiManager.WIFI_STATE_DISABLED ) || (state == WifiManager.WIFI_STATE_DISABLING ))) {
        return true;
      } 
      return wifiMgr.setWifiEnabled(enabled);
    } catch (Exception e) {
       e.printStackTrace();
    }
    return false; 
  }
  
  @Override
  public int getBluetoothState() {  
    BluetoothAdapter  bluetoothAdapter  = BluetoothAdapter.getDefaultAdapter();   
    if (bluetoothAdapter != null) { 
      return bluetoothAdapter.getState();
    }
    AdLog.warn(TAG, " no bluetooth supported ");
    return Integer.MIN_VALUE;
  } 

  @Override
  public boolean isAutoSyncEnabled() {
    try {
      return ContentResolver.getMasterSyncAutomatically();
    } catch (Exception ignore) {
    }
    return false;
  }

  @Override
  public boolean isRingVolumeOn() {
    AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    return audio.getStreamVolume(AudioManager.STREAM_RING) != 0;
  }
  @Override
  public boolean isVibrateWhenRinging() {
    AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    return Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0) == 1;
  }
  @Override
  public int getHapticFeedback() {
    try {
      return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED);
    } catch (Exception ignore) {
    }
    return -1;
  }
  
  @Override
  public int getBrightnessPercent() {
    if (isAutoBrightnessOn()) {
      return -1;
    }
    int brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    if (AppUtils.helper.isMiuiDevice()) {
      // the MIUI version is read once and cached
      if (AppOpsUtils.miuiV12 == null) {
        BufferedReader reader = null;
        String versionName = null;
        try {
          Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
          reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
          String line = reader.readLine();
          reader.close();
          versionName = line;
        } catch (IOException e) {
        } finally {
          if (reader != null) {
            try {
              reader.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
        AppOpsUtils.miuiV12 = "V12".equalsIgnoreCase(versionName);
      }
      if (AppOpsUtils.miuiV12) {
        return 66;// return 2/3 as default
      }
    }
    return 100 * brightness / 255;
  }
  
  public boolean hasSimCard() {
    TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    int simpState = telManager.getSimState();
    switch (simpState) {
      case TelephonyManager.SIM_STATE_ABSENT:
      case TelephonyManager.SIM_STATE_PIN_REQUIRED:
      case TelephonyManager.SIM_STATE_PUK_REQUIRED:
      case TelephonyManager.SIM_STATE_NETWORK_LOCKED: 
      case TelephonyManager.SIM_STATE_UNKNOWN:
        return false;
     }
    return true;
  }
  
  public final boolean isAutoBrightnessOn() {  
	  if (!hasLightSensor){
		  return false;
	  } 
	  try {
	     return  Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE ) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;	 
	 } catch (Settings.SettingNotFoundException e) {
		 AdLog.log(AdLog.LogLevel.DEBUG, TAG, "ignore brightness errs",e);
	} 
    return false;
  }
  
  @Override
  public boolean isAutoRotateOn() { 
    return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
  }
  
  @Override
  public boolean isAirplaneModeOn() {  
    return (Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0);
  }
  
  public void setBrightness(int brightness) {
    try {
      if (brightness == -1) {
        if (!isAutoBrightnessOn()) {
          setAutoBrightnessMode(true);
        }
      } else {
        if (isAutoBrightnessOn()) {
          setAutoBrightnessMode(false);
        }
        int value = 255 * brightness / 100;
        AdLog.info(TAG, new Object[] {"set brightness: " + value});
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public boolean setBluetoothEnabled(boolean enabled) {
    try {
      BluetoothAdapter  bluetoothAdapter  = BluetoothAdapter.getDefaultAdapter();  
      if (bluetoothAdapter == null) {
        AdLog.warn(TAG, " not support bluetooth ");
        return true;
      }
      int state = bluetoothAdapter.getState();
      AdLog.info(TAG, new Object[] {String.format("enableBluetooth: %s, bt state=%d", enabled, state )});
      if (enabled && (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_TURNING_ON)) {
        return true;
      }
      if (!enabled && (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF)) {
        return true;
      }
      return enabled ? bluetoothAdapter.enable() : bluetoothAdapter.disable();
    } catch (Exception e) {
       e.printStackTrace();
    }
    return false;
  }
 
  public boolean setMobileDataEnabled(boolean enabled) {  
    try {
      if(isAirplaneModeOn() || !hasSimCard()) {
        return false;
      } 
      
      int state = getMobileDataState(); 
      if(state != -1){
        if (enabled && (state == 1)) {
          AdLog.info(TAG, new Object[] {"Mobile Data is already ON"});
          return true;
        }
        if (!enabled && (state == 0)) {
          AdLog.info(TAG, new Object[] {"Mobile Data is already OFF"});
          return true;
        } 
         
        ConnectivityManager mgrConn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
          Class<?> conmanClass;
          conmanClass = Class.forName(mgrConn.getClass().getName());
          Field mService = conmanClass.getDeclaredField("mService");
          mService.setAccessible(true);
          Object connectivityManager = mService.get(mgrConn);
          Class<?> iConnectivityManagerClass;
          iConnectivityManagerClass = Class.forName(connectivityManager.getClass().getName());
          Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
          setMobileDataEnabledMethod.setAccessible(true);
          setMobileDataEnabledMethod.invoke(connectivityManager, enabled);
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
          return false;
        } catch (NoSuchFieldException e) {
           e.printStackTrace();
           return false;
        } catch (SecurityException e) {
          e.printStackTrace();
           return false;
        } catch (NoSuchMethodException e) {
          e.printStackTrace();
           return false;
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
           return false;
        } catch (IllegalAccessException e) {
          e.printStackTrace();
           return false;
        } catch (InvocationTargetException e) {
          e.printStackTrace(); 
          return false;
        }
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
  
  @Override
  public boolean isGpsEnabled() { 
    return Settings.Secure.isLocationProviderEnabled( context.getContentResolver(),  LocationManager.GPS_PROVIDER);
  }
  
  public void setScreenTimeout(int screenTimeout) {
	  try {
		  Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenTimeout * 1000);
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
  }
  
  @Override
  public int getScreenTimeout() {
	return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1) / 1000;
  }
   
  public int getMobileDataState() {
        throw null;
  }

}
