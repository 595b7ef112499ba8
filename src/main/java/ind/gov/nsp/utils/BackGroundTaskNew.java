package ind.gov.nsp.utils;

import android.os.AsyncTask;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import java.util.List;

/**
 * Calls one server URL off the main thread and hands the reply to onPostExecute as a JSONObject,
 * or null when the request or its parse fails. GET appends the parameters to the URL; any other
 * method posts them as a form.
 */
public class BackGroundTaskNew extends AsyncTask<Void, Void, JSONObject> {

	private final String mUrl;
	private final String mMethod;
	private final List<NameValuePair> mParams;

	public BackGroundTaskNew(String url, String method, List<NameValuePair> params) {
		mUrl = url;
		mMethod = method;
		mParams = params;
	}

	@Override
	@SuppressWarnings("deprecation")
	protected JSONObject doInBackground(Void... unused) {
		HttpClient client = new DefaultHttpClient();
		try {
			HttpUriRequest request;
			if ("GET".equalsIgnoreCase(mMethod)) {
				String query = URLEncodedUtils.format(mParams, "UTF-8");
				String separator = mUrl.endsWith("?") ? "" : mUrl.contains("?") ? "&" : "?";
				request = new HttpGet(query.length() == 0 ? mUrl : mUrl + separator + query);
			} else {
				HttpPost post = new HttpPost(mUrl);
				post.setEntity(new UrlEncodedFormEntity(mParams, "UTF-8"));
				request = post;
			}
			String content = client.execute(request, new BasicResponseHandler());
			CGGLog.d("APIRESULT", mUrl + " " + content);
			return new JSONObject(content);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
