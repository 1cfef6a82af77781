package com.selsazo.selsazo_panchang;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicHttpResponse;

/**
 * helper class for web service calls
 */
public class PanchangServices {
	private static PanchangServices panchangServices;
	private Context context;
	/**
	 * Holds the latest result and is shared by every call on the single instance.
	 */
	private String response = "";
	static HttpClient httpClient;

	private PanchangServices(Context context) {
		this.context = context;
	}

	/**
	 * The first context passed is kept for the life of the process, and later ones are ignored.
	 * The client is created once here and is null if Common.getHttpClient failed.
	 */
	public static PanchangServices getInstance(Context context) {
		if (panchangServices == null) {
			panchangServices = new PanchangServices(context);
			httpClient = Common.getHttpClient();
		}
		return panchangServices;
	}

	/**
	 * Get Cities list
	 * 
	 * @param activity
	 * @param url
	 * @return
	 * @throws ClientProtocolException
	 * @throws ConnectTimeoutException
	 * @throws SocketTimeoutException
	 * @throws IOException
	 */
	public String getCities(Activity activity, String url)
			throws ClientProtocolException, ConnectTimeoutException,
			SocketTimeoutException, IOException {
		HttpGet httpGet = new HttpGet(url);
		BasicHttpResponse httpResponse = (BasicHttpResponse) httpClient
				.execute(httpGet);
		InputStream instream = httpResponse.getEntity().getContent();
		// Any status other than 200 returns the literal "failure" instead of the body, whose
		// stream is closed so that the connection is free for the next request.
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			response = convertStreamToString(instream);
		} else {
			response = "failure";
			instream.close();
		}
		return response;
	}

	/**
	 * Convert the Stream to String
	 * 
	 * @param is
	 * @return
	 */
	private static String convertStreamToString(InputStream is) {

		// Decodes with the platform default charset. Every line, including the last, ends with
		// "\n". A read error returns the text read so far, and the stream is always closed.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}
}
