/*
 * Fetches a remote configuration over HTTP or HTTPS on a background thread, retrying until one
 * attempt succeeds or RequestConfig's attempt limit is reached. doInBackground calls connect,
 * which builds a connection through createConnection on each attempt, reads the body as UTF-8,
 * parses it into the shared ConfResult and reports one outcome code per attempt to ReportManager.
 * The last body that was read is handed to Callback2 on the worker thread, or null if no attempt
 * got that far.
 */
package com.iqiyi.qilin.trans.connect;

import android.os.AsyncTask;

import com.iqiyi.qilin.trans.connect.conf.ConfParser;
import com.iqiyi.qilin.trans.connect.conf.ConfResult;
import com.iqiyi.qilin.trans.report.ReportManager;
import com.iqiyi.qilin.trans.util.StringUtils;
import com.iqiyi.qilin.trans.log.LogConfig;
import com.iqiyi.qilin.trans.log.ReportType;
import com.iqiyi.qilin.trans.log.TransLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ConnectTimeoutException;

public class CloudConfTask extends AsyncTask<Void, Void, Void> {

    private final RequestConfig config;
    private final String url;
    private final ConfResult result;
    private Callback2 callback;

    public CloudConfTask(RequestConfig config, String url, ConfResult result, Callback2 callback) {
        this.config = config;
        this.url = url;
        this.result = result;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Without a URL or a result holder nothing is fetched and the callback is never invoked.
        if (StringUtils.isNotEmpty(url) && result != null) {
            String jsonData = connect(url, result);
            if (callback != null) {
                callback.onResult(jsonData);
            }
        }
        return null;
    }

    /**
     * Returns null when the HTTPS setup throws; the caller then fails at setConnectTimeout, so
     * that attempt ends in the generic catch and is reported as 1801. Output is turned off because
     * connect only builds GET requests here.
     */
    private HttpURLConnection createConnection(URL url, String method) throws IOException {
        HttpURLConnection connect = null;
        TransLogger.debug("get url.getProtocol: " + url.getProtocol());
        if ("https".equals(url.getProtocol())) {
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                // null trust managers: use the platform's default certificate validation
                sc.init(new KeyManager[0], null, new SecureRandom());
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                connect = https;
                https.setSSLSocketFactory(sc.getSocketFactory());
                https.setHostnameVerifier(new HostVerifier(this));
            } catch (Exception ex) {
                TransLogger.errorWithCause("getConnect error: ", ex);
                connect = null;
            }
        } else {
            connect = (HttpURLConnection) url.openConnection();
        }

        if (connect != null) {
            connect.setRequestMethod(method);
            connect.setDoInput(config.isDoInput());
            connect.setDoOutput(false);
            connect.setReadTimeout(config.getReadTimeout());

            HeaderBuilder headerBuilder = new HeaderBuilder();
            headerBuilder.addHeader("Host", url.getHost());

            for (Map.Entry<String, String> entry : headerBuilder.getHeaders().entrySet()) {
                connect.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        return connect;
    }


    private String connect(String url, ConfResult result) {
        int attempt = 0;
        boolean isContinue = true;
        HttpURLConnection connection = null;
        StringBuffer sb = new StringBuffer();
        String jsonData = null;
        // The loop ends on a successful attempt, which sets isContinue to false, or once attempt
        // reaches getMaxAttempts; with a limit of 0 no request is made and null is returned.
        while (attempt < config.getMaxAttempts() && isContinue) {
            // Each attempt reads its own body, and counts even when it fails before connecting.
            sb.setLength(0);
            attempt++;
            try {
                connection = createConnection(new URL(url), "GET");
                // The connect timeout is 10 s (10 * 1000 ms) on the first attempt, and 20 s on
                // later ones.
                int timeout = 10 * 1000;
                if (attempt > 1) {
                    timeout = 20 * 1000;
                }
                connection.setConnectTimeout(timeout);
                // The span from t1 to t2 covers connecting and waiting for the response stream,
                // and it is compared against the connect timeout further down.
                long t1 = System.currentTimeMillis();
                connection.connect();

                InputStream in = connection.getInputStream();
                long t2 = System.currentTimeMillis();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                reader.close();

                jsonData = sb.toString();
                in.close();

                ConfParser parser = new ConfParser();
                // A code of -1, whether set because parsing threw or returned by the result
                // itself, is reported as 1803 with "parse error".
                int errCode = -1;
                String errMsg = null;
                try {
                    parser.parse(jsonData, result);

                    errCode = result.getCode();
                    errMsg = result.getMessage();

                } catch (Exception ex) {
                    errCode = -1;
                }
                if (errCode == -1) {
                    errCode = 1803;
                    errMsg = "parse error";
                }


                // An HTTP status of 400 or more replaces any parse outcome with 1801. Otherwise
                // the time check decides: on attempt 2, with its 20000 ms timeout, a response that
                // took 25000 ms is reported as 1802 and retried, while one that took 15000 ms ends
                // the loop and reports the parsed code.
                int httpCode = connection.getResponseCode();
                if (httpCode >= 400) {
                    errCode = 1801;
                    errMsg = "network error";
                } else {
                    long timeCost = t2 - t1;
                    if (timeCost > timeout) {
                        errCode = 1802;
                        errMsg = "timeout";
                        TransLogger.debug("seed cloud conf " + url + " failed with timeout error, time = " + timeCost);
                    } else {
                        isContinue = false;

                        TransLogger.debug("seed cloud conf " + url + " success");
                    }
                }


                // One report is sent for each attempt that got a response; on success it carries
                // the code and message from ConfResult.
                ReportManager.getInstance().report(ReportType.TRANS_TYPE_CLOUD_CONF, String.valueOf(errCode), errMsg, "", "", result.getConfInfo(), LogConfig.getReportInfo());


                connection.disconnect();

            } catch (SocketTimeoutException ex) {
                ReportManager.getInstance().report(ReportType.TRANS_TYPE_CLOUD_CONF, String.valueOf(1802), "timeout", "", "", result.getConfInfo(), LogConfig.getReportInfo());
            } catch (ConnectTimeoutException ex) {
                ReportManager.getInstance().report(ReportType.TRANS_TYPE_CLOUD_CONF, String.valueOf(1802), "timeout", "", "", result.getConfInfo(), LogConfig.getReportInfo());
            } catch (Exception ex) {
                TransLogger.errorWithCause("get cloud conf request error: ", ex);
                ReportManager.getInstance().report(ReportType.TRANS_TYPE_CLOUD_CONF, String.valueOf(1801), "network error", "", "", result.getConfInfo(), LogConfig.getReportInfo());
            }
            // jsonData is not cleared between attempts, so if a later attempt fails before
            // reading, the body from an earlier attempt is the one logged and returned.
            if (StringUtils.isNotEmpty(jsonData)) {
                TransLogger.debug("cloud conf " + jsonData);
            }


        }
        return jsonData;
    }

    /**
     * Receives the fetched body, or null; it is called from doInBackground, so it runs off the
     * main thread.
     */
    public interface Callback2 {
        void onResult(String result);
    }
}
