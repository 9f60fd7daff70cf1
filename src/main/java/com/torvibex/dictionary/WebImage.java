/*
 * Shows one image from the launching intent in a zoomable WebView, with a viewport whose initial
 * scale fits an oversized image to the screen. calculateScale takes the image number from the URL
 * path and reads its bytes from the session's current dictionary. It then decodes only the bounds
 * and compares them with the display size. If the dictionary is missing or any step fails, the
 * scale stays 1. A "table" tag gives an empty page.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebView;

import com.quaridex.container.R;
import com.evrivo.core.Dictionary;

public class WebImage extends Activity {

    WebView webView;

    /**
     * Calculates the initial scale of the image, so that an image larger
     * than the screen is scaled down either by height or by width.
     * @param imageUrl url of the dictionary image
     * @return scale, 1 if the image is not scaled
     */
    private float calculateScale(String imageUrl){
        float scale = 1;
        int imageId = -1;
        boolean scaleToHeight;
        Dictionary dictionary = ((LaunchApplication)getApplicationContext()).getOrCreateSession().getCurrentDictionary();
        if (dictionary != null) {
            try{
                Uri uri = Uri.parse(imageUrl);
                // A path such as "/42.jpg" becomes 42 once the leading slash and the .jpg suffix
                // are removed; a non-numeric remainder makes parseInt throw, and the catch leaves
                // the scale at 1.
                String id = uri.getPath();

                if (!TextUtils.isEmpty(id)) {
                    if (id.startsWith("/")) {
                        id = id.substring(1);
                    }
                    if (id.endsWith(".jpg")) {
                        id = id.substring(0, id.length() - 4);
                    }
                    imageId = Integer.parseInt(id);
                    if (imageId != -1) {
                        byte[] imageBytes = dictionary.getImageBytes(imageId, -1);
                        if (imageBytes != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Only the width and height are filled into options; no bitmap is
                            // allocated.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

                            int width = getResources().getDisplayMetrics().widthPixels;
                            int height = getResources().getDisplayMetrics().heightPixels;
                            //Pick the side that needs the smaller factor
                            scaleToHeight = ((float) height / options.outHeight <= (float) width / options.outWidth) ?
                                    true : false;
                            // Images that already fit keep scale 1 and are never enlarged.
                            if (options.outHeight > height || options.outWidth > width) {
                                // On a 1080x1920 screen a 2160x1920 image gives 1.0 by height and
                                // 0.5 by width; the smaller ratio wins, so the image is scaled by
                                // width to 0.5 and both sides fit.
                                scale = scaleToHeight ?
                                        (float) height / options.outHeight   //calculate the scale by height
                                        :
                                        (float) width / options.outWidth;    //calculate the scale by width
                            }
                        }
                    }
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        return scale;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_image);
        webView = (WebView)findViewById(R.id.webImage);
        webView.getSettings().setBuiltInZoomControls(true);
        // Wide viewport mode makes the WebView honour the viewport meta tag that carries the
        // computed initial scale.
        webView.getSettings().setUseWideViewPort(true);

        Intent intent = getIntent();
    	if (intent != null) {
    		String tag = intent.getStringExtra("tag");
    		float scale;
    		StringBuilder builder = new StringBuilder();
    		String url = intent.getStringExtra("url"); 
    		
    		if(tag.equals("img")){
                scale = calculateScale(url);
    			// The URL is HTML-encoded before it goes into the src attribute, so quotes or
    			// ampersands in it cannot break the markup.
    			builder.append("<html>")
    			.append("<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, initial-scale=" + scale +"\">")
    			.append("<img style='width: auto; height:auto;' src=\"").append(TextUtils.htmlEncode(String.valueOf(url))).append("\">")
    			.append("</html>");
    		}
    		else if(tag.equals("table")){
    			// tables are not rendered, the page stays empty
    		}
    		webView.loadDataWithBaseURL("shdd:/translation", builder.toString(), "text/html", null, null); 
    	}
    }

}
