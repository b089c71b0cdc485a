package com.pelvarel.volley.ext;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Holds the app's one request queue.
 */
public class RequestManager {

	private static RequestQueue mRequestQueue;

	/**
	 * Starts the queue, with its disk cache under the app's cache directory. A queue from an
	 * earlier call is stopped.
	 */
	public static void initializeWith(Context context, Config config) {
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
		File cacheDir = new File(context.getCacheDir(), config.mCacheDir);
		mRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir, config.mCacheSize),
				new BasicNetwork(new HurlStack()), config.mThreadPoolSize);
		mRequestQueue.start();
	}

	public static void addRequest(Request<?> request) {
		mRequestQueue.add(request);
	}

	public static class Config {
		private final String mCacheDir;
		private final int mCacheSize;
		private final int mThreadPoolSize;

		/**
		 * @param cacheDir disk cache folder, relative to the app's cache directory
		 * @param cacheSize disk cache size in bytes
		 * @param threadPoolSize number of network threads
		 */
		public Config(String cacheDir, int cacheSize, int threadPoolSize) {
			mCacheDir = cacheDir;
			mCacheSize = cacheSize;
			mThreadPoolSize = threadPoolSize;
		}
	}
}
