/*
 * Sends one blocking HTTP GET or POST through HttpURLConnection wrapped by Firebase Performance
 * Monitoring, using the address, method, body and listener stored by the setters beforehand.
 * execute builds the URL, lets a send helper open and connect the connection, then reads the
 * status code. Status 200 hands the open body stream to onSuccess; any other status, a method
 * other than GET or POST, or an IOException goes to onError. The connection and stream are
 * released in execute's finally block once the listener returns.
 */
package com.norrovex.game.core.net.conn.http;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.norrovex.game.core.net.conn.ErrorConst;
import com.norrovex.game.core.net.conn.callback.INetRequest;
import com.norrovex.game.core.net.conn.callback.INetResponse;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class BaseRequest implements INetRequest {

    /**
     * 请求地址
     */
    private String mUrl;
    /**
     * 请求头
     */
    private Map<String, String> mHeaders;
    /**
     * 请求类型
     */
    private HttpMethod mMethod;
    /**
     * 请求参数
     */
    private byte[] mBytes;
    /**
     * 请求结果回调
     */
    private INetResponse mResponseListener;
    /**
     * POST提交数据的格式
     */
    private static final String FORM_DATA_FORMAT = "application/x-www-form-urlencoded; charset=UTF-8";

    /**
     * 连接超时
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;

    /**
     * 读取超时
     */
    private static final int READ_TIMEOUT = 15 * 1000;

    @Override
    public void url(String url) {
        this.mUrl = url;
    }

    @Override
    public void header(Map<String, String> headers) {
        // A null map leaves headers set earlier in place, so header(null) cannot clear them.
        if (headers != null) {
            this.mHeaders = headers;
        }
    }

    @Override
    public void method(HttpMethod method) {
        this.mMethod = method;
    }

    @Override
    public void params(byte[] bytes) {
        // A null array makes a POST send an empty body.
        this.mBytes = bytes;
    }

    @Override
    public void setResponseListener(INetResponse listener) {
        this.mResponseListener = listener;
    }

    @Override
    public void execute() {
        // Declared outside try so finally can release both, whichever step threw.
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            // A malformed address throws MalformedURLException, an IOException, and is reported by
            // the catch below.
            URL url = new URL(mUrl);
            if (mMethod == HttpMethod.GET) {
                connection = sendGETRequest(url);
            } else if (mMethod == HttpMethod.POST) {
                connection = sendPOSTRequest(url);
            }
            // The send helpers throw their failure to the catch below, so a null connection means
            // only a method other than GET or POST.
            if (null == connection) {
                if (null != mResponseListener) {
                    mResponseListener.onError(ErrorConst.CODE_CONN_ERROR,
                            ErrorConst.MSG_CONN_ERROR);
                }
                return;
            }
            int code = connection.getResponseCode();
            // Only 200 counts as success; for example 201 or 204 goes to onError with its code.
            if (code == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                if (null != mResponseListener) {
                    // The stream stays usable only during this call, since finally disconnects and
                    // closes it right after onSuccess returns.
                    mResponseListener.onSuccess(inputStream);
                }
            } else {
                if (null != mResponseListener) {
                    // getResponseMessage returns null when the status line has no reason phrase.
                    mResponseListener.onError(code, connection.getResponseMessage());
                }
            }
        } catch (IOException e) {
            // Errors thrown by the send helpers or while reading the response code end up here
            // as 10002.
            e.printStackTrace();
            if (null != mResponseListener) {
                mResponseListener.onError(ErrorConst.CODE_IO_ERROR, e.getMessage());
            }
        } finally {
            if (null != connection) {
                connection.disconnect();
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A failure releases the connection and is thrown to execute, which reports it once.
     */
    private HttpURLConnection sendGETRequest(URL url) throws IOException {
        HttpURLConnection connection = null;
        try {
            // instrument wraps the connection for Firebase Performance Monitoring; openConnection
            // does not connect yet.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());// 打开连接

            //改成GET请求
            connection.setRequestMethod("GET");

            //不使用压缩编码
            connection.setRequestProperty("Accept-Encoding", "identity");

            connection.setDoInput(true);// 允许输入

            // Timeouts are in milliseconds: 15 * 1000 gives 15 seconds to connect and 15 per read.
            connection.setConnectTimeout(CONNECT_TIMEOUT);// 设置连接主机超时时间
            connection.setReadTimeout(READ_TIMEOUT);// 设置从主机读取数据超时

            // Request properties cannot change after connect, so every setting above must come
            // first.
            connection.connect();// 建立连接
        } catch (IOException e) {
            if (null != connection) {
                // execute never receives this connection, so it must be released here.
                connection.disconnect();
            }
            throw e;
        }
        // Returned connected, with the response not yet read; execute reads the status next.
        return connection;
    }

    /**
     * Posts mBytes as a form-encoded body, an empty one when no params were set. A failure
     * releases the connection and is thrown to execute, which reports it once.
     */
    private HttpURLConnection sendPOSTRequest(URL url) throws IOException {
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        try {
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            connection.setRequestMethod("POST");

            connection.setDoInput(true);// 允许输入

            // getOutputStream throws unless output is enabled first.
            connection.setDoOutput(true);// 设置当前实例是否为允许输出

            connection.setRequestProperty("Content-Type", FORM_DATA_FORMAT);

            connection.setConnectTimeout(CONNECT_TIMEOUT);// 设置连接主机超时时间
            connection.setReadTimeout(READ_TIMEOUT);// 设置从主机读取数据超时

            connection.connect();// 建立连接

            // write passes the bytes through unchanged, adding no length prefix or encoding.
            dos = new DataOutputStream(connection.getOutputStream());
            if (null != mBytes) {
                dos.write(mBytes);
            }

            dos.flush();
        } catch (IOException e) {
            if (null != connection) {
                connection.disconnect();
            }
            throw e;
        } finally {
            if (null != dos) {
                try {
                    // A close failure is only logged; the connection is still returned to execute.
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return connection;
    }
}
