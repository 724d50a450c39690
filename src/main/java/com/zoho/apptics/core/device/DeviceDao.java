package com.zoho.apptics.core.device;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Storage access for AppticsDeviceInfo rows (DeviceDao_Impl). Every method suspends through its
 * Continuation.
 */
public interface DeviceDao {

    /** The newest row. */
    Object getAllDevices(Continuation<? super AppticsDeviceInfo> continuation);

    /** Resolves to the row id that the database assigned. */
    Object insertDevice(AppticsDeviceInfo device, Continuation<? super Long> continuation);

    Object updateDevice(AppticsDeviceInfo device, Continuation<? super Unit> continuation);

    /** The row with that row id. */
    Object deleteDeviceById(int id, Continuation<? super AppticsDeviceInfo> continuation);

    /** The uuid of the newest registered row. */
    Object getLatestDevice(Continuation<? super String> continuation);

    /** The newest row with that device id. */
    Object getDeviceByUuid(String uuid, Continuation<? super AppticsDeviceInfo> continuation);
}
