package com.ixrorio.hsp.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One-shot lock: lock() waits for unlock(), and returns at once when unlock() already came.
 * Data set before unlock() is seen by the waiter.
 */
public final class MutexLock {
	private static final String TAG = MutexLock.class.getSimpleName();

	private final CountDownLatch latch = new CountDownLatch(1);
	private final Map<String, Object> data = new HashMap<String, Object>();

	public static MutexLock createLock() {
		return new MutexLock();
	}

	public void lock() {
		try {
			latch.await();
		} catch (InterruptedException e) {
			Log.e(TAG, e.toString());
		}
	}

	public void lock(long millis) {
		try {
			latch.await(millis, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Log.e(TAG, e.toString());
		}
	}

	public void unlock() {
		latch.countDown();
	}

	public synchronized void setData(String key, Object value) {
		data.put(key, value);
	}

	public synchronized Object getData(String key) {
		return data.get(key);
	}
}
