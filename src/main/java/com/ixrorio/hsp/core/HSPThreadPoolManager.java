package com.ixrorio.hsp.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool. It grows as needed, so a task that blocks (a login waiting for its screens) never
 * keeps another from running.
 */
public final class HSPThreadPoolManager {
	private static final ExecutorService pool = Executors.newCachedThreadPool();

	public static void execute(Runnable task) {
		pool.execute(task);
	}
}
