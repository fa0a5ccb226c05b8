/*
 * Holds one process-wide Volley request queue behind a synchronized lazy singleton: the first
 * getInstance call stores its context and builds the queue, and add forwards every request to that
 * same started queue. The context passed on later calls is ignored.
 */
package e_mart.enseval.e_martenseval_prod_v2.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class CacheManager {
	private com.android.volley.RequestQueue requestQueue;
	/**
	 * Static and set only by the constructor, so it is the context of the first getInstance
	 * caller; getQueue needs it for the cache directory.
	 */
	private static Context appContext;
	private static CacheManager instance;
    
    private CacheManager (Context context) {
        appContext = context;
        requestQueue = getQueue();
        
        new com.android.volley.toolbox.ImageLoader(requestQueue, new com.android.volley.toolbox.ImageLoader.ImageCache() {
            // LruCache's default size counts entries, so at most 20 bitmaps stay in memory, keyed
            // by URL.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }
    
    public static synchronized CacheManager getInstance (Context context) {

    	if (instance == null) {
            instance = new CacheManager(context);
        }
        
        return instance;
    }
  
    public void add (com.android.volley.Request request) {
        getQueue().add(request);
    }
    
    public com.android.volley.RequestQueue getQueue () {

    	if (requestQueue == null) {
        	// 10 MB disk cache in the app's cache directory
        	com.android.volley.toolbox.DiskBasedCache cache = new com.android.volley.toolbox.DiskBasedCache(appContext.getCacheDir(), 10485760);
        
        	com.android.volley.toolbox.BasicNetwork network = new com.android.volley.toolbox.BasicNetwork(new com.android.volley.toolbox.HurlStack());

        	requestQueue = new com.android.volley.RequestQueue(cache, network);
        	requestQueue.start();        	
    	}
    	
        return requestQueue;
    }
}
