/*
 * Builds an Apollo GraphQL client whose HTTPS connections trust only servers whose chain validates
 * against one certificate bundled as a raw resource. createGraphqlClient loads that certificate
 * into an in-memory key store, then derives a trust manager and TLS context from it. It wires both
 * into an OkHttpClient with five-minute timeouts and points Apollo at the server_url string plus
 * "graphql". Each call builds a new client and stores it in graphqlClient, and on any setup
 * exception it returns null.
 */
package e_mart.enseval.e_martenseval_prod_v2.network;

import android.content.Context;

import com.apollographql.apollo.ApolloClient;

import e_mart.enseval.e_martenseval_prod_v2.R;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class GraphqlClientProvider {
    private Context context;

    /**
     * Fixed in the constructor. "graphql" is appended directly, so server_url must end with a
     * slash to give <server_url>/graphql.
     */
    private String endpointUrl;

    /**
     * Holds the client built by the latest createGraphqlClient call, replaced on each call.
     */
    private ApolloClient graphqlClient;

    public GraphqlClientProvider(Context context) {
        this.context = context;
        this.endpointUrl = context.getString(R.string.server_url) + "graphql";
    }

    public ApolloClient createGraphqlClient(){
        // The stream stays open through setup and is closed in the finally block whether setup
        // succeeds or throws.
        InputStream caInput = new BufferedInputStream(context.getResources().openRawResource(R.raw.www_emos_id));
        Certificate ca;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Reads one X.509 certificate from the raw resource stream.
            ca = cf.generateCertificate(caInput);

            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null input creates an empty store, so the bundled certificate becomes
            // its only entry.
            keyStore.load(null, null);

            keyStore.setCertificateEntry("ca", ca);

            //creating TrustManager
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // Initialising from that one-entry store means the trust manager accepts chains ending
            // at the bundled certificate and does not consult the system CAs.
            tmf.init(keyStore);

            //creating SSLSocketFactory
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean the client presents no certificate of its own, and a null
            // random source selects the default SecureRandom.
            sslContext.init(null, tmf.getTrustManagers(), null);

            // inject into a new OkHttpClient and use both the SSL Factory AND the trust manager
            TrustManager[] trustManagers = tmf.getTrustManagers();
            // OkHttp's sslSocketFactory overload needs the trust manager passed explicitly. The
            // cast assumes the factory's first manager is an X509TrustManager.
            X509TrustManager myTrustManager = (X509TrustManager) trustManagers[0];


            //OkHttp client
            okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
            // At Level.NONE the interceptor is installed but logs nothing; a higher level would
            // print traffic.
            loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);


            OkHttpClient.Builder sslClient = new OkHttpClient.Builder();
            //Interceptor that re-sends each request with its original method and body
            sslClient.addInterceptor(
                    new Interceptor() {
                        @Override public Response intercept(Interceptor.Chain chain) throws IOException {
                            Request original = chain.request();

                            Request.Builder requestBuilder = original.newBuilder();
                            requestBuilder.method(original.method(), original.body());
                            return chain.proceed(requestBuilder.build());
                        }
                    });


            // Connect, write and read each allow up to five minutes, so a stalled server can hold
            // a call that long per phase. With retries off, a failed connection surfaces as an
            // error instead of being attempted again.
            sslClient.connectTimeout(5, TimeUnit.MINUTES);
            sslClient.writeTimeout(5, TimeUnit.MINUTES);
            sslClient.readTimeout(5, TimeUnit.MINUTES);
            sslClient.retryOnConnectionFailure(false);
            sslClient.addInterceptor(loggingInterceptor);
            // Uses the socket factory and trust manager built from the same factory, keeping the
            // TLS context and OkHttp's certificate checks consistent.
            sslClient.sslSocketFactory(sslContext.getSocketFactory(), myTrustManager);
            OkHttpClient client = sslClient.build();

            graphqlClient = ApolloClient.builder()
                    .serverUrl(endpointUrl)
                    .okHttpClient(client).build();
            return graphqlClient;
        } catch (CertificateException e) {
            // Each checked setup failure is only printed. Control then passes through finally and
            // reaches return null, so callers must handle a null client.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } finally {
            try {
                caInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
