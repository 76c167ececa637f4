/*
 * Fetches a URL with a plain HTTP request and returns the body as text. The single instance is
 * created lazily by getInstance. openConnection routes through an HTTP proxy only when both
 * proxyHost and proxyPort are set; both start null, so by default the connection is direct.
 * fetchText throws on any status of 300 or more and otherwise reads the body line by line.
 */
package com.velvovan.sdk.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class TextFetcher {
	
	private static final String TAG = "k";
	
	/**
	 * 静态Fetcher类
	 */
	private static TextFetcher instance;
	
	/**
	 * 请求字符的编码
	 */
	private String charset = "utf-8"; // default
	
	/**
	 * 代理服务器路由地址
	 */
	private String proxyHost = null;
	
	/**
	 * 代理服务器端口
	 */
	private Integer proxyPort = null;
	
	private Integer reservedPortOne = null;
	
	private Integer reservedPortTwo = null;
	
	/**
	 * 获取当前的Fetcher类
	 */
	public static TextFetcher getInstance() {
		if(instance == null)
			instance = new TextFetcher();
		return instance;
	}
	
	/**
	 * 私有的构造函数。只在类自己的内部实现类的实例。
	 */
	private TextFetcher() {
	}

	/**
	 * 打开http连接
	 * @throws IOException
	 */
	private URLConnection openConnection(URL url) throws IOException {
		// Both proxy fields must be non-null; if only one is set, the connection is opened
		// directly.
		URLConnection urlConnection = null;
		// 优先判断是否设置了代理
		if (proxyHost != null && proxyPort != null) {
			Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
					proxyHost, proxyPort.intValue()));
			urlConnection = url.openConnection(proxy);
			return urlConnection;
		}
		urlConnection = url.openConnection();
		return urlConnection;
	}

	/**
	 * 根据url获取当前的信息
	 * @throws Exception
	 */
	public String fetchText(String url) throws Exception {
		
		//当前的http连接
		HttpURLConnection httpUrlConnection = null;
		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		// No request method is set, so the connection uses HttpURLConnection's default, GET.
		httpUrlConnection = (HttpURLConnection) openConnection(new URL(url));
		
		//设置请求头信息
		httpUrlConnection.setRequestProperty("Accept-Charset", charset);
		httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

		StringBuffer stringBuffer = new StringBuffer();
		int status = httpUrlConnection.getResponseCode();
		//关于http状态码大于等于300的，即为请求异常
		if (status >= 300) {
			httpUrlConnection.disconnect();
			throw new Exception("HTTP request is not success,Request code is "+ httpUrlConnection.getResponseCode());
		}
		try {
			inputStream = httpUrlConnection.getInputStream();
			inputStreamReader = new InputStreamReader(inputStream);
			bufferedReader = new BufferedReader(inputStreamReader);
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				// Each line gets a '\n', including the last, so "a\r\nb" comes back as "a\nb\n".
				stringBuffer.append(line).append('\n');
			}
		} finally {
			
			// The reader chain is closed even when reading fails; the exception still propagates
			// to the caller.
			if (bufferedReader != null)
				bufferedReader.close();
			
			if (inputStreamReader != null)
				inputStreamReader.close();

			if (inputStream != null)
				inputStream.close();
		}
		return stringBuffer.toString();
	}
}
