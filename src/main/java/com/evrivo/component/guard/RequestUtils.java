/*
 * Builds serial-number check requests and derives a per-process device identifier, plus helpers
 * that run Blowfish over data with a key generated in code. createChekSerialNumberRequest is the
 * shared path behind the public factories: it tags the Request with its GuardVersion, which
 * HttpEngine later uses to choose a parser, and adds protocol, device, model and serial
 * parameters. The device id and serial are passed through Blowfish.prepareStr first. getDeviceId
 * caches its result in the static uuid, so every later request in the process reuses the same
 * value.
 */
package com.evrivo.component.guard;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class RequestUtils
{
	protected static final String PREFS_DEVICE_ID = "device_id";
	protected static final String ANDROID_PLATFORM_CODE = "android";

	public static enum GuardVersion
	{
		V3,
		V4,
		V5;

		/**
		 * Gives the number sent as the protocol parameter; for example, V4 gives 4, which becomes
		 * "4" in the request. The -1 branch cannot be reached with the three constants but keeps
		 * the switch total.
		 */
		public int getVersion()
		{
			switch (this)
			{
				case V3:
					return 3;
				case V4:
					return 4;
				case V5:
					return 5;
				default:
					return -1;
			}
		}
	}

	private static final String TEST_SERIAL_NUMBER = "A10252-12345-54321-98765";

	/**
	 * Null until the first getDeviceId call, then kept for the life of the process.
	 */
	protected static UUID uuid;


	private static Request createChekSerialNumberRequest(Context aContext, final String aSerialNumber,
														 GuardVersion aVersion)
	{
		Request request = new Request(Request.Type.HTTP_GET);
		request.setVersion(aVersion);

		final String deviceId = getDeviceId(aContext);


		request.addParam("protocol", String.valueOf(aVersion.getVersion()), false);
		request.addParam("p1", Blowfish.prepareStr(deviceId), true);
		request.addParam("p2", android.os.Build.MODEL, false);
		request.addParam("p3", Blowfish.prepareStr(aSerialNumber), true);
		if (aVersion == GuardVersion.V5)
		{
			request.addParam("platform", ANDROID_PLATFORM_CODE, false);
		}

		return request;
	}

	@Deprecated
	public static Request createCheckSerialRequestV3(Context aContext, final String aSerialNumber)
	{
		return createChekSerialNumberRequest(aContext, aSerialNumber, GuardVersion.V3);
	}

	public static Request createCheckSerialRequest(Context aContext, final String aSerialNumber, GuardVersion aVersion)
	{
		return createChekSerialNumberRequest(aContext, aSerialNumber, aVersion);
	}

	public static Request createCheckSerialRequestV4(Context aContext, final String aSerialNumber)
	{
		return createChekSerialNumberRequest(aContext, aSerialNumber, GuardVersion.V4);
	}

	/**
	 * Tries sources in order: the telephony device id, then the Wi-Fi MAC, then ANDROID_ID. The
	 * chosen value is hashed into a name-based UUID, so the same source always yields the same id.
	 * When no source is usable, a random UUID is used instead.
	 */
	public static String getDeviceId(Context context)
	{
		if (uuid == null)
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String tmDevice = tm.getDeviceId();
			try
			{
				// Null, empty or the listed fixed value all count as having no usable telephony
				// id.
				if (tmDevice == null || tmDevice.equals("0000000000000") || TextUtils.isEmpty(tmDevice))
				{
					//get wifi mac
					WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					String WLANMAC;
					if (wm != null && wm.getConnectionInfo() != null && (WLANMAC = wm.getConnectionInfo().getMacAddress()) !=
							null)
					{
						uuid = UUID.nameUUIDFromBytes(WLANMAC.getBytes("utf8"));
					}
					else
					{
						//fall back to the Android ID
						String androidId = Settings.Secure.getString(context.getContentResolver(),
								Settings.Secure.ANDROID_ID);
						// A null or the listed fixed Android ID falls back to a random UUID. Only
						// the static field keeps it, so it differs after each process restart.
						if (androidId == null || "9774d56d682e549c".equals(androidId))
						{
							uuid = UUID.randomUUID();
						}
						else
						{
							uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
						}
					}
				}
				else
				{
					uuid = UUID.nameUUIDFromBytes(tmDevice.getBytes("utf8"));
				}
			}
			catch (Exception e)
			{
				// Any failure inside this block still leaves uuid set, so the toString below has a
				// value.
				uuid = UUID.randomUUID();
			}
		}
		return uuid.toString();
	}

	/**
	 * Rebuilds the same 56-byte key on every call from a fixed formula of the index. Each value is
	 * reduced modulo 256 before the byte cast, and nothing is cached.
	 */
	private static byte[] getKey()
	{
		byte[] key = new byte[56];
		for (int i = 0; i < key.length; i++)
		{
			key[i] = (byte) ((i * i * i - i * 2 * i + i * 7) % (0xFF + 1));
		}
		return key;
	}

	/**
	 * Encodes the string as UTF-8 and delegates to the byte overload; returns null if either step
	 * fails.
	 */
	public static byte[] cryptoWithBlowFish(String aStr, boolean aIsEncrypt)
	{
		byte[] result = null;
		try
		{
			result = cryptoWithBlowFish(aStr.getBytes("UTF-8"), aIsEncrypt);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A new Blowfish is initialized with getKey on every call. Any exception is printed and ends
	 * in a null return, so callers must check for null.
	 */
	public static byte[] cryptoWithBlowFish(byte[] aStr, boolean aIsEncrypt)
	{
		Blowfish blowfish = new Blowfish();
		try
		{
			blowfish.initialize(getKey());
			return blowfish.crypt(aStr, aIsEncrypt);
		}
		catch (BlowfishException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
