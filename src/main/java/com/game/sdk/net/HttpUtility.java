/*
 * Sends an HTTP GET or POST with fixed browser-like headers and a form content type, then reads
 * the reply as UTF-8 text, which it only logs. Any parameter string goes through the inner writer
 * as modified UTF-8 bytes with no length prefix. On status 200 a reply with no Content-Encoding
 * goes to the plain reader, and a gzip reply goes to the buffering reader and its decompressor.
 * The static context must be set before a request, because it feeds the User-Agent header.
 */
package com.game.sdk.net;

import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;

import com.game.sdk.net.exception.NetworkException;
import com.game.sdk.util.common.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * @Description: 公共访问网络类
 */
public class HttpUtility {
	/**
	 * In milliseconds, so 20000 ms is applied to both the connect timeout and the read timeout.
	 */
	protected static final int REQUEST_HTTP_TIMEOUT = 20 * 1000; // 请求超时时间
	public static final int CALLRESULT_OK = 200;
	public static final int CALLRESULT_USER_ERROR = 444;
	public static final int CALLRESULT_SERVER_ERROR = 555;
	public static final int CALLRESULT_TIMEOUT = 408;
	public static Context httpContext;

	public enum HttpMethod {
		GET, POST
	}

	/**
	 * The result is logged and not returned, and synchronized lets only one call per instance run
	 * at a time.
	 */
	public synchronized void callHttpRequestAndResponse(final String urlStr,
			final String encode, final String param,
			final HttpMethod httpMethod) {
		String result = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setRequestMethod(httpMethod.toString());
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept-Charset", encode);
			conn.setRequestProperty("Accept-Encoding", "gzip");
			conn.setRequestProperty("Accept",
					"text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("User-Agent",
					WebSettings.getDefaultUserAgent(httpContext)
							+ "; SHZT");
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setRequestProperty("Pragma", "no-cache");
			conn.setReadTimeout(REQUEST_HTTP_TIMEOUT);
			conn.setConnectTimeout(REQUEST_HTTP_TIMEOUT);
			conn.setInstanceFollowRedirects(true);
			// A body is written only for a non-blank parameter. An encoded body over 65535 bytes
			// throws, and the catch below swallows that.
			if (StringUtil.isNotBlank(param)) {
				conn.setDoOutput(true);
				DataOutputStream dos = new DataOutputStream(
						conn.getOutputStream());
				new UTFwriter(dos).writeUTF(param);
				dos.close();
			}
			int rsCode = conn.getResponseCode();
			if (rsCode == CALLRESULT_OK) {
				Map<String, List<String>> headers = conn.getHeaderFields();
				// Both header spellings are checked. A Content-Encoding other than gzip leaves the
				// result null.
				if ((!headers.containsKey("Content-Encoding"))
						&& (!headers.containsKey("content-encoding"))) {
					result = readTextResponse(conn);
				} else {
					List<String> list = headers.get("Content-Encoding");
					if (list == null) {
						list = headers.get("content-encoding");
					}
					String contentEncoding = list.get(0);
					if (contentEncoding.equals("gzip")) {
						result = readZipResponse(conn);
					}
				}
			} else {
				// For a non-200 status, the URL-decoded "Exception" response header is used, or an
				// empty string when that header is absent.
				result = conn.getHeaderField("Exception");
				result = result == null ? "" : URLDecoder
						.decode(result, "utf8");
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			if (conn != null)
				conn.disconnect();
		}
		Log.i("llhy--httputility", String.valueOf(result));
	}

	/**
	 * 以修改版UTF-8编码写出字符串字节（不写长度前缀）
	 */
	private class UTFwriter {
		public DataOutputStream dataOutputStream;

		public UTFwriter(DataOutputStream out) {
			this.dataOutputStream = out;
		}

		/**
		 * The count must match the byte writer below. A char 0 fails the first test and counts as
		 * 2 bytes, as in modified UTF-8. For "aé€" the count is 1+2+3=6.
		 */
		private long countUTFBytes(String str) {
			long utfLength = 0L;
			int stringLength = str.length();
			int i = 0;
			for (i = 0; i < stringLength; i++) {
				char c = str.charAt(i);
				if (c > 0 && c <= 127) {
					utfLength += 1L;
				} else if (c <= 2047) {
					utfLength += 2L;
				} else {
					utfLength += 3L;
				}
			}
			return utfLength;
		}

		public final void writeUTF(String str) throws IOException {
			long utfLength = countUTFBytes(str);
			// 65535 is the same ceiling that DataOutputStream.writeUTF enforces, but no two-byte
			// length is written here.
			if (utfLength > 65535L) {
				throw new UTFDataFormatException("UTFwrite");
			}

			writeUTFBytes(str, utfLength);
		}

		void writeUTFBytes(String str, long count) throws IOException {
			int strlen = str.length();

			byte[] bytearr = new byte[(int) count];
			int index = 0;
			for (int i = 0; i < strlen; i++) {
				int c = str.charAt(i);
				if ((c > 0) && (c <= 127)) {
					bytearr[(index++)] = (byte) c;
				} else if (c <= 2047) {
					// For 'é' (0xE9) this gives 0xC3 then 0xA9.
					bytearr[(index++)] = (byte) (0xC0 | 0x1F & c >> 6);
					bytearr[(index++)] = (byte) (0x80 | 0x3F & c);
				} else {
					// For '€' (0x20AC) this gives 0xE2, 0x82, 0xAC. Surrogate pairs are written as
					// two separate 3-byte groups.
					bytearr[(index++)] = (byte) (0xE0 | 0xF & c >> 12);
					bytearr[(index++)] = (byte) (0x80 | 0x3F & c >> 6);
					bytearr[(index++)] = (byte) (0x80 | 0x3F & c);
				}
			}
			this.dataOutputStream.write(bytearr, 0, index);
		}
	}

	/**
	 * When Content-Length is known, it reads into a buffer of exactly that size. Otherwise it
	 * streams characters until end of input.
	 */
	public static String readTextResponse(HttpURLConnection conn)
			throws IOException, UnsupportedEncodingException, NetworkException {
		InputStream inStream = null;
		int contentLen = conn.getContentLength();
		inStream = conn.getInputStream();

		if (contentLen > 0) {
			byte[] readBytes = new byte[contentLen];
			byte[] tempbytes = null;
			int len = 0;
			int readedBytes = 0;
			// tempbytes accumulates the data and readBytes is scratch space for each read. With
			// contentLen 10, a read of 4 and then a read of 6 lands at offsets 0-3 and then 4-9. A
			// read longer than the bytes still expected throws.
			do {
				len = inStream.read(readBytes, 0, contentLen);
				if (len > 0) {
					if (len > contentLen - readedBytes) {
						throw new NetworkException("读取网络数据时出现数据逻辑错误");
					}
					byte[] spareBytes;
					if (tempbytes == null) {
						spareBytes = new byte[contentLen];
					} else {
						for (int i = 0; i < len; i++) {
							tempbytes[readedBytes + i] = readBytes[i];
							readBytes[i] = 0;
						}
						spareBytes = readBytes;
						readBytes = tempbytes;
					}
					readedBytes += len;

					tempbytes = readBytes;
					readBytes = spareBytes;
				}
			} while ((readedBytes < contentLen) && (len != -1));
			inStream.close();
			if (tempbytes != null) {
				readBytes = tempbytes;
			}
			// The loop stops early when the stream ends, so a short body is rejected here and
			// never returned truncated.
			if (readedBytes != contentLen) {
				throw new NetworkException("读取网络数据时出现数据不一致的缺陷");
			}

			return new String(readBytes, "utf-8");
		}
		// Used when the length is unknown (-1) or 0.
		BufferedReader reader = new BufferedReader(new InputStreamReader(inStream,
				"utf-8"));
		StringBuilder content = new StringBuilder();
		char[] buffer = new char[128];
		int len = 0;
		while ((len = reader.read(buffer)) != -1) {
			content.append(buffer, 0, len);
		}
		inStream.close();
		return content.toString();
	}

	/**
	 * The whole compressed body is gathered by growing the array once per chunk of up to 128
	 * bytes. For example, 300 bytes arrive as 128, 128 and 44.
	 */
	public static String readZipResponse(HttpURLConnection conn)
			throws IOException {
		byte[] buffer = new byte[128];
		byte[] result = new byte[0];
		int len = 0;
		InputStream inStream = conn.getInputStream();
		while ((len = inStream.read(buffer, 0, buffer.length)) != -1) {
			byte[] temp = new byte[result.length + len];
			System.arraycopy(result, 0, temp, 0, result.length);
			int offset = result.length;
			System.arraycopy(buffer, 0, temp, offset, len);
			result = temp;
		}
		inStream.close();
		return decompressGZIPContent(result);
	}

	/**
	 * The output grows the same way, and finally closes the GZIP stream even if corrupt input
	 * throws.
	 */
	private static String decompressGZIPContent(byte[] input) throws IOException {
		byte[] output = new byte[0];
		byte[] tempBuffer = new byte[128];
		GZIPInputStream unZip = null;
		try {
			unZip = new GZIPInputStream(new ByteArrayInputStream(input));
			while (true) {
				int len = unZip.read(tempBuffer);
				if (len == -1) {
					break;
				}
				byte[] temp = new byte[output.length + len];
				System.arraycopy(output, 0, temp, 0, output.length);
				int offset = output.length;
				System.arraycopy(tempBuffer, 0, temp, offset, len);
				output = temp;
			}
		} finally {
			if (unZip != null) {
				unZip.close();
			}
		}
		return new String(output, "utf8");
	}
}
