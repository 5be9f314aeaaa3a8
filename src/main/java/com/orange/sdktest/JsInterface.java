/*
 * Lets the page's JavaScript show ads: callFunc takes an action name and shows a rewarded video or
 * an interstitial through OrangeAdManager. For videos it reports the result back by running
 * ZSDK.videoCall(true|false) in the same WebView. The count field persists between calls and
 * limits interstitials to every fourth request.
 */
package com.orange.sdktest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.orange.base.OrangeAdCallback;
import com.orange.base.OrangeAdManager;

public class JsInterface 
{
	private Context _context;
	private final WebView _webview;
	private MainActivity _m;
	
	public JsInterface(Context c,WebView w,MainActivity m)
	{
		_context = c;
		_webview = w;
		_m = m;
	}
	
	int count = 0;
	/**
	 * Called from the WebView's JavaScript thread, not the UI thread. params is ignored, and
	 * unknown actions do nothing.
	 */
	@JavascriptInterface
	public void callFunc(String act,String params)
	{	
		Log.d("zack", "callFunc "+act);

		switch (act) 
		{
			case "showVideo":
			{
				// Posting moves the ad calls and every later loadUrl onto the WebView's UI thread,
				// where WebView calls belong.
				_webview.post(new Runnable() 
				{
				    public void run() 
				    {
				    	if(OrangeAdManager.isRewardVideoReady()){
				    		
				    		OrangeAdManager.openRewadVideo(new OrangeAdCallback() {
								
								@Override
								public void onEvent(OrangeADEvet e) {
									
								}
								
								@Override
								public void onError(String errorMsg) {
									
								}
								
								@Override
								public void onClose(boolean isVideoReward) {
																	
									// Only a rewarded close reports true; any other close reports
									// false, so each close gives the page exactly one answer.
									if(isVideoReward){
										_webview.loadUrl("javascript:ZSDK.videoCall(true);", null);
					        		}else{
					        			Toast(_context,"Ad play failed");
										_webview.loadUrl("javascript:ZSDK.videoCall(false);", null);
					        		}
								}
							});
				    		
				    	}else{
				    		// The page still gets videoCall(false) when no video is ready, so it
				    		// is not left waiting for a close event.
				    		Toast(_context,"Ad play failed");
							_webview.loadUrl("javascript:ZSDK.videoCall(false);", null);
				    	}
				    }
				});
				break;
			}
			case "showIns":
			{
				//每调用4次显示一次插屏
				count = count+1;
				// Example: calls 1 to 3 leave remainders 1, 2 and 3 and do nothing; call 4 gives 0
				// and tries to show. If nothing is ready then, that turn is lost and the next try
				// is call 8.
				Log.d("zack", "count%4 = " + (count%4));
				if(count%4 != 0){
				
				}else{
					if(!OrangeAdManager.isInterstitialReady()){
						return;
					}
					
					OrangeAdManager.openInterstitial(new OrangeAdCallback() {
						@Override
						public void onEvent(OrangeADEvet e) {
							
						}
						@Override
						public void onError(String errorMsg) {
							
						}
						@Override
						public void onClose(boolean isVideoReward) {
							
						}						
					});
					
				}
				
				break;
			}
			default:
				break;
		}		
		
	}
	
	public static void Toast(Context context, final String text) 
	{
		try {  
		    // Toast.makeText throws on a thread without a Looper, such as the JavaScript bridge
		    // thread; the catch then shows the toast from a new thread that prepares its own
		    // looper.
		    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
		catch(Exception ex)
		{
			new Thread(){
				public void run() {
					super.run();
					Looper.prepare();
					  Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
					// The looper quits once the short toast has been shown and hidden, so the thread ends.
					new Handler(Looper.myLooper()).postDelayed(() -> Looper.myLooper().quitSafely(), 3500);
					Looper.loop();
				};
			}.start();
		}		
	}
	
}
