package ind.gov.nsp.loadimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Shows an image from a URL, fetched off the main thread; the stub image stands until it arrives. */
public class ImageLoader {

	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, int stubDrawable, final ImageView imageView) {
		imageView.setImageResource(stubDrawable);
		new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... urls) {
				try (InputStream in = new URL(urls[0]).openStream()) {
					return BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					// Nothing there yet: the stub image stays.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.execute(url);
	}
}
