package e_mart.enseval.e_martenseval_prod_v2.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class CacheManager {
	private e.a.a.m requestQueue;
	private static Context appContext;
	private static CacheManager instance;
    
    /**
     * Stores the context statically, so callers should pass an application context to avoid
     * holding an activity.
     */
    private CacheManager (Context context) {
        appContext = context;
        requestQueue = getQueue();
        
        // This image loader is not kept, and its cache holds up to 20 bitmaps.
        new e.a.a.u.h_2(requestQueue, new e.a.a.u.h_2.a() {
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
        });
    }
    
    /**
     * Synchronized so only one instance is created; later context arguments are ignored.
     */
    public static synchronized CacheManager getInstance (Context context) {

    	if (instance == null) {
            instance = new CacheManager(context);
        }
        
        return instance;
    }
  
    public void add (e.a.a.l request) {
        getQueue().a(request);
    }
    
    public e.a.a.m getQueue () {

    	// The queue is built lazily and started once; later calls reuse it.
    	if (requestQueue == null) {
        	// 10 MB disk cache in the app's cache directory
        	e.a.a.u.c_2 cache = new e.a.a.u.c_2(appContext.getCacheDir(), 10485760);
        
        	// Requests go over the network stack and are cached on disk under the app cache
        	// directory.
        	e.a.a.u.a network = new e.a.a.u.a(new e.a.a.u.g_2());

        	requestQueue = new e.a.a.m(cache, network);
        	requestQueue.d();        	
    	}
    	
        return requestQueue;
    }
}
