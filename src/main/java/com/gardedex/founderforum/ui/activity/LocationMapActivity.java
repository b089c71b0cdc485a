/*
 * Shows a hall's floor map, downloaded from a URL, with a pin at the hall's position inside a
 * zoomable view. onCreate reads the LocationMap extra, and getScreenResolution sizes the map from
 * the screen width and the map's aspect ratio. createMap then lays out the container and starts a
 * background download. When the bitmap arrives, it becomes the map area's background, the pin from
 * getMapPin is added on top, and the whole layout is wrapped in a ZoomView. getScreenResolution
 * must run before createMap and getMapPin, which read the sizes it stores.
 */
package com.gardedex.founderforum.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.program_details.LocationMap;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.polidea.view.ZoomView;

public class LocationMapActivity extends FFBaseActivity {

	LinearLayout mContainerLayout;
	RelativeLayout mChild;
	LocationMap mLocationMapData;
	private int mContainerWidth, mContainerHeight;
	private String TAG = getClass().getSimpleName();
	int mScreenWidth;
	int mScreenHeight;
	/**
	 * Map height in pixels once the map is scaled to the screen width; the pin's Y offset is
	 * measured against it.
	 */
	int mScreenMapHeight;
	OrientationEventListener myOrientationEventListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_map);
		addToolbar(true, true,R.string.location_map);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Follows the device sensor to switch between portrait and landscape requests. It is
		// enabled right after creation and disabled in onDestroy.
		myOrientationEventListener=new OrientationEventListener(this,SensorManager.SENSOR_DELAY_UI){
		
			@Override
			public void onOrientationChanged(int rotation) {
				Log.d(TAG,"onOrientationChanged--->>" + rotation);
				// Determine our orientation based on sensor response
				if ( (rotation >= 0 && rotation <= 80) || rotation >= 320 ){
					// Readings from 0 to 80 or from 320 up, e.g. 30 or 340, count as upright. Any
					// other known reading, e.g. 90, 180 or 270, requests landscape.
					LocationMapActivity.this.setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
				}else if (rotation != ORIENTATION_UNKNOWN){
					// A device lying flat reports no orientation and keeps the one it has.
					LocationMapActivity.this.setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
				}
			}		
		};
		myOrientationEventListener.enable();


		mContainerLayout = (LinearLayout) findViewById(R.id.layout_heat_map_container);
		mContainerWidth = mContainerLayout.getWidth();
		mContainerHeight = mContainerLayout.getHeight();
		mLocationMapData = getIntent().getParcelableExtra("location_map_data");
		TextView title = (TextView)findViewById(R.id.toolbar_title);
		title.setText(mLocationMapData.getHallName());

		getScreenResolution(this);
		createMap();
		Log.d(TAG, "onCreate.................................");
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		myOrientationEventListener.disable();
	}

	private void getScreenResolution(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		mScreenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;
		Log.d(TAG, "getScreenResolution--->>" + mScreenWidth + "--" + mScreenHeight);
		// Example: a 2000 by 1000 map gives 1000*100/2000 = 50 percent. On a 1080-pixel-wide
		// screen the map height is then (int)(1080*50)/100 = 540 pixels. The map's width must be
		// nonzero.
		float mapHeightPercent = (mLocationMapData.getHeight() * 100 / mLocationMapData.getWidth());
		mScreenMapHeight = (int)(mScreenWidth * mapHeightPercent) / 100;
		Log.d(TAG, "getScreenResolution--->>" + mScreenWidth + "--" + mScreenHeight+ "--" + mScreenMapHeight+"--"+mapHeightPercent);
	}
	
	/**
	 * Set map image and pin over it
	 */
	private void createMap() {
		mChild = (RelativeLayout) getLayoutInflater().inflate(R.layout.map_container, null);

		// The inflated layout takes the whole screen, and its first child is the map area sized
		// below.
		LinearLayout.LayoutParams childParams1 = new LinearLayout.LayoutParams(mScreenWidth, mScreenHeight);
		// The map area spans the full screen width, with its height scaled to the image's aspect
		// ratio.
		RelativeLayout.LayoutParams childParams2 = new RelativeLayout.LayoutParams(mScreenWidth, mScreenMapHeight);
		childParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

		mChild.setLayoutParams(childParams1);
		((RelativeLayout)mChild.getChildAt(0)).setLayoutParams(childParams2);
	

		// Downloads the map image off the main thread. onPostExecute then runs on the main thread,
		// where the views can be changed.
		new AsyncTask<Void, Void, Bitmap>() {


			@Override
			protected Bitmap doInBackground(Void... params) {

				Bitmap bmp = null;
				URL url;
				HttpURLConnection connection = null;
				try {
					url = new URL(mLocationMapData.getMapUrl());

					connection = (HttpURLConnection) url.openConnection();
					connection.setDoInput(true);
					connection.connect();
					InputStream input = connection.getInputStream();
					// Decodes the whole response as a bitmap. A stream that cannot be decoded
					// yields null, which onPostExecute treats like a failed download.
					bmp = BitmapFactory.decodeStream(input);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Releases the connection and its stream, whether or not the map came.
					if (connection != null) {
						connection.disconnect();
					}
				}


				return bmp;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// Map image could not be loaded
				if (result == null) {
					return;
				}
				Log.d(TAG,"onPostExecute--->"+result.getWidth() + "--" + result.getHeight() + "--------" +mLocationMapData.getWidth() + "--" + mLocationMapData.getHeight());
				((RelativeLayout)mChild.getChildAt(0)).setBackground(new BitmapDrawable(result));
				ImageView imgView = getMapPin();
				((RelativeLayout)mChild.getChildAt(0)).addView(imgView);
				Log.d(TAG,"onPostExecute--->"+((RelativeLayout)mChild.getChildAt(0)).getWidth() + "--" + ((RelativeLayout)mChild.getChildAt(0)).getHeight());
				// The zoom view wraps the full layout, so the pin scales and pans with the map.
				// When the download fails, the container stays empty.
				ZoomView zoomView = new ZoomView(LocationMapActivity.this);
				zoomView.addView(mChild);
				mContainerLayout.addView(zoomView);
			}

		}.execute();
	}
	/**
	 * Getting imageview for pin
	 **/
	private ImageView getMapPin() {
		ImageView imgView = new ImageView(this);
		// Pin coordinates are percentages of the scaled map. With X "25" on a 1080-pixel width the
		// left margin is 270, and with Y "40" on a 540-pixel map height the top margin is 216.
		// Text that is not a number makes parseDouble throw.
		int X = (int) ((mScreenWidth*Double.parseDouble(mLocationMapData.getX()))/100);
		int Y = (int) ((mScreenMapHeight*Double.parseDouble(mLocationMapData.getY()))/100);
		Log.d(TAG, "getMapPin-->" + ((mScreenWidth*Double.parseDouble(mLocationMapData.getX()))/100) + "--" +X + "-------" +((mScreenMapHeight*Double.parseDouble(mLocationMapData.getY()))/100) + "--" +Y);

		// The pin is a fixed 20 by 32 pixel image, placed by its top and left margins within the
		// map area.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(20, 32);
		rlp.setMargins(X, Y, 0, 0);
		imgView.setBackgroundResource(R.drawable.map);
		imgView.setLayoutParams(rlp);
		return imgView;
	}

}
