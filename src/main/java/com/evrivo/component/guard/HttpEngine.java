/*
 * Fetches a serial-check answer with an HTTP GET and turns it into a Response, either on the
 * caller's thread or on an AsyncTask whose result is posted to a Handler. Both entry points build
 * a fresh HttpTask and share its sendRequest path: apply the timeouts and header, execute, check
 * the status and body length, then pick a parser by the request's GuardVersion. Exceptions raised
 * while executing or parsing are caught and become an error code on the Response.
 */
package com.evrivo.component.guard;

import android.os.AsyncTask;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpEngine
{
	public static final int SERIAL_ILLEGAL_STATE_REQUEST = -1;
	public static final int SERIAL_NO_CHECK = 1;
	public static final int SERIAL_NO_CORRECT = 0;

	public static final int SERIAL_CORRECT = 2;
	public static final int SERIAL_REFUND = 3;
	public static final int SERIAL_NO_FOUND = 4;

	/**
	 * Codes that sendRequest stores through Response.setErrorCode.
	 */
	public static final int ANSWER_OK = 1;
	public static final int ANSWER_ERR = 2;

	/**
	 * Five seconds, used both for opening the connection and for waiting on socket reads.
	 */
	private static final int CONNECTION_TIMEOUT = 5 * 1000;

	/**
	 * Returns at once; the Response later reaches aHandler as a message with what 1 and the
	 * Response as obj, so aHandler must not be null.
	 */
	public void sendRequest(Request aRequest, Handler aHandler)
	{
		new HttpTask(aHandler).execute(aRequest);
	}

	/**
	 * Blocks until the request finishes or times out, so it cannot run on the main thread. The
	 * HttpTask is never executed here; only its sendRequest is called, so no Handler is needed.
	 */
	public Response sendRequest(Request aRequest)
	{
		return new HttpTask(null).sendRequest(aRequest);
	}

	private class HttpTask extends AsyncTask<Request, Void, Response>
	{
		private Handler mHandler;


		public HttpTask(Handler aHandler)
		{
			mHandler = aHandler;
		}

		@Override
		protected Response doInBackground(Request... aParams)
		{
			// Only the first request is handled; any extra arguments are ignored.
			return sendRequest(aParams[0]);
		}

		@Override
		protected void onPostExecute(Response result)
		{
			super.onPostExecute(result);
			mHandler.obtainMessage(1, result).sendToTarget();
		}

		public Response sendRequest(Request aRequest)
		{
			// A new client is created per call, so connections are never reused between requests.
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(aRequest.getRequest());
			get.setHeader("User-Agent", "EvriVo");
			HttpParams params = client.getParams();
			HttpConnectionParams.setSoTimeout(params, CONNECTION_TIMEOUT);
			HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
			Response response = new Response();
			HttpResponse httpResponse;
			HttpEntity entity = null;
			try
			{
				httpResponse = client.execute(get);
				entity = httpResponse.getEntity();
				// A 200 response with a zero-length body is an error, but an unknown length (-1)
				// still goes to the parser. A null entity throws here and is caught below as
				// ANSWER_ERR.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK && entity.getContentLength() != 0)
				{
					IResponseGuard guard = parse(entity.getContent(), aRequest.getVersion());
					if (guard != null)
					{
						response.setResponse(guard);
					}
					else
					{
						response.setErrorCode(HttpEngine.ANSWER_ERR);
					}
				}
				else
				{
					response.setErrorCode(HttpEngine.ANSWER_ERR);
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				response.setErrorCode(HttpEngine.ANSWER_OK);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				response.setErrorCode(HttpEngine.ANSWER_ERR);
			}
			finally
			{
				// Consuming the entity releases the connection even when parsing failed or threw.
				if (entity != null)
				{
					try
					{
						entity.consumeContent();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
			return response;
		}

		/**
		 * Returns null for a null stream or for a version with no parser. Exceptions from
		 * parser.parse propagate to sendRequest's catch blocks.
		 */
		private IResponseGuard parse(InputStream aStream, RequestUtils.GuardVersion aVersion) throws Exception
		{
			if (aStream == null)
			{
				return null;
			}
			IResponseGuard parser = null;
			switch (aVersion)
			{
				case V3:
					parser = new ResponseGuardV3();
					break;
				case V4:
					parser = new ResponseGuardV4();
					break;
				case V5:
					parser = new ResponseGuardV5();
					break;
				default:
					break;
			}
			if (parser != null)
			{
				parser.parse(aStream);
				return parser;
			}
			return null;
		}
	}
}
