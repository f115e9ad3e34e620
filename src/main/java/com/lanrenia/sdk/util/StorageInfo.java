/*
 * Finds storage volumes that exist, are writable directories and report the state "mounted". It
 * does this by reflective calls to StorageManager.getVolumeList, StorageManager.getVolumeState and
 * each volume's getPath and isRemovable. Each result records the path, the state string and
 * whether the volume is removable.
 */
package com.lanrenia.sdk.util;

import android.content.Context;
import android.os.storage.StorageManager;

import com.lanrenia.welfaresdk.utils.LogUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageInfo {
	public String path;//path
	/**
	 * Holds the string returned by getVolumeState. It stays null if that call fails.
	 */
	public String state;//state
	public boolean isRemoveable;

	public StorageInfo(String path) {
		this.path = path;
	}

	public boolean isMounted() {
		// The equals call is made on the literal, so a null state gives false rather than an
		// exception.
		return "mounted".equals(state);
	}

	/**
	 * 获取手机里所有可用的sd卡
	 *
	 * @param context
	 * @return List<StorageInfo>
	 */
	public static List<StorageInfo> listAvaliableStorage(Context context) {
		ArrayList<StorageInfo> storageInfos = new ArrayList<StorageInfo>();

		StorageManager sm = (StorageManager) context
				.getSystemService(Context.STORAGE_SERVICE);
		try {
			// If a lookup or call in this try fails with one of the four caught exceptions, it is
			// logged and the loop stops. The volumes collected so far are still returned.
			Method getVolumeList = StorageManager.class.getMethod(
					"getVolumeList", new Class[0]);
			// Returns an array of StorageVolume
			getVolumeList.setAccessible(true);
			Object[] storageList = (Object[]) getVolumeList.invoke(sm,
					new Object[0]);
			if (storageList != null) {
				for (int i = 0; i < storageList.length; i++) {
					Object storageVolume = storageList[i];
					Class<?> clazz = storageVolume.getClass();
					Method method = clazz.getMethod("getPath", new Class[0]);
					String path = (String) method.invoke(storageVolume,
							new Object[0]);
					StorageInfo info = new StorageInfo(path);
					File file = new File(info.path);

					// Volumes that are missing, are not directories or are not writable are
					// dropped before their state is queried.
					if (file.exists() && file.isDirectory()
							&& file.canWrite()) {
						Method isRemovableMethod = clazz.getMethod(
								"isRemovable", new Class[0]);
						// A failed state query is logged and leaves state null, so isMounted is
						// false and the volume is skipped.
						try {
							Method getVolumeStateMethod = StorageManager.class
									.getMethod("getVolumeState",
											new Class[] { String.class });
							info.state = (String) getVolumeStateMethod.invoke(
									sm, new Object[] { info.path });
						} catch (Exception e) {
							LogUtils.e(e.getMessage());
						}
						if (info.isMounted()) {
							// isRemovable is called only for volumes that will be added to the
							// list.
							info.isRemoveable = ((Boolean) isRemovableMethod
									.invoke(storageVolume)).booleanValue();

							storageInfos.add(info);
						}
					}
				}
			}
		} catch (NoSuchMethodException e) {
			LogUtils.e(e.getMessage());
		} catch (IllegalArgumentException e) {
			LogUtils.e(e.getMessage());
		} catch (IllegalAccessException e) {
			LogUtils.e(e.getMessage());
		} catch (InvocationTargetException e) {
			LogUtils.e(e.getMessage());
		}

		// Shrinks the list's capacity to its size before returning.
		storageInfos.trimToSize();
		return storageInfos;
	}
}
