/*
 * Stand-in for the platform's legacy Apache HTTP client (android.net.http.AndroidHttpClient),
 * which the Android classes here no longer include. It hands every call on to Apache HttpClient
 * 4.5's DefaultHttpClient.
 */
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

/**
 * An HttpClient that sends the given user agent. DefaultHttpClient is deprecated in 4.5, but it
 * reads getParams() on every request, so the timeouts AdContentLoader sets there still apply.
 */
@SuppressWarnings("deprecation")
public final class AndroidHttpClient implements HttpClient {
   private final DefaultHttpClient delegate;

   private AndroidHttpClient(String userAgent) {
      super();
      // Unlike the platform's newInstance, which also sets connection and socket timeouts and
      // turns off redirect following, only the user agent is set here. DefaultHttpClient's
      // defaults therefore apply: redirects are followed and no timeout is set until a caller sets
      // one in getParams().
      this.delegate = new DefaultHttpClient();
      HttpProtocolParams.setUserAgent(this.delegate.getParams(), userAgent);
   }

   public static AndroidHttpClient newInstance(String userAgent) {
      return new AndroidHttpClient(userAgent);
   }

   /**
    * Shuts down the connection manager; the client cannot be used afterwards.
    */
   public void close() {
      this.delegate.close();
   }

   public HttpParams getParams() {
      return this.delegate.getParams();
   }

   public ClientConnectionManager getConnectionManager() {
      return this.delegate.getConnectionManager();
   }

   public HttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException {
      return this.delegate.execute(request);
   }

   public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException, ClientProtocolException {
      return this.delegate.execute(request, context);
   }

   public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException, ClientProtocolException {
      return this.delegate.execute(target, request);
   }

   public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context) throws IOException, ClientProtocolException {
      return this.delegate.execute(target, request, context);
   }

   public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler) throws IOException, ClientProtocolException {
      return this.delegate.execute(request, handler);
   }

   public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler, HttpContext context) throws IOException, ClientProtocolException {
      return this.delegate.execute(request, handler, context);
   }

   public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler) throws IOException, ClientProtocolException {
      return this.delegate.execute(target, request, handler);
   }

   public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler, HttpContext context) throws IOException, ClientProtocolException {
      return this.delegate.execute(target, request, handler, context);
   }
}
